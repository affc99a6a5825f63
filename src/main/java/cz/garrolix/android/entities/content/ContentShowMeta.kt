package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonClass

/**
 * Moshi generates the JSON adapter for this class from its constructor properties, so every field
 * is nullable and may be absent in the payload.
 */
@JsonClass(generateAdapter = true)
data class ContentShowMeta(val watched: ContentWatched?,
                           val year: String?,
                           val ratingStars: Double?,
                           val duration: Double?,
                           val shortTitle: String?,
                           val episodeNo: Int?,
                           val seasonNo: Int?,
                           val externalLinks: ContentShowExternalLink?,
                           val origins: ContentList?,
                           val genres: ContentList?,
                           val actors: ContentList?,
                           val directors: ContentList?,
                           val screenwriters: ContentList?,
                           val cameramen: ContentList?,
                           val music: ContentList?,
                           val keywords: ContentList?,
                           val trailer: ContentStream?,
                           val series: Content?,
                           val bundleID: Double?,
                           val mdbTitleID: Long?)
{
    val genresAsString: String?
        get() {
            // Missing genres or nodes fall back to an empty list, which makes the result null.
            val nodes = genres?.nodes ?: emptyList()
            return if (nodes.isNotEmpty()) {
                // Titles that are null are dropped, so nodes with only null titles yield an empty
                // string, not null; titles "Drama" and "Crime" give "Drama / Crime".
                nodes.mapNotNull {it.title}.joinToString(" / ") {it}
            } else {
                null
            }
        }

    fun formatSeasonEpisodeNumber(): String? {
        // Without an episode number nothing is formatted, even if a season is known.
        val episodeNo = this.episodeNo ?: return null
        val seasonNo = this.seasonNo

        // Numbers are not zero-padded: season 2, episode 5 gives "S2E5"; no season gives "E5".
        return listOfNotNull(seasonNo?.let { "S$it" }, "E$episodeNo").joinToString("")
    }
}
