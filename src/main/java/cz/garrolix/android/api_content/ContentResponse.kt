/*
 * Holds one response payload whose four fields are all nullable, so a reply may carry any mix of
 * them.
 */
package cz.garrolix.android.api_content

import com.squareup.moshi.JsonClass

import cz.garrolix.android.entities.content.Content
import cz.garrolix.android.entities.content.SearchContent
import cz.garrolix.android.entities.content.SearchSuggestions

@JsonClass(generateAdapter = true)
data class ContentResponse(

    val content: Content?,

    val contentList: List<Content>?,

    val searchSuggestions: SearchSuggestions?,

    val searchContent: SearchContent?

)
