/*
 * Holds one suggestion click; three fields use snake_case JSON names, while position keeps its own
 * name.
 */
package cz.garrolix.android.collector.model.flowType

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SuggestionClick(
  @Json(name = "suggestion_id") val suggestionId: String,
  @Json(name = "result_id") val resultId: String,
  val position: Int,
  @Json(name = "time_to_action") val timeToAction: Long
)
