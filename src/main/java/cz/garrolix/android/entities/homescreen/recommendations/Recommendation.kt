package cz.garrolix.android.entities.homescreen.recommendations

import com.squareup.moshi.JsonClass

/**
 * The answer of get-recommendation: the requested category, and its subcategories and days when
 * they were asked for.
 */
@JsonClass(generateAdapter = true)
data class Recommendation(
    val info: RecommendationInfo,
    val subcategories: List<RecommendationInfo> = emptyList(),
    val days: List<RecommendationInfo> = emptyList()
) {
    /**
     * Every category of the answer that has items: the main one first, then subcategories and
     * days.
     */
    fun toRecommendationInfos(): List<RecommendationInfo> =
        (listOf(info) + subcategories + days).filter { it.items.isNotEmpty() }
}
