/*
 * Holds the data behind an event detail screen, split into movie and series cases, each either
 * broadcast or VOD, plus a movie built from a record alone. Every variant exposes people and
 * origins. Movie variants expose one playable built through the shared PlayableFactory, and series
 * variants derive the current episode and season from their series. Both VOD variants carry
 * favorite flags through OfFavorites. The broadcast movie keeps mutable record state, and
 * setRecorded and setNotRecorded update the record, the program's record fields and the playable
 * together.
 */
package cz.garrolix.android.entities.eventdetail

import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.extensions.isLive
import cz.garrolix.android.entities.people.People
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.entities.playable.PvrPlayable
import cz.garrolix.android.entities.playable.VodPlayable
import cz.garrolix.android.entities.playable.VodTrailerPlayable
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.entities.playbase.Record
import cz.garrolix.android.entities.series.Episode
import cz.garrolix.android.entities.series.Season
import cz.garrolix.android.entities.series.Series
import cz.garrolix.android.entities.vod.VodDatabase
import cz.garrolix.android.entities.vod.VodEntry
import cz.garrolix.android.entities.vod.VodEntryFull

/**
 * The factory is protected so that only subclasses build playables. The context is read by the
 * broadcast movie to decide whether PVR is preferred.
 */
sealed class DetailModel(
    protected val playableFactory: PlayableFactory,
    val detailContext: DetailContext
) {
    abstract val people: People?
    abstract val origins: List<String>

    sealed class OfMovie(
        playableFactory: PlayableFactory,
        detailContext: DetailContext
    ) : DetailModel(playableFactory, detailContext) {

        abstract val playable: Playable

        class Broadcast(
            playableFactory: PlayableFactory,
            detailContext: DetailContext,
            val program: Program,
            val channel: Channel,
            record: Record?
        ) : OfMovie(playableFactory, detailContext) {

            /**
             * Starts from the constructor argument and changes only through setRecorded and
             * setNotRecorded.
             */
            var record: Record? = record
                private set
            /**
             * Assigned by generatePlayable from the init block. The init block must stay below the
             * record property, or record would still be null when the playable is chosen.
             */
            override lateinit var playable: BroadcastPlayable
                private set

            init {
                generatePlayable()
            }

            /**
             * Creates a new live playable on every call. It is returned only if it can be played
             * and the program is live at that playable's own now. Otherwise the result is null.
             */
            fun getLivePlayable(): LivePlayable? {
                val livePlayable = playableFactory.createLivePlayable(channel)

                return if (livePlayable.canBePlayed && program.isLive(livePlayable.now))
                    livePlayable
                else null
            }

            val isRecorded: Boolean
                get() = record != null

            /**
             * The safe-call chain yields false when there is no record or no record info.
             */
            val isProlongable: Boolean
                get() = record?.recordInfo?.isProlongable == true

            override val people: People?
                get() = program.people

            override val origins: List<String>
                get() = program.origins

            // Picks the playable preferred by the context, then the other one, and finally timeshift as a fallback.
            private fun generatePlayable() {
                val pvrPlayable = record?.let { playableFactory.createPvrPlayable(channel, it) }
                val tsPlayable = playableFactory.createTsPlayable(channel, program)

                playable = when {
                    // If prioritizePvr is set and a record exists whose PVR playable cannot be
                    // played, a playable timeshift wins. When neither can be played, timeshift is
                    // still returned, so a playable is always assigned, even without a record.
                    detailContext.prioritizePvr -> pvrPlayable.takeIf { it?.canBePlayed == true }
                        ?: tsPlayable.takeIf { it.canBePlayed }
                        ?: tsPlayable
                    else -> tsPlayable.takeIf { it.canBePlayed }
                        ?: pvrPlayable.takeIf { it?.canBePlayed == true }
                        ?: tsPlayable
                }
            }

            /**
             * The record and the program fields are updated before the playable is rebuilt so the
             * new choice sees the record. With prioritizePvr set and a playable PVR, the playable
             * then becomes the PVR one.
             */
            fun setRecorded(record: Record) {
                this.record = record
                program.recordId = record.recordInfo.id
                program.availability = Program.Availability.PVR
                generatePlayable()
            }

            /**
             * With record cleared, no PVR playable is created, so regeneration can only pick
             * timeshift.
             */
            fun setNotRecorded() {
                this.record = null
                program.recordId = null
                program.availability = Program.Availability.TS
                generatePlayable()
            }
        }

        class Vod(
            playableFactory: PlayableFactory,
            detailContext: DetailContext,
            vodEntryFull: VodEntryFull
        ) : OfMovie(playableFactory, detailContext), OfFavorites {

            override val playable: VodPlayable = playableFactory.createVodPlayable(vodEntryFull)
            /**
             * The factory is always called, but the trailer is kept only when the entry has a
             * trailer event. hasTrailer mirrors that result.
             */
            val trailerPlayable: VodTrailerPlayable? = playableFactory.createVodTrailerPlayable(vodEntryFull).takeIf { vodEntryFull.vodEntry.trailerEvent != null }
            override val people: People?
                get() = playable.vodEntry.people
            val hasTrailer: Boolean = trailerPlayable != null
            override val origins: List<String> = emptyList()
            /**
             * Favorites are editable only for entries from the VOD database. Both flags are copied
             * once at construction, and later changes are not written back to the entry here.
             */
            override var canModifyFavorites: Boolean = vodEntryFull.vodEntry.database == VodDatabase.VOD
            override var isInFavorites: Boolean = vodEntryFull.vodEntry.favorite

        }

        // Used when only a record is known: the playable is always PVR, people is an empty People,
        // and there are no origins.
        class FallbackRecord(
            playableFactory: PlayableFactory,
            detailContext: DetailContext,
            val channel: Channel,
            val record: Record
        ) : OfMovie(playableFactory, detailContext) {

            override val playable: PvrPlayable = playableFactory.createPvrPlayable(channel, record)
            override val people: People = People()
            override val origins: List<String> = emptyList()
        }
    }

    sealed class OfSeries(
        playableFactory: PlayableFactory,
        detailContext: DetailContext,
        open val series: Series<*, *>
    ) : DetailModel(playableFactory, detailContext) {

        abstract val currentEpisode: Episode?
        abstract val currentSeason: Season<*>?

        class Broadcast(
            playableFactory: PlayableFactory,
            detailContext: DetailContext,
            override val series: cz.garrolix.android.entities.series.Series.Broadcast,
            val currentProgram: Program?
        ) : OfSeries(playableFactory, detailContext, series) {

            override val people: People?
                get() = series.people

            override val origins: List<String>
                get() = series.origins

            // Matches on the current program's mdb title id. Without a program, null is passed to
            // the lookup.
            override val currentEpisode: Episode.Broadcast?
                get() = series.findEpisode(currentProgram?.mdbTitleId)

            override val currentSeason: Season.Broadcast?
                get() = with(series) {
                    // A TV show always takes its first season, whatever the program. Other series
                    // look up the program's season number.
                    if (isTvShow)
                        seasons.firstOrNull()
                    else
                        findSeason(currentProgram?.season)
                }
        }

        class Vod(
            playableFactory: PlayableFactory,
            detailContext: DetailContext,
            override val series: cz.garrolix.android.entities.series.Series.Vod,
            vodEntryFull: VodEntryFull,
            private val episodeEntry: VodEntry?
        ) : OfSeries(playableFactory, detailContext, series), OfFavorites {

            val vodEntry: VodEntry = vodEntryFull.vodEntry
            val trailerPlayable: VodTrailerPlayable? = playableFactory.createVodTrailerPlayable(vodEntryFull).takeIf { vodEntryFull.vodEntry.trailerEvent != null }
            val hasTrailer: Boolean = trailerPlayable != null
            override val people: People?
                get() = vodEntry.people
            override val origins: List<String> = emptyList()
            override var canModifyFavorites: Boolean = vodEntryFull.vodEntry.database == VodDatabase.VOD
            override var isInFavorites: Boolean = vodEntry.favorite

            override val currentEpisode: Episode.Vod?
                get() = series.findEpisode(episodeEntry?.id)

            override val currentSeason: Season.Vod?
                get() {
                    val seasonNumber = episodeEntry?.seasonNumber
                    // An episode entry with season number 2 selects the season numbered 2. Without
                    // a number, the season containing an episode with the entry's id is used.
                    // Without an episode entry, nothing matches and the result is null.
                    return if (seasonNumber != null)
                        series.seasons.find { it.number == seasonNumber }
                    else
                        series.seasons.find { season -> season.episodes.any { episodeEntry != null && it.id == episodeEntry.id } }
                }
        }
    }

    /**
     * Implemented by both VOD variants, movie and series.
     */
    interface OfFavorites {
        var canModifyFavorites: Boolean
        var isInFavorites: Boolean
    }
}
