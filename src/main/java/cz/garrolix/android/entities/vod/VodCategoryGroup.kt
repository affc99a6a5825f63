package cz.garrolix.android.entities.vod

import com.squareup.moshi.JsonClass

/**
 * A group of VOD categories (a tab of the VOD screen).
 */
@JsonClass(generateAdapter = true)
data class VodCategoryGroup(
    val id: Long,
    val name: String
)
