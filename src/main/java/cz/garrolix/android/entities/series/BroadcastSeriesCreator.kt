/*
 * Builds a broadcast series for one channel from an MDB title info. The series type decides the
 * list of seasons. Each season then gets its episode programs from the title info, and every
 * episode is paired with the recording found by its record id. The detail context decides which
 * playable each episode prefers. Only series and TV-show types are accepted: any other type, or a
 * missing series, ends in a JSONException before any season is built.
 */
package cz.garrolix.android.entities.series

import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.eventdetail.response.SeasonInfo
import cz.garrolix.android.entities.mdb.MdbTitleInfo
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.IpProgram
import cz.garrolix.android.entities.playbase.Program

import javax.inject.Inject

import org.json.JSONException

class BroadcastSeriesCreator @Inject constructor(
    private val playableFactory: PlayableFactory,
) {

    fun createFromMdbTitleInfo(
        channel: Channel,
        mdbTitleInfo: MdbTitleInfo,
        detailContext: DetailContext,
        currentEpisodeProgram: Program? = null,
    ): Series.Broadcast {
        val mdbSeries = mdbTitleInfo.series
        val seasonInfos: List<SeasonInfo> = when (mdbSeries?.type) {
            // A TV show has no seasons, so all its episodes go into one placeholder season
            TitleType.TV_SHOW -> listOf(SeasonInfo(-1L, null, null, null, false))
            // Seasons follow ascending map key order, so a map holding keys 3, 1 and 2 yields its
            // seasons in the order 1, 2, 3.
            TitleType.SERIES -> mdbTitleInfo.seasons.entries.sortedBy { it.key }.map { it.value }.toList()
            else -> throw JSONException("Series type must be either series or tvshow, but is ${mdbTitleInfo.series?.type}")
        }
        val seasons = seasonInfos.map { seasonInfo ->
            val source = mdbTitleInfo.series!!.id
            Season.Broadcast(
                seasonInfo = seasonInfo,
                episodes = createEpisodes(seasonInfo, channel, mdbTitleInfo, detailContext, source, currentEpisodeProgram)
            )
        }
        return Series.Broadcast(mdbTitleInfo.series!!, channel, seasons)
    }

    private fun createEpisodes(
        seasonInfo: SeasonInfo,
        channel: Channel,
        mdbTitleInfo: MdbTitleInfo,
        detailContext: DetailContext,
        seriesId: Long,
        currentEpisodeProgram: Program? = null,
    ): List<Episode.Broadcast> {
        // For a TV show, all episode programs go into the single placeholder season. For a series,
        // only programs whose season equals this season's id are kept.
        val validPrograms = when (mdbTitleInfo.series?.type) {
            TitleType.TV_SHOW -> mdbTitleInfo.episodes
            TitleType.SERIES -> mdbTitleInfo.episodes.filter { it.season == seasonInfo.id }
            else -> throw JSONException("Series must be either series or tvshow title type, but is ${mdbTitleInfo.series?.type}")
        }
        // Recordings are re-keyed by their own id so a program can look up its recording by record
        // id. A program with no match gets a null recordInfo.
        val recordedPrograms = mdbTitleInfo.recordings.values.associateBy { it.id }
        return validPrograms.map { program ->
            program.let {
                // Use the current program in place of another broadcast of the same title, taking over its numbering
                if (currentEpisodeProgram != null && currentEpisodeProgram is IpProgram) {
                    // Only another broadcast of the same MDB title is replaced, so the current
                    // program itself passes through unchanged. The current program object is
                    // changed in place and takes the matched entry's episode and season numbers.
                    if (it.mdbTitleId == currentEpisodeProgram.mdbTitleId && it.eventId != currentEpisodeProgram.eventId) {
                        (currentEpisodeProgram).apply {
                            episodeNumber = it.episodeNumber
                            seasonNumber = it.seasonNumber
                        }
                    } else it
                } else it
            }
        }.map { program ->
            Episode.Broadcast(
                playableFactory = playableFactory,
                preferredPlayable = getPreferredPlayable(detailContext),
                channel = channel,
                program = program,
                seriesId = seriesId,
                recordInfo = recordedPrograms[program.recordId],
            )
        }
    }

    private fun getPreferredPlayable(detailContext: DetailContext): Episode.PreferredPlayable {
        // A context with prioritizePvr set prefers the recording; any other context prefers
        // timeshift.
        return if (detailContext.prioritizePvr) Episode.PreferredPlayable.PVR else Episode.PreferredPlayable.TS
    }
}
