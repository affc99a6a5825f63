/*
 * Holds the data for one episode row: its season, the episode, and the record, delete and prolong
 * button objects the adapter binds. Equality and hashing use only season and episode. This lets
 * adapter lookups and expandedItem matching ignore the button instances.
 */
package cz.garrolix.androidtv.eventdetail.episode

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.series.Episode
import cz.garrolix.android.entities.series.Season
import cz.garrolix.androidtv.eventdetail.buttons.DeleteEpisodeButton
import cz.garrolix.androidtv.eventdetail.buttons.ProlongEpisodeButton
import cz.garrolix.androidtv.eventdetail.buttons.RecordEpisodeButton

class EpisodeItem(
    val season: Season<*>,
    val episode: Episode,
    val recordEpisodeButton: RecordEpisodeButton,
    val deleteEpisodeButton: DeleteEpisodeButton,
    val prolongEpisodeButton: ProlongEpisodeButton
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EpisodeItem) {
            return false
        }
        if (season != other.season) {
            return false
        }
        if (episode != other.episode) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines the same two fields that equals compares, so equal items share a hash.
        return 31 * season.hashCode() +
                episode.hashCode()
    }

    /**
     * Returns null when the episode has no number. Otherwise it joins the season prefix plus
     * number, which is omitted when the season has no number, with the episode prefix plus number
     * and no separator. For example, season 2 episode 5 yields SEASON_PREFIX + "2" +
     * EPISODE_PREFIX + "5".
     */
    fun getSeasonEpisodeNumber(stringProvider: StringProvider): String? =
        episode.number?.let { episodeNumber ->
            listOfNotNull(
                season.number?.let { seasonNumber ->
                    stringProvider.translate(Translation.SEASON_PREFIX) + seasonNumber
                },
                stringProvider.translate(Translation.EPISODE_PREFIX) + episodeNumber
            ).joinToString(
                separator = ""
            )
        }
}
