/*
 * Holds the outcome of a content action: success flag, action and invalidated names.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentDoAction(
    val success: Boolean?,
    val action: ContentAction?,
    val invalidated: List<String>?
)
