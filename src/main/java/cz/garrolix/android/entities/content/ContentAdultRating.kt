/*
 * Holds a rating's title, description, age and icon, each nullable and read from JSON with Moshi.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentAdultRating(
    val title: String?,
    val description: String?,
    val age: Int?,
    val icon: ContentPicture?
)
