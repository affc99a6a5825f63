/*
 * Builds broadcast series from channel and title data, and runs series and episode recording
 * actions through the Api. Each action calls one Api method, and then, for each emitted value,
 * clears the PVR and MDB title caches and reloads PVR data. The Series.Broadcast and
 * Episode.Broadcast variants then fetch fresh title info and map it through a mapper held on that
 * object. The SeriesInfo variants stop after the cache rebuild. Apart from getBroadcastSeries and
 * deleteOnlySuspend, results are Completables that drop emitted values, so callers see only
 * completion or error.
 */
package cz.garrolix.android.repository

import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.eventdetail.response.SeriesInfo
import cz.garrolix.android.entities.series.BroadcastSeriesCreator
import cz.garrolix.android.entities.series.Episode
import cz.garrolix.android.entities.series.Series
import cz.garrolix.android.repository.channel.ChannelRepository
import cz.garrolix.androidapi.Api
import dagger.Reusable
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.awaitSingle
import timber.log.Timber

@Reusable
class SeriesRepository @Inject constructor(
    private val mdbTitleRepository: MdbTitleRepository,
    private val channelRepository: ChannelRepository,
    private val pvrRepository: PvrRepository,
    private val seriesCreator: BroadcastSeriesCreator,
    private val api: Api
) {
    /**
     * Uses seriesInfo.channel as the channel id and seriesInfo.id as the MDB title id.
     */
    fun getBroadcastSeries(seriesInfo: SeriesInfo, detailContext: DetailContext): Single<Series.Broadcast> =
        getBroadcastSeries(seriesInfo.channel, seriesInfo.id, detailContext)

    fun getBroadcastSeries(
        channelId: String,
        mdbTitleId: Long,
        detailContext: DetailContext
    ): Single<Series.Broadcast> {
        val channelSingle = channelRepository.getChannelById(channelId)

        val mdbTitleInfo = mdbTitleRepository.getMdbTitleInfo(channelId, mdbTitleId)

        // zip calls the creator only when both Singles succeed; if either one fails, the returned
        // Single fails with that error.
        return Single.zip(
            channelSingle,
            mdbTitleInfo
        ) { channel, mdbTitleInfo ->
            seriesCreator.createFromMdbTitleInfo(channel, mdbTitleInfo, detailContext)
        }
    }

    // Clears the PVR and MDB caches and reloads the PVR data
    private fun deleteAndRebuildCache(): Observable<*> {
        // fromCallable defers the clearing until subscription, so no cache is touched unless the
        // chain is subscribed. Both clears finish before getPvr is requested.
        return Observable
            .fromCallable {
                Timber.d("#PvrMdbCache Deleting cache")
                pvrRepository.clearCache()
                mdbTitleRepository.clearCache()
            }
            .flatMap {
                // Emits the reloaded PVR result as the single downstream item that later steps
                // react to.
                pvrRepository.getPvr().toObservable()
            }
    }

    fun record(seriesInfo: SeriesInfo) = performRecord(seriesInfo).ignoreElements()

    /**
     * For each item emitted after the cache rebuild, fresh title info is fetched and passed
     * through recordMapper. ignoreElements then discards the mapped value.
     */
    fun record(series: Series.Broadcast) = performRecord(series.seriesInfo)
        .flatMapSingle {
            mdbTitleRepository
                .getMdbTitleInfo(series)
                .map(series.recordMapper)
        }
        .ignoreElements()

    private fun performRecord(seriesInfo: SeriesInfo): Observable<*> {
        val ruleId = seriesInfo.ruleId
        // With no ruleId, a new rule is created from the channel and title id. Otherwise the
        // existing rule is reactivated by its id.
        return if (ruleId == null) {
            api.createRuleByMdb(seriesInfo.channel, seriesInfo.id)
        } else {
            api.activateRule(ruleId)
        }.flatMap {
            deleteAndRebuildCache()
        }
    }

    fun delete(seriesInfo: SeriesInfo) = performDelete(seriesInfo).ignoreElements()

    fun delete(series: Series.Broadcast) = performDelete(series.seriesInfo)
        .flatMapSingle {
            mdbTitleRepository
                .getMdbTitleInfo(series)
                .map(series.deleteMapper)
        }
        .ignoreElements()

    /**
     * Runs on the IO dispatcher and suspends until the delete-and-rebuild chain emits. Unlike
     * delete(series), it applies no deleteMapper. awaitSingle fails if the chain emits no item.
     */
    suspend fun deleteOnlySuspend(series: Series.Broadcast) {
        withContext(Dispatchers.IO) {
            performDelete(series.seriesInfo).awaitSingle()
        }
    }

    private fun performDelete(seriesInfo: SeriesInfo) =
        api.deleteMdbRecords(seriesInfo.channel, seriesInfo.id)
            .flatMap {
                deleteAndRebuildCache()
            }

    /**
     * Passes cascadeDelete = false to Api.deleteRule. The stopRecordingAndDelete variants pass
     * true.
     */
    fun stopRecording(seriesInfo: SeriesInfo) = deleteRule(seriesInfo, false)

    fun stopRecording(series: Series.Broadcast) = deleteRule(series, false)

    fun stopRecordingAndDelete(series: SeriesInfo) = deleteRule(series, true)

    fun stopRecordingAndDelete(series: Series.Broadcast) = deleteRule(series, true)

    private fun deleteRule(seriesInfo: SeriesInfo, cascadeDelete: Boolean) =
        performDeleteRule(seriesInfo, cascadeDelete).ignoreElements()

    private fun deleteRule(series: Series.Broadcast, cascadeDelete: Boolean) =
        performDeleteRule(series.seriesInfo, cascadeDelete)
            .flatMapSingle {
                mdbTitleRepository
                    .getMdbTitleInfo(series)
                    .map(series.deleteRuleMapper)
            }
            .ignoreElements()

    /**
     * A series without a ruleId makes no Api call. The result fails with IllegalStateException,
     * and the returned Completable reports that error.
     */
    private fun performDeleteRule(seriesInfo: SeriesInfo, cascadeDelete: Boolean) =
        seriesInfo.ruleId?.let { ruleId ->
            api.deleteRule(ruleId, cascadeDelete)
                .flatMap {
                    deleteAndRebuildCache()
                }
        } ?: Observable.error<Any>(IllegalStateException("No rule ID given for series"))

    fun prolong(seriesInfo: SeriesInfo) = performProlong(seriesInfo).ignoreElements()

    fun prolong(series: Series.Broadcast) = performProlong(series.seriesInfo)
        .flatMapSingle {
            mdbTitleRepository
                .getMdbTitleInfo(series)
                .map(series.prolongMapper)
        }
        .ignoreElements()

    /**
     * Same ruleId precondition as performDeleteRule: a null ruleId gives an immediate
     * IllegalStateException error instead of an Api call.
     */
    private fun performProlong(seriesInfo: SeriesInfo) =
        seriesInfo.ruleId?.let { ruleId ->
            api.prolongRule(ruleId)
                .flatMap {
                    deleteAndRebuildCache()
                }
        } ?: Observable.error<Any>(IllegalStateException("No rule ID given for series"))

    /**
     * An episode that is already recorded completes at once, with no Api call and no cache
     * rebuild. Otherwise the event id is sent as is, even when program is null and eventId is
     * therefore null.
     */
    fun recordEpisode(episode: Episode.Broadcast) =
        if (episode.isRecorded()) {
            Completable.complete()
        } else {
            api.recordEventAndGetId(episode.playable.program?.eventId)
                .flatMap {
                    deleteAndRebuildCache()
                        .flatMapSingle {
                            mdbTitleRepository
                                .getMdbTitleInfo(episode)
                                .map(episode.recordEpisodeMapper)
                        }
                }
                .ignoreElements()
        }

    /**
     * An episode without recordInfo completes at once. Otherwise the record is deleted by
     * recordInfo.id, the caches are rebuilt, and deleteEpisodeMapper is applied to fresh title
     * info.
     */
    fun deleteEpisode(episode: Episode.Broadcast) =
        episode.recordInfo?.let { record ->
            api.deleteRecord(record.id)
                .flatMap {
                    deleteAndRebuildCache()
                        .flatMapSingle {
                            mdbTitleRepository
                                .getMdbTitleInfo(episode)
                                .map(episode.deleteEpisodeMapper)
                        }
                }
                .ignoreElements()
        } ?: Completable.complete()

    /**
     * Same shape as deleteEpisode: no recordInfo means immediate completion, otherwise
     * prolongRecord is called, then a cache rebuild, then prolongEpisodeMapper.
     */
    fun prolongEpisode(episode: Episode.Broadcast) =
        episode.recordInfo?.let { record ->
            api.prolongRecord(record.id)
                .flatMap {
                    deleteAndRebuildCache()
                        .flatMapSingle {
                            mdbTitleRepository
                                .getMdbTitleInfo(episode)
                                .map(episode.prolongEpisodeMapper)
                        }
                }
                .ignoreElements()
        } ?: Completable.complete()
}
