/*
 * Maps JSON keys text and flag to nullable properties; flag is a nested SearchSuggestionsFlag
 * object.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchSuggestionsListItem(

    @Json(name="text")
    val text: String? = null,

    @Json(name="flag")
    val flag: SearchSuggestionsFlag? = null

)
