/*
 * Holds an external link, its icon picture and a rating, all nullable.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentShowExternalLink(
    val link: String?,
    val icon: ContentPicture?,
    val rating: Int?
)
