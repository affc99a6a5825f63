/*
 * Page of Content nodes plus its paging info, read through ContentListJsonAdapter.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentList(
    val nodes: List<Content>?,
    val pageInfo: ContentPageInfo?,
)
