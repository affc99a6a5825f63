/*
 * Data class for one recommended show. Only events and genres have defaults, both empty lists; no
 * other property has a default.
 */
package cz.garrolix.android.entities.homescreen.recommendations

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.adapter.moshi.FallbackEnum
import cz.garrolix.android.entities.playbase.IpGenre

/**
 * A recommended show with its broadcasts (events).
 */
@JsonClass(generateAdapter = true)
data class RecommendationItem(
    val id: String,
    val type: Type,
    val title: String,
    val description: String?,
    val subtitle: String?,
    val isSeries: Boolean,
    val poster: String?,
    val backdrop: String?,
    val events: List<RecommendationItemEvent> = emptyList(),
    val ratingAge: Int?,
    val score: Double?,
    val genres: List<IpGenre> = emptyList()
) {
    /**
     * The JSON names are lower case: "event" maps to EVENT and "vod" to VOD.
     */
    @FallbackEnum(name = "EVENT")
    enum class Type {
        @Json(name = "event")
        EVENT,
        @Json(name = "vod")
        VOD
    }
}
