/*
 * Paging position for a ContentList: offset, total count and neighbouring-page flags, all
 * nullable.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentPageInfo(
    val offset: Long?,
    val hasPrevPage: Boolean?,
    val hasNextPage: Boolean?,
    val total: Long?,
)
