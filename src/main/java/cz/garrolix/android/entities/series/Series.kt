/*
 * Models a series as seasons of episodes behind one interface, with two variants: Broadcast reads
 * its metadata from a SeriesInfo that can be swapped, and Vod reads it from a fixed VodEntry. The
 * base class walks the seasons for allEpisodes, findEpisode and findSeason, so lookups see
 * whatever episodes the seasons currently hold. Broadcast also keeps episode recording state in
 * step: each mapper passes an MdbTitleInfo to update. update replaces seriesInfo and marks or
 * clears each episode in place.
 */
package cz.garrolix.android.entities.series

import cz.garrolix.android.entities.eventdetail.response.SeriesInfo
import cz.garrolix.android.entities.mdb.MdbTitleInfo
import cz.garrolix.android.entities.people.People
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.vod.VodEntry
import org.joda.time.Duration

/**
 * A series with its seasons: broadcast (an MDB title on a channel) or VOD.
 */
sealed class Series<S : Season<E>, E : Episode>(
    open val seasons: List<S>,
) {
    abstract val id: Long
    abstract val title: String?
    abstract val description: String?
    abstract val year: Int?
    abstract val ratingAge: Int?
    abstract val score: Double?
    abstract val poster: String?
    abstract val backdrop: String?
    abstract val people: People?

    /**
     * Total duration; zero when unknown.
     */
    abstract val duration: Duration

    /**
     * Both variants join genre names with " / " and return null instead of an empty string. For
     * example, Drama and Crime give "Drama / Crime".
     */
    abstract val genresAsString: String?

    val allEpisodes: List<E>
        get() = seasons.flatMap { it.episodes }

    /**
     * Asks each season in list order and returns the first episode any season finds, or null when
     * none does.
     */
    fun findEpisode(id: Long?): E? =
        seasons.firstNotNullOfOrNull { it.findEpisode(id) }

    /**
     * The season with the given number, null for a null number or when there is none.
     */
    fun findSeason(number: Long?): S? =
        number?.let { seasonNumber -> seasons.find { it.number?.toLong() == seasonNumber } }

    class Broadcast(
        seriesInfo: SeriesInfo,
        val channel: Channel,
        override val seasons: List<Season.Broadcast>,
    ) : Series<Season.Broadcast, Episode.Broadcast>(seasons) {

        /**
         * Replaced by a fresh one whenever the recording state of the series is updated.
         */
        var seriesInfo: SeriesInfo = seriesInfo
            /**
             * Only update() assigns it, so every property below that reads seriesInfo follows the
             * latest value.
             */
            private set

        override val id: Long
            get() = seriesInfo.id
        override val title: String?
            get() = seriesInfo.title
        override val description: String?
            get() = seriesInfo.description
        override val year: Int?
            get() = seriesInfo.year
        override val ratingAge: Int?
            get() = seriesInfo.ratingAge
        override val score: Double?
            get() = seriesInfo.score?.toDouble()
        override val poster: String?
            get() = seriesInfo.poster
        override val backdrop: String?
            get() = seriesInfo.backdrop
        override val people: People
            get() = seriesInfo.people
        /**
         * A null recorded duration becomes Duration.ZERO, which keeps the non-null type of the
         * base property.
         */
        override val duration: Duration
            get() = seriesInfo.recordedEpisodesDuration ?: Duration.ZERO
        override val genresAsString: String?
            get() = seriesInfo.genres.joinToString(separator = " / ") { it.name }.takeIf { it.isNotEmpty() }

        val origins: List<String>
            get() = seriesInfo.origins

        val isTvShow: Boolean
            get() = seriesInfo.type == TitleType.TV_SHOW

        /**
         * Each mapper takes the title info loaded after the change and brings the series and the
         * recording state of its episodes up to date.
         */
        val recordMapper: (MdbTitleInfo) -> Broadcast = { update(it) }
        /**
         * Behaves the same as recordMapper. Each mapper mutates this Broadcast and returns the
         * same instance, not a new Series.
         */
        val deleteMapper: (MdbTitleInfo) -> Broadcast = { update(it) }
        val deleteRuleMapper: (MdbTitleInfo) -> Broadcast = { update(it) }
        val prolongMapper: (MdbTitleInfo) -> Broadcast = { update(it) }

        /**
         * An episode counts as recorded when the title info holds a recording under its MDB id.
         */
        private fun update(mdbTitleInfo: MdbTitleInfo): Broadcast {
            // A title info without a series leaves the current seriesInfo in place, and only
            // episode states change.
            mdbTitleInfo.series?.let { seriesInfo = it }
            allEpisodes.forEach { episode ->
                val recordInfo = episode.program.mdbTitleId?.let { mdbTitleInfo.recordings[it.toString()] }
                // Recordings are keyed by the episode's MDB id as a string, so id 42 looks up
                // "42". An episode without an MDB id never matches and falls to the else branch.
                if (recordInfo != null) {
                    episode.setRecorded(recordInfo)
                } else if (episode.isRecorded()) {
                    // Only episodes currently marked recorded are cleared. Unrecorded episodes
                    // without a match are left as they are.
                    episode.setNotRecorded()
                }
            }
            return this
        }
    }

    class Vod(
        val vodEntry: VodEntry,
        override val seasons: List<Season.Vod>,
    ) : Series<Season.Vod, Episode.Vod>(seasons) {

        override val id: Long
            get() = vodEntry.id
        override val title: String?
            get() = vodEntry.name
        override val description: String?
            get() = vodEntry.description
        override val year: Int?
            get() = vodEntry.year?.takeIf { it > 0 }
        override val ratingAge: Int?
            get() = vodEntry.ratingAge
        override val score: Double?
            get() = vodEntry.score?.toDouble()
        override val poster: String?
            get() = vodEntry.poster
        override val backdrop: String?
            get() = vodEntry.backdrop
        override val people: People
            get() = vodEntry.people
        /**
         * The VOD duration is taken as seconds, so 5400 gives 90 minutes; null gives zero.
         */
        override val duration: Duration
            get() = vodEntry.duration?.let { Duration.standardSeconds(it.toLong()) } ?: Duration.ZERO
        override val genresAsString: String?
            get() = vodEntry.genres.joinToString(separator = " / ") { it.name }.takeIf { it.isNotEmpty() }
    }
}
