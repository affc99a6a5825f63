/*
 * Fetches MDB title info for a channel and numeric title id through baseRepository.cachedSingle,
 * under keys of the form mdb:titleId:channelId with a five-minute lifetime. The series and episode
 * overloads only pull those two ids out of a broadcast and delegate. The wildcard pattern mdb*
 * ties the pieces together: mdbChangedMessage watches every such key, and clearCache clears them.
 */
package cz.garrolix.android.repository

import cz.garrolix.android.entities.mdb.MdbTitleInfo
import cz.garrolix.android.entities.series.Episode
import cz.garrolix.android.entities.series.Series
import cz.garrolix.android.repository.base.BaseRepository
import cz.garrolix.androidapi.Api
import dagger.Reusable
import io.reactivex.Single
import javax.inject.Inject
import org.joda.time.Duration
import timber.log.Timber

@Reusable
class MdbTitleRepository
@Inject constructor(
    private val api: Api,
    private val baseRepository: BaseRepository
){

    val mdbChangedMessage = baseRepository.createKeyUpdateMessage<MdbTitleInfo>("$KEY_PREFIX_MDB*")

    fun getMdbTitleInfo(channelId: String, mdbTitleId: Long): Single<MdbTitleInfo> {
        Timber.d("#PVR => About to cache getMdbTitleInfo($channelId, $mdbTitleId)")

        // For example, channel "ct1" and title 42 give the key mdb:42:ct1, so the same title on
        // another channel is cached separately.
        return baseRepository.cachedSingle(
            "$KEY_PREFIX_MDB:$mdbTitleId:$channelId",
            api.getMdbTitleInfo(channelId, mdbTitleId),
            TTL_MDB
        )
    }

    fun getMdbTitleInfo(series: Series.Broadcast) = getMdbTitleInfo(series.channel.id, series.id.toLong())

    // The key uses seriesId, so all episodes of one series on one channel share a single cache
    // entry.
    fun getMdbTitleInfo(episode: Episode.Broadcast) = getMdbTitleInfo(episode.playable.channel.id, episode.seriesId.toLong())

    fun clearCache() {
        baseRepository.clearKeys("$KEY_PREFIX_MDB*")
    }

    companion object {

        private val TTL_MDB = Duration.standardMinutes(5L)

        private const val KEY_PREFIX_MDB = "mdb"
    }
}
