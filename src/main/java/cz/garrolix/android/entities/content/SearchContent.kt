/*
 * Maps JSON keys searchId and categories to nullable properties that default to null when absent.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchContent(

    @Json(name="searchId")
    val searchId: String? = null,

    @Json(name="categories")
    val categories: List<Content>? = null

)
