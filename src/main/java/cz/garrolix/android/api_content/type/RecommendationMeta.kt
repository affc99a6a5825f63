package cz.garrolix.android.api_content.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Recommendation data of an IRecommendation item (recommID).
 */
class RecommendationMeta {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "RecommendationMeta").build()
    }
}
