/*
 * Wraps one nullable flag type read from the JSON key type, defaulting to null.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchSuggestionsFlag(

    @Json(name="type")
    val type: SearchSuggestionsFlagType? = null

)
