/*
 * Builds the list of playables that can follow the current playback and picks its source from the
 * playable type and the play context: broadcast series episodes, single PVR recordings, VOD
 * category entries or VOD series episodes. onPlaybackPrepared starts an asynchronous build, and
 * its subscription is held in one CompositeDisposable. Each finished build goes through
 * onQueueReady, which diffs the new list against the old one for the connected ListUpdateCallback,
 * publishes it through LiveData and subscribes to recording changes that can rebuild it. The
 * adapter-facing getters only read the published value, so changePlayContext must run before
 * anything reads the lateinit playContext.
 */
package cz.garrolix.android.common.media.queue

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback

import cz.garrolix.android.common.media.loader.PlaybackLoader
import cz.garrolix.android.common.media.model.Playback
import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.common.model.optional.toOptional
import cz.garrolix.android.common.rx.EMPTY_SINGLE
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.rx.plusAssign
import cz.garrolix.android.common.rx.transformToSingle
import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.context.PlayContext
import cz.garrolix.android.entities.eventdetail.response.SeriesInfo
import cz.garrolix.android.entities.mdb.MdbTitleInfo
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PlayableConverter
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.entities.playable.PvrPlayable
import cz.garrolix.android.entities.playable.TsPlayable
import cz.garrolix.android.entities.playable.VodPlayable
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.entities.playbase.Record
import cz.garrolix.android.entities.vod.VodEntry
import cz.garrolix.android.repository.EventRepository
import cz.garrolix.android.repository.MdbTitleRepository
import cz.garrolix.android.repository.PvrRepository
import cz.garrolix.android.repository.SeriesRepository
import cz.garrolix.android.repository.VodRepository
import cz.garrolix.android.repository.channel.ChannelRepository

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

/**
 * [PlaybackQueue] builds queue of playable objects and notifies architecture components about changes
 */
@Singleton
class PlaybackQueue @Inject constructor(
        private val pvrRepository: PvrRepository,
        private val adjacentProgramsProvider: AdjacentProgramsProvider,
        private val mdbTitleRepository: MdbTitleRepository,
        private val eventRepository: EventRepository,
        private val seriesRepository: SeriesRepository,
        private val channelRepository: ChannelRepository,
        private val vodRepository: VodRepository,
        private val playableFactory: PlayableFactory,
        private val playableConverter: PlayableConverter,
        private val playbackLoader: PlaybackLoader
) {

    /**
     * Reading this before changePlayContext has run throws UninitializedPropertyAccessException,
     * and onPlaybackPrepared, getNextPlayback and the change listeners all read it.
     */
    lateinit var playContext: PlayContext                 // set to current playContext from which current playable was created
        private set
    /**
     * Null means no queue, either because it is disabled or because it was cleared; requireQueue
     * treats null as an empty list.
     */
    val queue: MutableLiveData<Queue?> = MutableLiveData(null)
    /**
     * Becomes false when a rebuild starts and true again once onQueueReady or onQueueDisabled
     * runs.
     */
    var isReady: Boolean = true
        private set

    /**
     * Starts true and is set again by clear and by a changed context, forcing the next
     * onPlaybackPrepared to rebuild even when the playable is already queued.
     */
    private var pendingModeChange = true
    private var notifier: ListUpdateCallback? = null
    /**
     * Holds the pending build and the PVR and MDB change subscriptions, so clearing it stops stale
     * results and the listeners tied to the previous queue.
     */
    private val disposables = CompositeDisposable()

    fun changePlayContext(playContext: PlayContext) {
        // A first context, or one that is not equal to the current one, marks a pending rebuild;
        // assigning an equal context keeps the existing queue.
        if(!isPlayContextInitialized() || this.playContext != playContext) {
            this.pendingModeChange = true
        }
        this.playContext = playContext
    }

    fun isPlayContextInitialized() = ::playContext.isInitialized

    /**
     *  prepares queue for playback.
     *
     *  All heavy logic involving quering repositories is performed here. Do not call database or
     *  network code in got* methods as this queue is used by reciclerView.Adapter which is connected to RecycleView
     *  and all heavy operations would be repeated on every adapter update.
     */
    fun onPlaybackPrepared(playback: Playback) {
        Timber.d("#Qu context! $playContext")
        val eventId = (playback.playable as? BroadcastPlayable)?.program?.eventId
        val mdbId = (playback.playable as? BroadcastPlayable)?.program?.mdbTitleId
        Timber.d("#Qu queueing playback of ${playback.javaClass.simpleName} , of event ID $eventId of title ${playback.playable.title} of mdbID $mdbId")

        // With no pending mode change and the playable already in the list (by equality), the
        // queue is kept, so stepping to another queued item does not reload it; a null queue reads
        // as empty, so contains is false and a rebuild happens.
        if (pendingModeChange || !requireQueue().queue.contains(playback.playable)) {

            isReady = false
            // Cancels any build still running and the change listeners of the old queue before a
            // new build subscribes.
            disposables.clear()

            // Live playback always disables the queue, timeshift queues its series only when the
            // context uses a queue, PVR builds series episodes or single recordings, and VOD
            // builds series episodes or category entries.
            when (val playable = playback.playable) {
                is LivePlayable -> onQueueDisabled()
                is TsPlayable -> {
                    if (playContext.usesQueue) {
                        buildBroadcastSeriesQueue(playable)
                    } else {
                        onQueueDisabled()
                    }
                }
                is PvrPlayable -> {
                    if (playContext.isSeries) {
                        buildBroadcastSeriesQueue(playable)
                    } else {
                        buildPvrQueue(playable)
                    }
                }
                is VodPlayable -> {
                    if (playContext.isSeries) {
                        buildVodSeriesQueue(playable)
                    } else {
                        buildVodQueue(playable)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     *  disconnects consumer of queue. Current consumer won't be notified of queue changes.
     */
    fun disconnect() {
        this.notifier = null
    }

    /**
     *  connect consumer of queue. Current consumer will be notified of queue changes.
     */
    fun connect(notifier: ListUpdateCallback) {
        Timber.d("#Qu connect $notifier")
        this.notifier = notifier
    }

    /**
     * The diff must run before queue.value is replaced, because requireQueue still returns the old
     * list at that point; lockable is passed on so PVR change rebuilds keep the same channel
     * filter.
     */
    private fun onQueueReady(newQueue: Queue, startPvrChangeDetection: Boolean = true, lockable: Boolean? = null) {

        isReady = true
        pendingModeChange = false

        // The diff is computed synchronously and only when a consumer is connected.
        this@PlaybackQueue.notifier?.let { notify ->
            val currentQueue = requireQueue()
            DiffUtil.calculateDiff(PlaybackQueueDiffCallback(currentQueue.queue, newQueue.queue)).dispatchUpdatesTo(notify)
        }

        this@PlaybackQueue.queue.value = newQueue

        newQueue.queue.forEach { playable ->
            val eventId = (playable as? BroadcastPlayable)?.program?.eventId
            val mdbId = (playable as? BroadcastPlayable)?.program?.mdbTitleId

            Timber.d("#Qu item of ${playable.javaClass.simpleName} , of event ID $eventId of title ${playable.title} of mdbID $mdbId")
        }

        // Rebuilds started by the change listeners pass false, so listeners are not subscribed
        // again on top of the ones already held in disposables.
        if (startPvrChangeDetection) {
            startDetectingPvrChange(newQueue, lockable)
        }
    }

    /**
     * Publishes null without dispatching a diff and without starting change detection.
     */
    private fun onQueueDisabled() {
        isReady = true
        pendingModeChange = false
        queue.value = null
    }

    /**
     *  starts detecting changes of recordings. Relevant changes cause queue to rebuild.
     */
    private fun startDetectingPvrChange(queue: Queue, lockable: Boolean?) {
        Timber.d("#Qu Detecting pvr changes")
        // Only a non-series PVR context reloads the single-record list when recordings change; the
        // lockable value from the original build keeps the same channels.
        disposables += pvrRepository.pvrChangedMessage.subscribe { _ ->
            Timber.d("#Qu PVR changes triggered")
            if(playContext.isPvr && !playContext.isSeries) {
                updatePvrQueue(lockable)
            }
        }

        // update recorded episodes of the series when its recordings change
        disposables += mdbTitleRepository.mdbChangedMessage.subscribe { mdbTitleInfo ->
            if(playContext.isSeries && isSeriesTheSame(queue, mdbTitleInfo)) {
                // Set only when a recording was removed or replaced; episodes dropped for a
                // missing mdbTitleId or for not being listed do not trigger a rebuild on their
                // own.
                var wasChanged = false
                // Maps each item to zero or one playables. For example, with [Pvr A (mdb 1, record
                // 10), Ts B] and recordings["1"] having id 11, A is replaced by a new PvrPlayable
                // for record 11, B is kept and wasChanged becomes true.
                val playables = queue.queue.flatMap { playable ->
                    when(playable) {
                        is PvrPlayable -> {
                            val mdbId = playable.program?.mdbTitleId ?: return@flatMap emptyList<Playable>()
                            if(mdbTitleInfo.episodes.any { it.mdbTitleId == mdbId }) {
                                val recordId = playable.recordInfo.id
                                // Recordings are keyed by the episode's mdbTitleId in string form.
                                val recordInfo = mdbTitleInfo.recordings[mdbId.toString()]
                                when {
                                    recordInfo == null -> {
                                        wasChanged = true
                                        // Outside a PVR context an episode whose recording is gone
                                        // falls back to timeshift, with its availability set to
                                        // TS; if the conversion yields null, the episode is
                                        // dropped.
                                        if (!playContext.isPvr) {
                                            playable.program?.availability = Program.Availability.TS
                                            playableConverter.convertPvrPlayableToTsPlayable(playable)?.let { p ->
                                                listOf(p)        // switch from PVR to TS
                                            } ?: emptyList<Playable>()
                                        } else {
                                            emptyList<Playable>() // recording is gone, drop the episode in PVR context
                                        }
                                    }
                                    // The same record id means the recording is unchanged, so the
                                    // existing playable is kept.
                                    recordInfo.id == recordId -> {
                                        listOf(playable)
                                    }
                                    else -> {
                                        wasChanged = true
                                        // A different record for the same episode replaces the
                                        // playable with one built from the new record on the same
                                        // channel.
                                        listOf(playableFactory.createPvrPlayable(playable.channel, Record(playable.program, recordInfo)))
                                    }
                                }
                            } else {
                                emptyList<Playable>()
                            }
                        }
                        else -> listOf(playable)
                    }
                }

                Timber.d("#Qu was changed -> was queue changed? $wasChanged")
                if(wasChanged) {
                    onQueueReady(Queue(queue.seriesInfo, playables), false)
                }

            }
        }
    }

    /**
     * Matches only when both the channel and the series id agree; a queue without seriesInfo or an
     * update without a series never matches.
     */
    private fun isSeriesTheSame(queue: Queue, mdbTitleInfo: MdbTitleInfo) =
            queue.seriesInfo?.let { seriesInfo ->
                seriesInfo.channel == mdbTitleInfo.series?.channel && mdbTitleInfo.series?.let { seriesInfo.id == it.id } == true
            } ?: false

    /**
     *  @return playback of the next playable in the queue, or of the next program on the channel for timeshift
     *  without queue
     */
    fun getNextPlayback(playable: Playable): Single<Optional<Playback>> = when {
        // Live playback has no next item, and contexts that use a queue take the next playable
        // item from it.
        playable is LivePlayable -> EMPTY_SINGLE()
        playContext.usesQueue    -> buildPlayback(next(playable))
        // Timeshift without a queue asks for the next program on the same channel and loads a
        // playback only when the resulting TsPlayable can be played, otherwise it yields None.
        playable is TsPlayable   -> adjacentProgramsProvider.getAdjacentPrograms(playable.program).flatMap { opt ->
            (opt.nextItem?.let{ playableFactory.createTsPlayable(playable.channel, it)}?.takeIf{ it.canBePlayed }).toOptional()
                    .transformToSingle { playbackLoader.loadPlayback(it) }
        }
        else                     -> EMPTY_SINGLE()
    }

    /**
     * Skips items that cannot be played, so for [A, B (not playable), C] and current A the result
     * is C; it is null when the current item is not found or nothing playable follows.
     */
    fun next(currentPlayable: Playable): Playable? = indexOfItem(currentPlayable)?.let { index ->
        requireQueue().queue.filterIndexed { i, p -> i > index && p.canBePlayed }.firstOrNull()
    }

    /**
     * Mirrors next by taking the nearest playable item before the current index.
     */
    fun previous(currentPlayable: Playable): Playable? = indexOfItem(currentPlayable)?.let { index ->
        requireQueue().queue.filterIndexed { i, p -> i < index && p.canBePlayed }.lastOrNull()
    }

    /**
     * A null or unplayable playable becomes None without calling the loader.
     */
    private fun buildPlayback(playable: Playable?): Single<Optional<Playback>> =
            (playable?.takeIf { it.canBePlayed }).toOptional().transformToSingle { playbackLoader.loadPlayback(it) }

    private fun buildBroadcastSeriesQueue(playable: BroadcastPlayable) {

        val eventId = playable.program?.eventId
        // Without an eventId no series can be looked up, so the queue falls back to just this
        // playable.
        if (eventId != null) {

            // get episodes of series
            val single = eventRepository.getEventWithSeries(eventId).flatMap { it ->
                val id = it.series?.id

                if (id != null) {
                    // The series detail is requested for the playable's channel, with a
                    // DetailContext derived from the current play context.
                    seriesRepository.getBroadcastSeries(playable.channel.id, id, DetailContext.fromPlayContext(playContext)).map { series ->
                        val seriesData = series.seriesInfo
                        // In a PVR context only episodes that are recorded are queued.
                        return@map Queue(seriesData, series.allEpisodes.filter { (!playContext.isPvr || it.isRecorded()) }.map { it.playable }).toOptional()
                    }

                } else {
                    // An event with no series yields None, which the subscriber turns into a
                    // single-item queue.
                    EMPTY_SINGLE()
                }
            }

            // publish the series queue, or the single playable when there is no series
            Rx.subscribeSingle(single, { queueOpt ->

                val newQueue = when (queueOpt) {
                    is Optional.Some -> queueOpt.value
                    is Optional.None -> createErrorQueue(playable)
                }
                // seriesInfo is kept on this queue so that MDB change updates can recognise the
                // same series.
                onQueueReady(newQueue)

            }, { onQueueReady(createErrorQueue(playable)) }, disposables = this.disposables)

        } else {
            onQueueReady(createErrorQueue(playable))
        }
    }

    private fun buildPvrQueue(playable: PvrPlayable) {
        Timber.d("#Qu buildPvrQueue")
        // The current channel's lockability filters the recordings, so lockable and non-lockable
        // channels are not mixed in one queue.
        Rx.subscribeSingle(preparePvrQueueRequest(playable.channel.isLockable), {
            onQueueReady(Queue(null, it), startPvrChangeDetection = true, lockable = playable.channel.isLockable)
        }, { onQueueReady(createErrorQueue(playable)) }, disposables = this.disposables)
    }

    private fun updatePvrQueue(lockable: Boolean?) {
        // Rebuilds the list without subscribing a second set of change listeners.
        Rx.subscribeSingle(preparePvrQueueRequest(lockable), {
            onQueueReady(Queue(null, it), startPvrChangeDetection = false)
        }, disposables = this.disposables)
    }

    // pairs single records with their channels, optionally keeping only channels of the given lockability
    private fun preparePvrQueueRequest(lockable: Boolean?): Single<List<PvrPlayable>> =
        Single.zip(channelRepository.channels, pvrRepository.getSingleRecords()) { channels, records ->
            records.mapNotNull { record ->
                channels.firstOrNull { it.id == record.program?.channelId }
                        ?.takeIf { lockable == null || it.isLockable == lockable }
                        ?.let { playableFactory.createPvrPlayable(it, record) }
            }
        }

    /**
     * Queues the entries of the current entry's source category or, when it has none, of all
     * categories of its full entry.
     */
    private fun buildVodQueue(playable: VodPlayable) {
        Timber.d("#Qu buildVodQueue")
        val single = vodRepository.getEntryFull(playable.vodEntry).flatMap { entryFull ->
            val sourceCategories = playable.vodEntry.sourceCategory?.let { listOf(it) } ?: entryFull.categories
            vodRepository.getCategoryEntries(*sourceCategories.toTypedArray()).map { entries ->
                entries.map { entry ->
                    entry.sourceCategory = playable.vodEntry.sourceCategory
                    playableFactory.createVodPlayable(entry)
                }
            }
        }

        Rx.subscribeSingle(single, { onQueueReady(Queue(null, it)) }, { onQueueReady(createErrorQueue(playable)) }, disposables = this.disposables)
    }

    private fun buildVodSeriesQueue(playable: VodPlayable) {
        Timber.d("#Qu buildVodSeriesQueue " + playable.vodEntry.sourceCategory)
        // Resolves the series from the episode, then flattens every season's entries into one
        // list.
        val single = vodRepository.getSeriesFromEpisode(playable.vodEntry)
                .flatMap { series -> vodRepository.getVodSeries(series.vodEntry).map { seasons ->
                    val entries = mutableListOf<VodEntry>()
                    seasons.forEach { s -> entries.addAll(s.entries) }
                    // Sorts by season, then episode, then name, so season 1 episode 2 comes before
                    // season 2 episode 1; null keys sort first.
                    entries.sortedWith(compareBy<VodEntry>({ it.seasonNumber }, { it.episodeNumber }, { it.name }))
                            .map {
                                it.sourceCategory = playable.vodEntry.sourceCategory
                                playableFactory.createVodPlayable(it)
                            }
                }}

        Rx.subscribeSingle(single, { onQueueReady(Queue(null, it)) }, { onQueueReady(createErrorQueue(playable)) }, disposables = this.disposables)

    }

    /**
     * seriesInfo is set only by broadcast series builds and stays null for PVR and VOD queues.
     */
    data class Queue(val seriesInfo: SeriesInfo?, val queue: List<Playable>)

    /**
     * Used on failure or when there is no series, so the consumer still shows the current playable
     * as the only item.
     */
    private fun createErrorQueue(playable: Playable) = Queue(null, listOf(playable))

    /**
     * Never returns null, which lets the adapter getters and the diff treat a missing queue as an
     * empty list.
     */
    private fun requireQueue() = queue.value ?: Queue(null, emptyList())

    /**
     * Drops the queue, the consumer and all subscriptions, and forces the next onPlaybackPrepared
     * to rebuild; playContext and isReady are left as they are.
     */
    fun clear() {
        Timber.d("#Qu clearing")
        queue.value = null
        pendingModeChange = true
        notifier = null
        disposables.clear()
    }

    fun getItemCount(): Int = requireQueue().queue.size

    /**
     * An index outside the current list throws IndexOutOfBoundsException.
     */
    fun getItemAt(index: Int): Playable = requireQueue().queue[index]

    /**
     * Besides equality, broadcast playables match by program mdbTitleId, so a PVR recording and a
     * timeshift playable of the same episode find each other's position.
     */
    fun indexOfItem(playable: Playable): Int?  {
        val mdbId = (playable as? BroadcastPlayable)?.program?.mdbTitleId
        val index = requireQueue().queue.indexOfFirst {
            it == playable || (mdbId != null && mdbId == (it as? BroadcastPlayable)?.program?.mdbTitleId)
        }
        // indexOfFirst returns -1 when nothing matches, and that is mapped to null.
        return if(index >= 0) index else null
    }
}
