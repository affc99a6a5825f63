/*
 * Prefetches the programs just before and after the current one on the same channel as
 * ready-to-play playbacks, so seeking past a program boundary can continue. cacheAdjacentEvents
 * cancels earlier work, empties the cache and, for live or timeshift broadcast playables outside a
 * play queue, starts a download. That download looks up neighbouring EPG programs, turns each into
 * a timeshift playable, loads the playbacks and then prefetches their timed data. The result lands
 * in previousNextEvents, which getPreviousEvent and getNextEvent read first. All subscriptions
 * share one CompositeDisposable, which the next cacheAdjacentEvents and onDestroy clear.
 */
package cz.garrolix.androidtv.player

import cz.garrolix.android.common.media.loader.PlaybackLoader
import cz.garrolix.android.common.media.model.Playback
import cz.garrolix.android.common.media.queue.PlaybackQueue
import cz.garrolix.android.common.model.AdjacentItems
import cz.garrolix.android.common.model.filterBothInPlace
import cz.garrolix.android.common.model.transformBoth
import cz.garrolix.android.common.model.transformBothToSingle
import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.common.model.optional.toOptional
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.rx.EMPTY_SINGLE
import cz.garrolix.android.common.rx.transformToSingle
import cz.garrolix.android.common.util.PreviousOrNext
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.entities.playable.TsPlayable
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.repository.TimedDataRepository
import cz.garrolix.androidtv.channel.epg.ChannelEpgRepository

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import timber.log.Timber

class InfiniteSeekCache @Inject constructor(
    private val channelEpgRepository: ChannelEpgRepository,
    private val playbackLoader: PlaybackLoader,
    private val playableFactory: PlayableFactory,
    private val timedDataRepository: TimedDataRepository,
    private val playbackQueue: PlaybackQueue
) {

    /**
     * Holds at most one previous and one next playback, and is emptied whenever a new playable is
     * cached or a download fails.
     */
    private var previousNextEvents: AdjacentItems<Playback> = AdjacentItems()
    private val disposables = CompositeDisposable()

    fun cacheAdjacentEvents(playable: Playable) {
        Timber.d("#InfiniteSeekCache caching adjacent events of ${playable.title}")
        // Cancelling first stops a still-running download for the old playable from later writing
        // its neighbours into the cache of the new one.
        disposables.clear()
        previousNextEvents.clear()

        // In queue mode the cache stays empty, and getAdjacentEvent also returns empty.
        if (playbackQueue.playContext.usesQueue) {
            return
        }

        if (playable !is BroadcastPlayable) {
            return
        }

        if (playable !is LivePlayable && playable !is TsPlayable) {
            // not implemented for other stream types
            return
        }

        downloadAdjacentEvents(playable.channel, playable.program)
    }

    private fun downloadAdjacentEvents(channel: Channel, currentProgram: Program?) {
        // The subscription goes into disposables, so the next cacheAdjacentEvents or onDestroy
        // cancels it. On error the cache is emptied.
        Rx.subscribeSingle(adjacentEventSingle(channel, currentProgram), {
            previousNextEvents.set(it)
        }, {
            previousNextEvents.clear()
        }, disposables = disposables)
    }

    /** composed download of adjacent [Program]s and their [Playback]s */
    private fun adjacentEventSingle(channel: Channel, currentProgram: Program?): Single<AdjacentItems<Playback>> {
        // Every adjacent program becomes a timeshift playable, even when the current playable is
        // live. Sides that cannot be played are removed before any playback is loaded. Timed-data
        // caching starts as a side effect once the playbacks succeed.
        return channelEpgRepository.getAdjacentPrograms(currentProgram)
                .map { adjacentItems ->
                    adjacentItems.transformBoth { program ->
                        playableFactory.createTsPlayable(channel, program)
                    }.filterBothInPlace { playable -> playable.canBePlayed }
                }
                .flatMap { playables ->
                    playables.transformBothToSingle { playable -> playbackLoader.loadPlayback(playable).cast(Playback::class.java) }
                            .doOnSuccess { cacheTimeData(it) }
                }
    }

    // start download of [cz.garrolix.android.entities.timeddata.TimedData]s
    private fun cacheTimeData(adjacentItems: AdjacentItems<Playback>) {
        // A missing side or URL gives an empty Optional, and a missing side counts as not live.
        val previousSourceUrl = adjacentItems.previousItem?.timedDataUrl.toOptional()
        val nextSourceUrl = adjacentItems.nextItem?.timedDataUrl.toOptional()
        val isPreviousLive = adjacentItems.previousItem?.playable?.isContentLive ?: false
        val isNextLive = adjacentItems.nextItem?.playable?.isContentLive ?: false
        // The second argument is the negated live flag of the same side. The returned data is
        // discarded and only completion is awaited.
        val downloadPrevious = previousSourceUrl.transformToSingle { timedDataRepository.getTimedData(it, !isPreviousLive) }
        val downloadNext = nextSourceUrl.transformToSingle { timedDataRepository.getTimedData(it, !isNextLive) }

        // concatArray starts the next download only after the previous one completes, and an error
        // in the first means the second never starts.
        Rx.subscribeCompletable(
                Completable.concatArray(downloadPrevious.ignoreElement(), downloadNext.ignoreElement()),
                disposables = disposables
        )
    }

    private fun getAdjacentEvent(playable: Playable, previousOrNext: PreviousOrNext): Single<Optional<Playback>> {
        Timber.d("#seek getAdjacentEvent")
        // Null when that side was never cached, was filtered out as unplayable, or the cache was
        // cleared.
        val cachedPlayback = previousNextEvents.get(previousOrNext)

        // get just the cached playback values if available
        var adjacentSingle: Single<Optional<Playback>> = Single.just(cachedPlayback.toOptional())
        val emptySingle = EMPTY_SINGLE<Playback>()

        if (playbackQueue.playContext.usesQueue) {
            return emptySingle
        }

        when {
            // A live playable has nothing after it, so next is always empty here, even if a cached
            // value exists.
            playable is LivePlayable && previousOrNext == PreviousOrNext.NEXT -> {
                adjacentSingle = emptySingle
            }
            playable is LivePlayable -> {
                // Without a cached value, both neighbours are fetched again and only the requested
                // side is kept. The fetched result is not stored in previousNextEvents, so
                // repeated calls download again. Example: a TsPlayable asking for PREVIOUS with a
                // cached previous playback simply gets Single.just of it.
                if (cachedPlayback == null) {
                    adjacentSingle = adjacentEventSingle(playable.channel, playable.program)
                            .map { it.get(previousOrNext).toOptional() }
                }
            }
            playable is TsPlayable -> {
                if (cachedPlayback == null) {
                    adjacentSingle = adjacentEventSingle(playable.channel, playable.program)
                            .map { it.get(previousOrNext).toOptional() }
                }
            }
            else -> {
                // Cannot infinite seek for other stream types
                adjacentSingle = emptySingle
            }
        }
        return adjacentSingle
    }

    fun getPreviousEvent(playable: Playable) = getAdjacentEvent(playable, PreviousOrNext.PREVIOUS)
    fun getNextEvent(playable: Playable) = getAdjacentEvent(playable, PreviousOrNext.NEXT)

    fun onDestroy() {
        disposables.clear()
    }
}
