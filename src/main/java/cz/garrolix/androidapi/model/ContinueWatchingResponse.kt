/*
 * Holds Program events read from the JSON key "list", empty when absent.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import cz.garrolix.android.entities.playbase.Program

@JsonClass(generateAdapter = true)
class ContinueWatchingResponse(
    @Json(name = "list") val events: List<Program> = mutableListOf()
)
