package cz.garrolix.android.entities.homescreen.recommendations

import com.squareup.moshi.JsonClass

/**
 * One recommendation category (a row) with its items.
 */
@JsonClass(generateAdapter = true)
data class RecommendationInfo(
    val id: String? = null,
    val title: String? = null,
    val items: List<RecommendationItem> = emptyList()
)
