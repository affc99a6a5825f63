package cz.garrolix.android.entities

import com.squareup.moshi.Json

import cz.garrolix.android.entities.adapter.moshi.FallbackEnum

/**
 * What the app-config answer says about this app version: OK goes on, WARNING offers an update,
 * BLOCK requires one. An unknown value counts as OK.
 */
@FallbackEnum(name = "OK")
enum class AppConfigStatus {
    @Json(name = "ok")
    OK,
    @Json(name = "warning")
    WARNING,
    @Json(name = "block")
    BLOCK
}
