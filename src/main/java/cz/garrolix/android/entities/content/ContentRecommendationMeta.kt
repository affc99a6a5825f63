package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonClass

/**
 * Recommendation metadata holding one optional ID that defaults to null.
 */
@JsonClass(generateAdapter = true)
data class ContentRecommendationMeta(
    val recommID: String? = null
)
