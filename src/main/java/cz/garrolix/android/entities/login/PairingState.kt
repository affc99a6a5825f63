/*
 * Models a pairing's state plus an optional expiry time. Each State constant maps to the
 * camel-case wire name given in its @Json annotation.
 */
package cz.garrolix.android.entities.login

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import cz.garrolix.android.entities.adapter.moshi.FallbackEnum

import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class PairingState (
    val state: State,
    val expires: DateTime? = null
) {
    @FallbackEnum(name = "NOT_FOUND")
    enum class State {
        @Json(name = "waiting")
        WAITING,
        @Json(name = "paired")
        PAIRED,
        @Json(name = "expired")
        EXPIRED,
        @Json(name = "notFound")
        NOT_FOUND
    }
}
