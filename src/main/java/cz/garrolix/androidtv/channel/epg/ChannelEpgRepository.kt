/*
 * Keeps an ordered, in-memory EPG list for the channel being played and grows it around the
 * current event in chunks. A caller first connects with a Configuration, a Notifier and a
 * ChangeObserver. Each onEventChanged call then handles a channel switch and builds a fresh
 * ChannelEpgList from a snapshot of the items. It fills that list from the channel's live segment,
 * or else from the database and then the API. Back on the main thread the result is merged into
 * items and a DiffUtil result is sent to the notifier. Edges mark where known EPG data ends, and
 * API chunks shorter than requested move them.
 */
package cz.garrolix.androidtv.channel.epg

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback

import cz.garrolix.android.common.extensions.nextItemsCount
import cz.garrolix.android.common.extensions.previousItemsCount
import cz.garrolix.android.common.extensions.isEqualOrAfter
import cz.garrolix.android.common.extensions.isEqualOrBefore
import cz.garrolix.android.common.model.AdjacentItems
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.time.EpgEdgeInfo
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.entities.extensions.isLive
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.entities.playable.PlayableConverter
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.entities.playable.TsPlayable
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.repository.base.BaseRepository
import cz.garrolix.android.repository.base.Repository
import cz.garrolix.androidapi.Api
import cz.garrolix.androidtv.repository.epg.EpgCacheDatabaseCalls
import cz.garrolix.androidtv.repository.epg.EpgRepository
import cz.garrolix.androidtv.rxjava.scheduler.Priority
import cz.garrolix.androidtv.rxjava.scheduler.RxPS

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction

import java.util.TreeSet

import javax.inject.Inject
import javax.inject.Singleton

import org.joda.time.Duration

import timber.log.Timber

@Singleton
class ChannelEpgRepository @Inject constructor(
    private val epgRepository: EpgRepository,
    internal val database: EpgCacheDatabaseCalls,
    internal val timeInfo: TimeInfo,
    private val epgEdgeInfo: EpgEdgeInfo,
    private val baseRepository: BaseRepository,
    private val api: Api,
    private val playableFactory: PlayableFactory,
    private val playableConverter: PlayableConverter
) : Repository {

    /**
     * A non-null notifier means connected: connect throws while it is set, and disconnect and
     * clearCache reset it.
     */
    private var notifier : Notifier? = null
    var changeObserver: ChangeObserver? = null

    /**
     * Its HIGH priority scheduler is where chunk requests are subscribed, through
     * singleTransformer.
     */
    private val rxPs = RxPS(1)

    /**
     * Set first by connect, and read by onEventChanged paths and validateChannelChange, so calling
     * those before any connect throws UninitializedPropertyAccessException.
     */
    private lateinit var configuration: Configuration

    var currentChannel: Channel? = null
        private set

    /**
     * The shared list behind the adapter accessors below. validateChannelChange,
     * handleConfigurationChange, setNewDataAndNotify and clearCache mutate it, while chunk
     * requests work on copies built from snapshots.
     */
    val items = ChannelEpgList(playableFactory, epgEdgeInfo, CHUNK_SIDE_SIZE)

    /**
     * Subscribing on the HIGH scheduler runs the snapshot callable, live segment lookup and DB/API
     * work off the caller. Observing on the main thread makes setNewDataAndNotify mutate items
     * there.
     */
    private val singleTransformer = SingleTransformer<ChannelEpgList, ChannelEpgList> { single ->
        single
            .subscribeOn(rxPs.getScheduler(Priority.HIGH))
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Cleared on every channel switch, so a chunk still in flight for the previous channel never
     * reaches items; clearCache clears it too.
     */
    val disposables = CompositeDisposable()

    companion object {
        // Number of programs requested per side from DB and API, and the side size handed to each
        // ChannelEpgList.
        const val CHUNK_SIDE_SIZE = 15
        // The live segment is used alone only when it has at least this many programs on both
        // sides of the current one.
        private const val LIVE_CHUNK_MINIMUM_SIDE_SIZE = 2

        // Prefix of the API cache keys, so clearCache can drop them all with one wildcard pattern.
        private const val ADJACENT_PROGRAMS_CACHE_KEY_PREFIX = "channel_epg_adjacent_programs"
    }

    fun connect(
        configuration: Configuration,
        notifier: Notifier,
        changeObserver: ChangeObserver) {

        if (this.notifier != null) {
            throw IllegalStateException("Disconnect first before connecting again.")
        }

        Timber.d("#ChannelEpg connected")
        this.notifier = notifier
        this.changeObserver = changeObserver

        // An equal configuration keeps the loaded items, so reconnecting can show existing data at
        // once, which is then reported as already inserted.
        handleConfigurationChange(configuration)

        if (items.isNotEmpty()) {
            changeObserver.onFirstDataInserted()
        }

        // A full refresh, since no diff is tracked while disconnected.
        notifier.onChanged()
    }

    /**
     * Items and pending requests are kept, so a request finishing after disconnect still merges
     * into items but dispatches to nobody.
     */
    fun disconnect() {
        Timber.d("#ChannelEpg disconnected")
        this.notifier = null
        this.changeObserver = null
    }

    /**
     * Handles configuration change and eventually clear the list content.
     */
    private fun handleConfigurationChange(configuration: Configuration) {
        // Configuration is a data class, so this is structural equality; only a really different
        // configuration empties the list.
        if (this::configuration.isInitialized && this.configuration == configuration) {
            return
        }

        this.configuration = configuration

        // Edges are reset and the list emptied before the new configuration is applied, so the
        // list is rebuilt under the new mock settings.
        items.resetEdges()
        items.clear()
        items.configuration = configuration
    }

    fun onEventChanged(tsPlayable: TsPlayable) {
        Timber.d("#ChannelEpg onEventChanged (${tsPlayable.title} -> ${tsPlayable.startTime.toString("d. HH:mm")})")
        // The channel switch is handled first, which cancels any pending request for the old
        // channel before a new one is started.
        val needsLazyClearing = validateChannelChange(tsPlayable.channel, tsPlayable.program.isLive(timeInfo))
        Timber.d("#ChannelEpg #Clearing Needs Clearing? $needsLazyClearing")

        val newData = ChannelEpgItem.Data(tsPlayable)
        // When the list already covers the new event, no request is made.
        val updateNeeded = items.needsUpdate(newData)
        Timber.d("#ChannelEpg needsUpdate? $updateNeeded")
        if (!updateNeeded) {
            return
        }

        // The subscription joins disposables, so a later channel switch cancels it before its
        // result is merged.
        Rx.subscribeSingle(
            prepareChunkRequest(newData, needsLazyClearing),
            { setNewDataAndNotify(it, needsLazyClearing) },
            transformer = singleTransformer,
            disposables = disposables
        )
    }

    fun onEventChanged(livePlayable: LivePlayable) {
        // A live playable that converts to a TsPlayable takes the normal chunk path; otherwise a
        // single NoDataMock is merged right away without any request.
        val convertedTsPlayable = playableConverter.convertLivePlayableToTsPlayable(livePlayable)
        if (convertedTsPlayable != null) {
            return onEventChanged(convertedTsPlayable)
        }

        val needsLazyClearing = validateChannelChange(livePlayable.channel, true)

        // Carries only the current edges and the mock; setNewDataAndNotify merges it into the
        // existing items unless lazy clearing empties them first.
        val newData = ChannelEpgList(
            playableFactory,
            epgEdgeInfo,
            items.leftEdge,
            items.rightEdge,
            CHUNK_SIDE_SIZE,
            configuration)

        newData.addMissing(listOf(ChannelEpgItem.NoDataMock(livePlayable)))

        setNewDataAndNotify(newData, needsLazyClearing)
    }

    /**
     * @return TRUE if needs clearing.
     */
    private fun validateChannelChange(channel: Channel, isProgramLive: Boolean): Boolean {
        Timber.d("#ChannelEpg channel change validation, isChange? ${currentChannel != channel}")
        // Only a real channel switch does anything; for the same channel the list is left alone
        // and false is returned.
        if (currentChannel != channel) {
            disposables.clear()

            currentChannel = channel

            // For a live target under this setting, the old items stay visible with reset edges.
            // True makes setNewDataAndNotify empty the list only when the new data arrives, so no
            // loading mocks are shown.
            if (configuration.loadingMocksOnlyForNonLiveTransition) {
                if (isProgramLive) { // live transition, loading mocks are not inserted
                    items.resetEdges()
                    return true // needs clearing
                }
            }

            // Otherwise the list is switched to the new channel at once and the diff from the old
            // contents is dispatched immediately, before any data is loaded.
            val oldItems = items.toList()
            items.onChannelChanged(channel)

            val diffResult = DiffUtil.calculateDiff(ChannelEpgDiffCallback(oldItems, items))
            changeObserver?.onLoadingMocksInserted()
            notifier?.let { diffResult.dispatchUpdatesTo(it) }
        }

        return false
    }

    /**
     * Prepares to perform EPG pre-population request based on the current items state and specified
     * item. Data are taken from the live segment if possible, otherwise from DB and then from API.
     *
     * @param needsLazyClearing is TRUE when the list of all is needed to be emptied. Then, the emptying happens later
     * in the process to ensure calculation is done correctly.
     */
    private fun prepareChunkRequest(
        currentItem: ChannelEpgItem.Data,
        needsLazyClearing: Boolean
    ): Single<ChannelEpgList> {

        val channel = currentItem.channel

        Timber.d("#ChannelEpg chunk | preparing request")

        return buildChunkRequestPrerequisites(currentItem, channel, needsLazyClearing)
            .flatMap { requestPrerequisites ->
                val newData = requestPrerequisites.first
                // A missing live segment counts as empty, giving zero neighbours and forcing the
                // database path.
                val liveSegment = requestPrerequisites.second ?: TreeSet()

                val isLive = currentItem.program != null && currentItem
                    .program
                    .isLive(timeInfo.now)

                // Example: a segment with one program before the live one and three after gives
                // previous count 1, below 2, so the database path is taken even though the event
                // is live.
                val hasEnoughNextItems =
                    isLive && liveSegment.nextItemsCount(currentItem.program) >= LIVE_CHUNK_MINIMUM_SIDE_SIZE
                val hasEnoughPreviousItems =
                    isLive && liveSegment.previousItemsCount(currentItem.program) >= LIVE_CHUNK_MINIMUM_SIDE_SIZE

                if (isLive && hasEnoughNextItems && hasEnoughPreviousItems) {
                    Timber.d("#ChannelEpg chunk | is live")
                    // The whole live segment is merged, not just the neighbours counted above.
                    newData.addMissingAndHandleEdges(channel, liveSegment)
                    return@flatMap Single.just(newData)
                }

                Timber.d("#ChannelEpg chunk | is not live -> downloading from db")
                newData.debugPrint()

                // The database is asked first, and the API only if computeUpdate still reports a
                // gap after merging DB data.
                return@flatMap getChunkDataFromDb(newData, currentItem).flatMap { dbData ->
                    newData.addMissingAndHandleEdges(channel, dbData)
                    Timber.d("#ChannelEpg chunk | DB data -> ${dbData.joinToString(", ") { it.startTime.toString("d. HH:mm") } }")
                    Timber.d("#ChannelEpg chunk | DB After insert from DB")
                    newData.debugPrint()

                    return@flatMap if (newData.needsUpdate(currentItem)) {
                        Timber.d("#ChannelEpg chunk | missing in DB -> downloading from API")
                        newData.debugPrint()
                        // API programs are written to the database before being merged; concat
                        // runs these in order, so a failed insert skips the merge and the Single
                        // fails.
                        getChunkDataFromApi(newData, currentItem).flatMapCompletable { apiData ->
                            Completable.concat(
                                listOf(
                                    database.rawInsertPrograms(apiData),
                                    Completable.fromAction {
                                        Timber.d("#ChannelEpg chunk | API data -> ${apiData.joinToString(", ") { it.startTime.toString("d. HH:mm") }}")
                                        newData.addMissingAndHandleEdges(channel, apiData)
                                        Timber.d("#ChannelEpg chunk | API After insert from API")
                                        newData.debugPrint()
                                    }
                                )
                            )
                        }.andThen(Single.just(newData))
                    } else {
                        Single.just(newData)
                    }
                }
            }
    }

    /**
     * Performs necessary calculation for cache and helping values usage for each [prepareChunkRequest] call.
     */
    private fun buildChunkRequestPrerequisites(
        itself: ChannelEpgItem,
        channel: Channel,
        needsLazyClearing: Boolean
    ): Single<Pair<ChannelEpgList, TreeSet<Program>?>> {
        // Items and edges are read on the calling thread, where they are mutated.
        val leftEdgeSnapshot = items.leftEdge
        val rightEdgeSnapshot = items.rightEdge
        val itemsSnapshot = items.toMutableList()
        return Single.fromCallable {
            val newData = ChannelEpgList(
                playableFactory,
                epgEdgeInfo,
                leftEdgeSnapshot,
                rightEdgeSnapshot,
                CHUNK_SIDE_SIZE,
                configuration
            )

            // With lazy clearing the old items are left out, so computeUpdate sees only the
            // current item and asks for data around it; the real list is emptied later.
            if (!needsLazyClearing) {
                newData.addMissing(itemsSnapshot)
            }

            newData.addMissing(sortedSetOf(itself))
            // The live segment is fetched inside the same callable, so it also runs on the
            // subscription scheduler.
            Pair(newData, epgRepository.getLiveSegmentForChannel(channel))
        }
    }

    /**
     * computeUpdate decides which sides are missing. Left and Right load CHUNK_SIDE_SIZE programs
     * from the given program, and None needs no query.
     */
    private fun getChunkDataFromDb(data: ChannelEpgList, currentItem: ChannelEpgItem): Single<TreeSet<Program>> = when (val edge = data.computeUpdate(currentItem)) {
        is NeedsUpdate.None -> Single.just(TreeSet())
        is NeedsUpdate.Left -> database.getPreviousPrograms(edge.from, CHUNK_SIDE_SIZE)
        is NeedsUpdate.Right -> database.getNextPrograms(edge.from, CHUNK_SIDE_SIZE)
        is NeedsUpdate.Both -> {
            val previousPrograms = database.getPreviousPrograms(edge.fromLeft, CHUNK_SIDE_SIZE)
            val nextPrograms = database.getNextPrograms(edge.fromRight, CHUNK_SIDE_SIZE)
            // Both queries run and their results are merged into one TreeSet, where programs
            // comparing equal are kept once.
            Single.zip(
                previousPrograms, nextPrograms,
                BiFunction { previous: TreeSet<Program>, next: TreeSet<Program> ->
                    TreeSet(previous).apply {
                        addAll(next)
                    }
                })
        }
    }

    /**
     * Fetches needed data from API. Depending on the provided list state, it will fetch from both edges, left or right.
     */
    private fun getChunkDataFromApi(data: ChannelEpgList, currentItem: ChannelEpgItem): Single<TreeSet<Program>> {
        // Only Data items carry a program to centre an API request on; anything else yields an
        // empty set.
        if (currentItem !is ChannelEpgItem.Data) {
            return Single.just(sortedSetOf())
        }

        // A one-sided gap asks CHUNK_SIDE_SIZE programs on that side of the edge program and none
        // on the other. Both centres the request on the current program with CHUNK_SIDE_SIZE per
        // side.
        val (firstEdgeProgram, leftEdgeCountTarget, rightEdgeCountTarget) = when (val edge =
            data.computeUpdate(currentItem)) {
            is NeedsUpdate.None -> return Single.just(sortedSetOf())
            is NeedsUpdate.Left -> Triple(edge.from, CHUNK_SIDE_SIZE, 0)
            is NeedsUpdate.Right -> Triple(edge.from, 0, CHUNK_SIDE_SIZE)
            is NeedsUpdate.Both -> Triple(currentItem.program, CHUNK_SIDE_SIZE, CHUNK_SIDE_SIZE)
        }

        // The edges of data are adjusted from the raw chunk before it is returned for the database
        // insert and merge.
        return getAdjacentProgramsFromApi(firstEdgeProgram, leftEdgeCountTarget, rightEdgeCountTarget)
            .flatMap { apiData ->
                updateEdges(data, apiData, firstEdgeProgram, leftEdgeCountTarget, rightEdgeCountTarget)
                Single.just(apiData)
            }
    }

    private fun getAdjacentProgramsFromApi(
        currentProgram: Program,
        leftSideCount: Int,
        rightSideCount: Int
    ) : Single<TreeSet<Program>> {
        // The counts and event id are part of the key, so requests for different windows never
        // share a cached result.
        val key =
            "${ADJACENT_PROGRAMS_CACHE_KEY_PREFIX}:$leftSideCount:$rightSideCount:${currentProgram.eventId}"

        val cacheTime = Duration.standardSeconds(30)

        val request = api.getAdjacentPrograms(
            currentProgram.channelId,
            currentProgram.eventId,
            leftSideCount,
            rightSideCount)
            .map { programs ->
                return@map TreeSet(programs.filter {
                    // Drops programs lying wholly outside the EPG window; a program overlapping an
                    // edge is kept.
                    it.endTime.isEqualOrAfter(epgEdgeInfo.leftEdge) && it.startTime.isEqualOrBefore(epgEdgeInfo.rightEdge)
                })
            }

        // Identical requests within 30 seconds share one cached result.
        return baseRepository.cachedSingle(key, request, cacheTime)
    }

    private fun updateEdges(
        data: ChannelEpgList,
        apiChunk: TreeSet<Program>,
        middle: Program,
        expectedLeftCount: Int,
        expectedRightCount: Int
    ) {
        // RULE #1: First track left: if the number of left items is lower than requested, change edge.
        val itemsLeftCount = apiChunk.previousItemsCount(middle)
        // Example: 15 were asked on the left and 6 came back before the middle, so 6 lies in 1
        // until 15 and the left edge moves to the first program's start. An empty side or a full
        // count leaves the edge unchanged, and an expected count of 0 never matches.
        if (itemsLeftCount in 1 until expectedLeftCount) {
            data.leftEdge = apiChunk.first().startTime
            Timber.d("#ChannelEpg #Edge changing left edge to ${data.leftEdge?.toString("d. HH:mm")}")
        }

        // RULE #2: Then track right: if the number of right items is lower than requested, change edge.
        val itemsRightCount = apiChunk.nextItemsCount(middle)
        if (itemsRightCount in 1 until expectedRightCount) {
            data.rightEdge = apiChunk.last().endTime
            Timber.d("#ChannelEpg #Edge changing right edge to ${data.rightEdge?.toString("d. HH:mm")}")
        }
    }

    private fun setNewDataAndNotify(newData: ChannelEpgList, needsLazyClearing: Boolean) {
        Timber.d("#ChannelEpg previous state: ")
        items.debugPrint()
        // The snapshot is taken before any clearing, so the diff also covers the removal of the
        // old rows.
        val oldItems = items.toList()
        Timber.d("#ChannelEpg new state: ")
        newData.debugPrint()

        if (needsLazyClearing) {
            items.clear()
        }

        // Computed after the lazy clearing, so a cleared list always counts as a first data
        // insert, as does a list still showing loading mocks.
        val needsFirstDataInsertTransition = items.isEmpty() || items.any { it is ChannelEpgItem.LoadingMock }

        // The new list's edges replace the current ones, including edges moved by updateEdges.
        items.leftEdge = newData.leftEdge
        items.rightEdge = newData.rightEdge

        items.addMissing(newData)

        val diffResult = DiffUtil.calculateDiff(ChannelEpgDiffCallback(oldItems, items))

        if (needsFirstDataInsertTransition) { // first actual data insert
            changeObserver?.onFirstDataInserted()
        }

        notifier?.let { diffResult.dispatchUpdatesTo(it) }
    }

    fun getAdjacentPrograms(program: Program?): Single<AdjacentItems<Program>> {
        if (program == null) {
            return Single.just(AdjacentItems())
        }

        // 1. First check in-memory data and if either side is cut (meaning last or first item) continue
        val listEntry = items.firstOrNull { (it as? ChannelEpgItem.Data)?.program == program }
        val previousItemFromList = listEntry?.let { items.previous(it) as? ChannelEpgItem.Data }
        val nextItemFromList = listEntry?.let { items.next(it) as? ChannelEpgItem.Data }

        if (listEntry != null && previousItemFromList != null && nextItemFromList != null) {
            return Single.just(AdjacentItems(previousItemFromList.program, nextItemFromList.program))
        }

        // 2. Then check in DB
        return database.getAdjacentPrograms(program)
            .flatMap { programs ->
                // 3. Then use API to get adjacent
                if (programs.nextItem != null && programs.previousItem != null) {
                    return@flatMap Single.just(programs)
                }

                getAdjacentProgramsFromApi(program, 1, 1)
                    .map { apiPrograms ->
                        return@map AdjacentItems(apiPrograms.lower(program), apiPrograms.higher(program))
                    }
            }
    }

    /**
     * Resets connection state as well as data, so connect can be called again afterwards, and
     * drops every cached adjacent-program response.
     */
    override fun clearCache() {
        notifier = null
        changeObserver = null
        currentChannel = null
        items.resetEdges()
        items.clear()
        disposables.clear()
        baseRepository.clearKeys("$ADJACENT_PROGRAMS_CACHE_KEY_PREFIX*")
    }

    /**
     * Throws for an index outside the list; getItemAtOrNull returns null instead.
     */
    fun getItemAt(index: Int): ChannelEpgItem = items[index]

    fun getItemAtOrNull(index: Int): ChannelEpgItem? = items.getOrNull(index)

    fun getItemCount(): Int = items.size

    fun indexOf(item: ChannelEpgItem): Int = items.indexOf(item)

    /**
     * Returns -1 when no Data item holds an equal playable.
     */
    fun indexOfPlayable(playable: TsPlayable): Int =
        items.indexOfFirst { (it as? ChannelEpgItem.Data)?.playable == playable }

    fun onTrimMemory() {

    }

    /**
     * Receives the DiffUtil updates, plus onChanged for the full refresh on connect.
     */
    interface Notifier : ListUpdateCallback {
        fun onChanged()
    }

    /**
     * onLoadingMocksInserted follows an immediate channel switch, and onFirstDataInserted follows
     * the first real data replacing an empty or mock-filled list.
     */
    interface ChangeObserver {
        fun onLoadingMocksInserted()
        fun onFirstDataInserted()
    }

    /**
     * Result of computeUpdate, naming which sides of the list lack data and the program each
     * missing side is loaded from.
     */
    sealed class NeedsUpdate {
        class None : NeedsUpdate()
        class Left(val from: Program) : NeedsUpdate()
        class Right(val from: Program) : NeedsUpdate()
        class Both(val fromLeft: Program, val fromRight: Program) : NeedsUpdate()
    }

    /**
     * Compared by value in handleConfigurationChange, so changing any field empties the list.
     */
    data class Configuration(
        val includeEdgeMocks: Boolean,
        val loadingMockCount: Int,
        val loadingMocksOnlyForNonLiveTransition: Boolean
    )
}
