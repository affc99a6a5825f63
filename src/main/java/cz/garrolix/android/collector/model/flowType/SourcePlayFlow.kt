/*
 * Moshi maps these fields to the snake_case keys given in @Json. source and eventId are non-null,
 * while showId and recommendationId are nullable.
 */
package cz.garrolix.android.collector.model.flowType

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SourcePlayFlow(
        val source : String,
        @Json(name = "event_id") val eventId : String,
        @Json(name = "show_id") val showId : Long?,
        @Json(name = "recommendation_id") val recommendationId: String?
)
