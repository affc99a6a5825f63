/*
 * Maps JSON keys suggestionId and list to nullable properties that default to null when absent.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchSuggestions(

    @Json(name="suggestionId")
    val suggestionId: String? = null,

    @Json(name="list")
    val list: List<SearchSuggestionsListItem>? = null

)
