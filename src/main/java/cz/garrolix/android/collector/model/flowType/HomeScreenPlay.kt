/*
 * A play action started from a home screen category, with snake_case JSON names mapped onto
 * camelCase properties, all non-null.
 */
package cz.garrolix.android.collector.model.flowType

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeScreenPlay(
    @Json(name = "category_id") val categoryId: String,
    @Json(name = "play_action") val playAction: String,
    @Json(name = "event_position") val eventPosition: Int,
    @Json(name = "event_id") val eventId: String,
    @Json(name = "category_position") val categoryPosition: Int
)
