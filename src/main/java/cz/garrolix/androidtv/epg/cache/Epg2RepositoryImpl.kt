/*
 * Keeps an in-memory window of guide events around the area the guide shows, filling it from the
 * local database and, where the database lacks data, from the network API. Each chunk pushed into
 * input is widened by hours and channels, and the cache is trimmed to that widened range. A
 * boolean hour-by-channel matrix of what the database and running downloads already cover then
 * picks between downloading the bounding box of the missing cells or reading the database.
 * Downloaded programs are inserted into the database, which triggers a read that merges events
 * into persistentCache and emits dataRefreshed. rangeCacheX and rangeCacheY track the covered
 * area, while networkRequestsInProgress and dbInProgress stop overlapping downloads and parallel
 * reads; connect must run before chunks are handled.
 */
package cz.garrolix.androidtv.epg.cache

import cz.garrolix.android.common.extensions.hourFloor
import cz.garrolix.android.common.extensions.isEqualOrAfter
import cz.garrolix.android.common.extensions.isEqualOrBefore
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.time.EpgEdgeInfo
import cz.garrolix.android.entities.epg.EpgRange
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.androidapi.Api
import cz.garrolix.androidapi.model.BackdropSize
import cz.garrolix.androidtv.epg.cache.data.CacheRangeX
import cz.garrolix.androidtv.epg.cache.data.CacheRangeY
import cz.garrolix.androidtv.epg.cache.data.DirectionX
import cz.garrolix.androidtv.epg.cache.data.DirectionY
import cz.garrolix.androidtv.epg.cache.data.EpgOutput
import cz.garrolix.androidtv.epg.cache.data.RequestDirectionX
import cz.garrolix.androidtv.epg.cache.data.RequestDirectionY
import cz.garrolix.androidtv.epg.item.EpgItem
import cz.garrolix.androidtv.repository.epg.EpgCacheDatabaseCalls
import cz.garrolix.androidtv.rxjava.scheduler.pending.SinglePendingScheduler
import cz.garrolix.androidtv.util.ChannelPositionUtil
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers.io
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Interval
import org.joda.time.Minutes
import org.joda.time.Period
import timber.log.Timber

/**
 * Singleton, so the cache, the in-flight lists and the covered range are shared by every caller
 * until disconnect clears them.
 */
@Singleton
class Epg2RepositoryImpl @Inject constructor(
        private val api: Api,
        private val database: EpgCacheDatabaseCalls,
        private val epgEdgeInfo: EpgEdgeInfo,
        private val channelPositionUtil: ChannelPositionUtil
) : Epg2Repository {

    companion object {
        private const val PRINT_DATA_AVAILABILITY_MATRIX = false
        /**
         * Hours added on each side of the visible range; also the margin getEpgMoveDirection uses
         * to decide whether the user left the cached area.
         */
        private const val CACHE_CHUNK_SIZE_X = 6
        /**
         * Extra hours checked in the direction of movement once the cache holds data, so downloads
         * run ahead of scrolling.
         */
        private const val NETWORK_CHECK_SIZE_X = CACHE_CHUNK_SIZE_X + 2
        /**
         * Minimum length in hours of a follow-up download, enforced by changeRequestDuration in
         * the direction of movement.
         */
        private const val NETWORK_MIN_CHUNK_SIZE_X = 4
        /**
         * Channels added above and below the visible rows, and also the minimum channel count of a
         * follow-up download.
         */
        private const val EXTENDED_RANGE_Y = 5
    }

    /**
     * A channel's position in this list is the channel index used by every range here; channelTo
     * is used as an exclusive end in subList calls.
     */
    override var channels: List<Channel> = emptyList()
        private set

    /**
     * Guards networkRequestsInProgress and, in the methods that synchronize on it, rangeCacheX and
     * rangeCacheY.
     */
    private val lock = Any()
    /**
     * Channel id to (cache key, event) pairs sorted by key; the key comes from
     * getFullEventCacheKey with the start's day of year and hour and is used for ordering and
     * trimming.
     */
    private val persistentCache = ConcurrentHashMap<String, List<Pair<Float, EpgItem.Event>>>()

    /**
     * True while a database read runs; set by compareAndSet in loadLocalStorageData and cleared on
     * success, on an empty result, by localStorageHandler on an exception, or by disconnect.
     */
    val dbInProgress = AtomicBoolean(false)
    /**
     * Ranges of running downloads; added when the download Single is subscribed, removed after the
     * insert or on any failure.
     */
    private val networkRequestsInProgress = mutableListOf<EpgRange>()
    /**
     * Null until the first events are cached; disconnect resets it, as does a trim to a window
     * that no longer overlaps it.
     */
    private var rangeCacheX: CacheRangeX? = null
    private var rangeCacheY: CacheRangeY? = null
    /**
     * Set by every handled chunk before checkDataState runs, so download callbacks can reload the
     * latest area instead of the one they fetched.
     */
    private lateinit var lastExtendedRange: EpgRange
    private lateinit var lastVisibleRange: EpgRange

    /**
     * A PublishSubject replays nothing, so chunks sent before connect subscribes are lost.
     */
    override val input: Subject<EpgRequestChunk> = PublishSubject.create()
    /**
     * Emitted after each database read that returned programs and was merged into the cache.
     */
    override val dataRefreshed: Subject<Unit> = PublishSubject.create()
    override val dataInvalidated: Subject<Unit> = PublishSubject.create()

    private val pendingScheduler = SinglePendingScheduler()
    /**
     * Download Singles subscribe on pendingScheduler and deliver their results on the IO pool.
     */
    private fun <I> generateTransformer(): SingleTransformer<I, I> = SingleTransformer {
        it.subscribeOn(pendingScheduler).observeOn(io())
    }

    /**
     * A SupervisorJob keeps one failed database read from cancelling the others; disconnect
     * cancels only its children so the scope stays usable.
     */
    private val epgJobs = SupervisorJob()
    private val epgScope = CoroutineScope(Dispatchers.IO + epgJobs)
    /**
     * Clears dbInProgress when a read throws; without it, every later read would be skipped as
     * blocked. The exception is not logged.
     */
    private val localStorageHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler
    {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            dbInProgress.set(false)
        }
    }

    /**
     * Cleared rather than disposed on disconnect; a cleared CompositeDisposable still accepts new
     * subscriptions, so connect can run again.
     */
    private val disposables = CompositeDisposable()

    /**
     * Each chunk is widened, recorded as the visible and extended range, trims the cache, then
     * decides between a download and a database read.
     */
    override fun connect(channels: List<Channel>) {
        this.channels = channels
        // The move direction is taken before cleanUpCache shrinks the covered range, and
        // lastExtendedRange is set before any download can complete.
        val onNext: (EpgRequestChunk) -> Unit = { chunk ->
            val extendedRangeData = checkRequestedRange(chunk)
            lastVisibleRange = EpgRange(
                    start = chunk.from,
                    end = chunk.to,
                    channelFrom = chunk.channelIndexFrom,
                    channelTo = chunk.channelIndexTo
            )
            lastExtendedRange = extendedRangeData.range
            cleanUpCache(extendedRangeData.range)
            checkDataState(extendedRangeData)
        }
        // Subscribed at once, not later on the IO pool: the guide sends its first chunk right after connect, and the
        // subject keeps no chunk sent before the subscription.
        val transformer = ObservableTransformer<EpgRequestChunk, EpgRequestChunk> {
            // Chunks are handled on the IO pool because checkDataState blocks on a database query.
            it.observeOn(io())
        }

        Rx.subscribeObservable(input, onNext, onError = { Timber.e(it) }, transformer = transformer, disposables = disposables)
    }

    /**
     * Cancels the coroutine children first so a running read cannot refill the cache after it is
     * cleared.
     */
    override fun disconnect() {
        epgJobs.children.forEach { it.cancel() }
        disposables.clear()
        rangeCacheX = null
        rangeCacheY = null
        channels = emptyList()
        persistentCache.clear()
        // Reset here because the exception handler does not run for a cancelled read.
        dbInProgress.set(false)
        synchronized(lock) { networkRequestsInProgress.clear() }
    }

    /**
     * Builds output from the current cache only; a channel with no cached list contributes no
     * events. toMap keeps channel order, so events come out grouped in channel order.
     */
    override fun getLatestData(): EpgOutput {
        val channelEventMap = channels.mapIndexed { i, channel ->
            val list = persistentCache[channel.id]?.map { it.second } ?: emptyList()
            return@mapIndexed channel to list
        }.toMap()
        // The displayed position receives the 1-based index.
        val channelItems = channels.mapIndexed { i, channel ->
            EpgItem.ChannelItem(channel, i, channelPositionUtil.getDisplayedPosition(channel, i + 1))
        }

        return EpgOutput(channels = channelItems, events = channelEventMap.values.flatten())
    }

    /**
     * Checks whether the currently visible area is covered by the cached range.
     */
    override fun isLatestRangeLoaded(): Boolean {
        if (!::lastVisibleRange.isInitialized) return false
        val lastVisible = lastVisibleRange
        val cacheX = rangeCacheX ?: return false
        val cacheY = rangeCacheY ?: return false

        // All four bounds are inclusive; a cache exactly equal to the visible area counts as
        // loaded.
        val startXOk = cacheX.start.isEqualOrBefore(lastVisible.start)
        val endXOk = cacheX.end.isEqualOrAfter(lastVisible.end)
        val startYOk = cacheY.from <= lastVisible.channelFrom
        val endYOk = cacheY.to >= lastVisible.channelTo

        return startXOk && endXOk && startYOk && endYOk;
    }

    /**
     * Example: visible 14:20 to 16:40 on channels 10 to 20 floors to 14:00 to 16:00, then widens
     * to 08:00 to 22:00 and channels 5 to 25, clipped to the guide edges and to 0 to
     * channels.size.
     */
    private fun checkRequestedRange(request: EpgRequestChunk): RequestDirectionX {
        val extendedRange = EpgRange(
                start = request.from.hourFloor(),
                end = request.to.hourFloor(),
                channelFrom = request.channelIndexFrom,
                channelTo = request.channelIndexTo
        )
        // Direction is judged on the floored but not yet widened range against the previous
        // covered range.
        val epgMoveDirection = getEpgMoveDirection(extendedRange)
        extendedRange.start = extendedRange.start.minusHours(CACHE_CHUNK_SIZE_X)
        extendedRange.end = extendedRange.end.plusHours(CACHE_CHUNK_SIZE_X)

        if (extendedRange.start.isBefore(epgEdgeInfo.leftEdge))
            extendedRange.start = epgEdgeInfo.leftEdge
        if (extendedRange.end.isAfter(epgEdgeInfo.rightEdge))
            extendedRange.end = epgEdgeInfo.rightEdge

        extendedRange.channelFrom = extendedRange.channelFrom - EXTENDED_RANGE_Y
        extendedRange.channelTo = extendedRange.channelTo + EXTENDED_RANGE_Y

        extendedRange.channelFrom = extendedRange.channelFrom.coerceAtLeast(0)
        // channels.size is the upper bound because channelTo is used as an exclusive end.
        extendedRange.channelTo = extendedRange.channelTo.coerceAtMost(channels.size)

        return RequestDirectionX(
                range = extendedRange,
                directionX = epgMoveDirection
        )
    }

    private fun checkDataState(extendedRangeData: RequestDirectionX) {
        // The check window can extend further than the extended range, so the matrix may include
        // hours past the area that will later be read from the database.
        val checkLength = getNetworkCheckLength(extendedRangeData.range, extendedRangeData.directionX)
        // A Period built from milliseconds fills only time fields, so spans longer than a day
        // still give all their hours; partial hours are dropped. Example: 08:00 to 22:00 gives 14.
        val hours = Period(checkLength.end.millis - checkLength.start.millis).hours
        // channelTo is exclusive, so this is the number of matrix columns.
        val channelsLength = (checkLength.channelTo - checkLength.channelFrom)

        val matrix = projectDbIntoMatrixIfNeeded(checkLength, hours, channelsLength)

        createRequestFromMap(checkLength, matrix, hours, channelsLength)
    }

    // Marks every hour/channel cell already covered by the database or by a running network request
    private fun projectDbIntoMatrixIfNeeded(extendedRangeData: EpgRange, hoursLength: Int, channelsLength: Int): Array<Array<Boolean>> {
        // Indexed [hour][channel]; false means no data and no running download covers that cell.
        val matrix = Array(hoursLength) { Array(channelsLength) { false } }

        // Running downloads count as covered, so a gap already being fetched does not trigger a
        // second request. blockingGet holds the IO thread until the query returns.
        val programsInRange = database.getAllRangesInVisibleArea(extendedRangeData).blockingGet() + getNetworkRequestsInProgress()

        programsInRange.forEach { program ->
            val range = EpgRange(
                    start = program.start,
                    end = program.end,
                    channelFrom = program.channelFrom,
                    channelTo = program.channelTo
            )
            // Each covered range is clipped to the check window so its indexes stay inside the
            // matrix.
            if (range.start.isBefore(extendedRangeData.start))
                range.start = extendedRangeData.start
            if (range.end.isAfter(extendedRangeData.end))
                range.end = extendedRangeData.end
            range.channelFrom = range.channelFrom.coerceAtLeast(extendedRangeData.channelFrom)
            range.channelTo = range.channelTo.coerceAtMost(extendedRangeData.channelTo)

            val startH = getDurationInHours(extendedRangeData.start.millis, range.start.millis)
            val endH = getDurationInHours(extendedRangeData.start.millis, range.end.millis)

            // Columns are relative to the window's first channel and the end is exclusive.
            // Example: window from channel 5, range 7 to 9, marks columns 2 and 3.
            for (channelIndex in (range.channelFrom - extendedRangeData.channelFrom) until (range.channelTo - extendedRangeData.channelFrom)) {
                for (hourIndex in startH until endH) {
                    matrix[hourIndex][channelIndex] = true
                }
            }
        }

        return matrix
    }

    /**
     * Finds the bounding box of the uncovered cells. Example: 14 hours by 20 channels with only
     * hours 12 and 13 missing on every channel gives hours 12 to 13 and channels 0 to 19.
     */
    private fun createRequestFromMap(extendedRangeData: EpgRange, dataMatrix: Array<Array<Boolean>>? = null, hoursLength: Int, channelsLength: Int) {
        // These sentinels stay at MAX_VALUE only when every cell is covered.
        var minHour = Int.MAX_VALUE
        var maxHour = 0
        var minChannel = Int.MAX_VALUE
        var maxChannel = 0

        if (dataMatrix != null)
            for (channelIndex in 0 until channelsLength)
                for (hourIndex in 0 until hoursLength) {
                    val value = dataMatrix[hourIndex][channelIndex]
                    if (value == false) {
                        maxHour = maxHour.coerceAtLeast(hourIndex)
                        minHour = minHour.coerceAtMost(hourIndex)
                        maxChannel = maxChannel.coerceAtLeast(channelIndex)
                        minChannel = minChannel.coerceAtMost(channelIndex)
                    }
                }

        // When no download is started, because nothing is missing or an overlapping one is
        // running, the cache is filled from the database; a started download triggers its own read
        // after the insert.
        if (!createNetworkRequestIfNeeded(extendedRangeData,
                        minHour, maxHour, minChannel, maxChannel,
                        hoursLength, channelsLength)
        ) {
            loadLocalStorageData(extendedRangeData)
        }
    }

    /**
     * The boolean arguments tell whether the gap touches the first or last column or row of the
     * matrix, which picks the request's shape and direction.
     */
    private fun createNetworkRequestIfNeeded(extendedRangeData: EpgRange, minHour: Int, maxHour: Int, minChannel: Int, maxChannel: Int, hoursLength: Int, channelsLength: Int): Boolean {
        if (minHour == Int.MAX_VALUE || minChannel == Int.MAX_VALUE)
            return false

        val channelRangeToDownload = findChannelsToDownload(
                extendedRangeData,
                minChannel == 0,
                maxChannel == (channelsLength - 1),
                minChannel,
                maxChannel)

        val range = findProgramsToDownload(
                extendedRangeData,
                minHour == 0,
                maxHour == (hoursLength - 1),
                minHour,
                maxHour,
                channelRangeToDownload)

        // Registration in networkRequestsInProgress happens when loadFromNetwork's Single is
        // subscribed, not here.
        return if (addNetworkRequestInProgressIfNeeded(range)) {
            loadFromNetwork(range)
            true // Network request created
        } else false
    }

    /**
     * IntRange is used only as a (channelFrom, exclusive channelTo) pair; callers read first and
     * last as those two values.
     */
    private fun findChannelsToDownload(extendedRangeData: EpgRange, isTop: Boolean, isBottom: Boolean, minChannel: Int, maxChannel: Int) = when {
        (isTop && isBottom) -> {
            // A gap touching both edges requests every channel of the window.
            RequestDirectionY(
                    range = IntRange(
                            extendedRangeData.channelFrom,
                            extendedRangeData.channelTo
                    ),
                    directionY = DirectionY.CENTER
            )
        }
        isBottom -> {
            // Example: window from channel 5, missing columns 3 to 19 of 20, gives channels 8 to
            // 25.
            RequestDirectionY(
                    range = IntRange(
                            extendedRangeData.channelFrom + minChannel,
                            extendedRangeData.channelFrom + maxChannel + 1
                    ),
                    directionY = DirectionY.BOTTOM
            )
        }
        isTop -> {
            RequestDirectionY(
                    range = IntRange(
                            extendedRangeData.channelFrom + minChannel,
                            extendedRangeData.channelFrom + maxChannel + 1
                    ),
                    directionY = DirectionY.TOP
            )
        }
        else -> {
            // A gap touching neither edge yields the span 0 to 0, which changeRequestDuration may
            // still widen.
            RequestDirectionY(
                    range = 0..0,
                    directionY = DirectionY.CENTER
            )
        }
    }

    /**
     * Picks the hours to download from where the gap sits in time, then sizes the request with
     * changeRequestDuration.
     */
    private fun findProgramsToDownload(extendedRangeData: EpgRange, isLeft: Boolean, isRight: Boolean, minHour: Int, maxHour: Int, channelRangeToDownload: RequestDirectionY): EpgRange {
        val range = when {
            (isLeft && isRight) -> {
                changeRequestDuration(EpgRange(
                        start = extendedRangeData.start,
                        end = extendedRangeData.end,
                        channelFrom = channelRangeToDownload.range.first,
                        channelTo = channelRangeToDownload.range.last
                ), null, channelRangeToDownload.directionY)
            }
            isRight -> {
                // Example: window start 08:00 with missing hours 12 to 13 gives 20:00 to 22:00,
                // which changeRequestDuration widens to 20:00 to 00:00.
                changeRequestDuration(EpgRange(
                        start = extendedRangeData.start.plusHours(minHour),
                        end = extendedRangeData.start.plusHours(maxHour + 1),
                        channelFrom = channelRangeToDownload.range.first,
                        channelTo = channelRangeToDownload.range.last
                ), DirectionX.RIGHT, channelRangeToDownload.directionY)
            }
            isLeft -> {
                // isLeft means minHour is 0, so the start stays at the window start. Example:
                // maxHour 1 gives 08:00 to 10:00, widened to 06:00 to 10:00.
                changeRequestDuration(EpgRange(
                        start = extendedRangeData.start.minusHours(minHour),
                        end = extendedRangeData.start.plusHours(maxHour + 1),
                        channelFrom = channelRangeToDownload.range.first,
                        channelTo = channelRangeToDownload.range.last
                ), DirectionX.LEFT, channelRangeToDownload.directionY)
            }
            else -> {
                changeRequestDuration(EpgRange(
                        start = extendedRangeData.start,
                        end = extendedRangeData.end,
                        channelFrom = channelRangeToDownload.range.first,
                        channelTo = channelRangeToDownload.range.last
                ), null, channelRangeToDownload.directionY)
            }
        }

        return range
    }

    /**
     * Grows short requests toward the movement direction; the first load, with an empty cache,
     * keeps the range exactly as computed.
     */
    private fun changeRequestDuration(range: EpgRange, directionX: DirectionX?, directionY: DirectionY): EpgRange {
        if (persistentCache.isEmpty())
            return range

        // Request should be at least |NETWORK_MIN_CHUNK_SIZE_X| hours big
        val timeSize = Duration(range.start, range.end).standardHours.toInt()
        if (timeSize < NETWORK_MIN_CHUNK_SIZE_X) {
            if (directionX == DirectionX.RIGHT) {
                range.end = range.end.plusHours(NETWORK_MIN_CHUNK_SIZE_X - timeSize)
            } else if (directionX == DirectionX.LEFT) {
                range.start = range.start.minusHours(NETWORK_MIN_CHUNK_SIZE_X - timeSize)
            }
        }

        // Request should be at least |EXTENDED_RANGE_Y| channels big
        val channelSize = range.channelTo - range.channelFrom
        if (channelSize < (EXTENDED_RANGE_Y)) {
            if (directionY == DirectionY.TOP) {
                // Example: TOP with channels 20 to 22 has size 2, so it starts at 17.
                range.channelFrom = range.channelFrom - (EXTENDED_RANGE_Y - channelSize)
            } else if (directionY == DirectionY.BOTTOM) {
                range.channelTo = range.channelTo + (EXTENDED_RANGE_Y - channelSize)
            }

            // Only in this branch, a start below EXTENDED_RANGE_Y snaps to the first channel.
            if (range.channelFrom < EXTENDED_RANGE_Y) {
                range.channelFrom = 0
            }
        }

        // The end is clipped to the channel list because it is later used in subList.
        if (range.channelTo > channels.size) {
            range.channelTo = channels.size
        }

        return range
    }

    /**
     * Only checks for overlap; the range is added to the list later, when the download subscribes.
     */
    private fun addNetworkRequestInProgressIfNeeded(newRequest: EpgRange): Boolean {
        synchronized(lock) {
            // areItemsOverlaps shrinks the CacheRangeY side by one channel at each end before
            // comparing.
            val existingRange = networkRequestsInProgress.any { areItemsOverlaps(it, CacheRangeX(newRequest.start, newRequest.end), CacheRangeY(newRequest.channelFrom, newRequest.channelTo)) }
            if (!existingRange) {
                return true
            }
            return false
        }
    }

    /**
     * Deferred so the removal runs only after the preceding insert completes; List.remove drops
     * the first element equal to the range.
     */
    private fun removeNetworkRequestInProgress(networkRequestInProgress: EpgRange): Completable {
        return Completable.fromCallable {
            synchronized(lock) {
                networkRequestsInProgress.remove(networkRequestInProgress)
            }
        }
    }

    /**
     * Returns a copy so the caller can iterate without holding the lock.
     */
    private fun getNetworkRequestsInProgress(): List<EpgRange> {
        synchronized(lock) {
            return networkRequestsInProgress.toList()
        }
    }

    /**
     * Example: extended 08:00 to 22:00 moving RIGHT with a non-empty cache checks 08:00 to 06:00
     * the next day.
     */
    private fun getNetworkCheckLength(extendedRange: EpgRange, directionX: DirectionX): EpgRange {
        return EpgRange(
                start = extendedRange.start.minusHours(if (directionX == DirectionX.LEFT && persistentCache.isNotEmpty()) NETWORK_CHECK_SIZE_X else 0),
                end = extendedRange.end.plusHours(if (directionX == DirectionX.RIGHT && persistentCache.isNotEmpty()) NETWORK_CHECK_SIZE_X else 0),
                channelFrom = extendedRange.channelFrom,
                channelTo = extendedRange.channelTo
        )
    }

    /**
     * A read requested while another runs is dropped, not queued; the running read supplies the
     * refresh.
     */
    private fun loadLocalStorageData(extendedRangeData: EpgRange) {
        if (!dbInProgress.compareAndSet(false, true)) {
            Timber.d("#epg2r Database blocked.")
            return
        } else {
            Timber.d("#epg2r Database hit.")
        }

        epgScope.launch (localStorageHandler) {
            // channelTo is exclusive here and must not exceed channels.size.
            val ids = channels.subList(extendedRangeData.channelFrom, extendedRangeData.channelTo).map { it.id }
            val programs = database.getProgramsInRange(extendedRangeData, ids)
            // An empty result neither trims the cache nor emits dataRefreshed.
            if (programs.isEmpty()) {
                dbInProgress.set(false)
                return@launch
            }

            val programsGroupedByChannel = programs.groupBy { it.channelId }

            cacheEventsIn(programsGroupedByChannel, extendedRangeData)
            Timber.d("#epg2r Database loaded")

            // The flag is cleared before trimming and notifying, so a chunk handled meanwhile can
            // start the next read.
            dbInProgress.set(false)
            cleanUpCache(extendedRangeData)
            dataRefreshed.onNext(Unit)
        }
    }

    private fun loadFromNetwork(networkRange: EpgRange) {
        Timber.d("#epg2r Network start. ${networkRange.start} ${networkRange.end} ${networkRange.channelFrom}:${networkRange.channelTo}")

        // The registration runs at subscription, so the range counts as in flight from then until
        // the insert finishes or the call fails.
        val getWindow = apiGetWindow(networkRange.start, networkRange.end, channels.subList(networkRange.channelFrom, networkRange.channelTo))
                .doOnSubscribe { synchronized(lock) { networkRequestsInProgress.add(networkRange) } }

        Rx.subscribeSingle(getWindow, {
            insertItems(networkRange, it.values.flatten())
            Timber.d("#epg2r Network success. ${networkRange.start} ${networkRange.end} ${networkRange.channelFrom}:${networkRange.channelTo}")
        }, {
            // On failure the marker is removed and the latest extended range is reloaded from the
            // database.
            synchronized(lock) { networkRequestsInProgress.remove(networkRange) }
            loadLocalStorageData(lastExtendedRange)
            Timber.e(it)
        }, generateTransformer(), disposables)
    }

    private fun insertItems(networkRange: EpgRange, programs: List<Program>) {
        // The in-flight marker is removed after the insert completes or fails; success and failure
        // both reload from the database.
        val x = database.insertPrograms(networkRange, programs)
                .andThen(removeNetworkRequestInProgress(networkRange))
        // The insert and the marker removal run on the IO pool.
        val transformer = CompletableTransformer {
            it.subscribeOn(io()).observeOn(io())
        }

        // Success and failure both reload lastExtendedRange.
        Rx.subscribeCompletable(x, { loadLocalStorageData(lastExtendedRange) },
                { synchronized(lock) { networkRequestsInProgress.remove(networkRange) }; loadLocalStorageData(lastExtendedRange) },
                transformer, disposables)
    }

    /**
     * Walks channels from index 0 up to channelTo so each event gets its absolute channel index;
     * channels without new programs keep their existing list.
     */
    private fun cacheEventsIn(programByChannels: Map<String, List<Program>>, extendedRange: EpgRange) {
        channels.take(extendedRange.channelTo).forEachIndexed { index, channel ->
            val channelId = channel.id

            val cacheList = this.persistentCache[channelId]?.toMutableList() ?: mutableListOf()

            val newEvents = programByChannels[channelId]?.map { program ->
                val event = EpgItem.Event(channel, program, index,
                        program.availability == Program.Availability.PVR)
                return@map getFullEventCacheKey(event.program.startTime.dayOfYear, event.program.startTime.hourOfDay) to event
            } ?: emptyList()

            cacheList.addAll(newEvents)
            // distinct drops pairs that are equal by Pair equality, so a repeated read does not
            // duplicate events; sortBy is stable for equal keys.
            val list = cacheList.distinct().toMutableList()
            if (list.size > 1)
                list.sortBy { it.first }
            this.persistentCache[channelId] = list
        }

        // Widens the covered range to include the area just cached.
        updateRangeInCache(extendedRange)
    }

    /**
     * Drops channels outside the range and events whose key falls outside the start and end keys.
     */
    private fun cleanUpCache(extendedRange: EpgRange) {
        if (this.persistentCache.isEmpty())
            return

        val startKey = getFullEventCacheKey(extendedRange.start.dayOfYear, extendedRange.start.hourOfDay)
        val endKey = getFullEventCacheKey(extendedRange.end.dayOfYear, extendedRange.end.hourOfDay)

        channels.forEachIndexed { index, channel ->
            if (index > extendedRange.channelTo || index < extendedRange.channelFrom) {
                this.persistentCache.remove(channel.id)
            } else {
                val removeList = mutableListOf<Pair<Float, EpgItem.Event>>()

                val list = this.persistentCache[channel.id]?.toMutableList()
                list?.forEach {
                    // Both key bounds are inclusive.
                    if (!(startKey <= it.first && it.first <= endKey))
                        removeList.add(it)
                }

                list?.removeAll(removeList)
                // A channel in range without a list gets an empty one.
                this.persistentCache[channel.id] = list ?: mutableListOf()
            }
        }

        // Shrinks the covered range to match the trimmed cache.
        updateDisposedRangeInCache(extendedRange)
    }

    private fun areItemsOverlaps(epgItem: EpgRange, cacheRangeX: CacheRangeX?, cacheRangeY: CacheRangeY?): Boolean {
        // Joda intervals are half-open, so ranges that only touch end to start do not overlap.
        // Example: cache channels 10 to 20 are tested as 11 to 19.
        val rangeX = Interval(epgItem.start, epgItem.end).overlaps(Interval(cacheRangeX?.start, cacheRangeX?.end))
        val rangeY = IntRange(epgItem.channelFrom, epgItem.channelTo).isIntervalOverlap(IntRange(cacheRangeY?.from?.plus(1)
                ?: 0, cacheRangeY?.to?.minus(1) ?: 0))
        return rangeX && rangeY
    }

    /**
     * The first call adopts the new range; an overlapping one is merged into the union; a disjoint
     * one replaces the covered range.
     */
    private fun updateRangeInCache(newPosition: EpgRange) {
        synchronized(lock) {
            val newCacheRangeX = CacheRangeX(newPosition.start, newPosition.end)
            val newCacheRangeY = CacheRangeY(newPosition.channelFrom, newPosition.channelTo)

            if (rangeCacheX == null) {
                this.rangeCacheX = newCacheRangeX
            }
            if (rangeCacheY == null) {
                this.rangeCacheY = newCacheRangeY
            }
             if (areItemsOverlaps(newPosition, rangeCacheX, rangeCacheY)) {
                 val rangeX = rangeCacheX ?: return
                 val rangeY = rangeCacheY ?: return
                rangeX.start = if (rangeX.start.isAfter(newPosition.start)) newPosition.start else rangeX.start
                rangeX.end = if (rangeX.end.isBefore(newPosition.end)) newPosition.end else rangeX.end
                rangeY.from = rangeY.from.coerceAtMost(newPosition.channelFrom)
                rangeY.to = rangeY.to.coerceAtLeast(newPosition.channelTo)
            } else {
                rangeCacheX = newCacheRangeX
                rangeCacheY = newCacheRangeY
            }
        }
    }

    /**
     * Shrinks the covered range to its intersection with the kept area; with no overlap both are
     * reset, so isLatestRangeLoaded returns false and the next move counts as CENTER.
     */
    private fun updateDisposedRangeInCache(newPosition: EpgRange) {
        synchronized(lock) {
            val rangeX = rangeCacheX ?: return
            val rangeY = rangeCacheY ?: return

            if (!areItemsOverlaps(newPosition, rangeX, rangeY)) {
                this.rangeCacheX = null
                this.rangeCacheY = null
                return
            }

            rangeX.start = if (rangeX.start.isBefore(newPosition.start)) newPosition.start else rangeX.start
            rangeX.end = if (rangeX.end.isAfter(newPosition.end)) newPosition.end else rangeX.end
            rangeY.from = rangeY.from.coerceAtLeast(newPosition.channelFrom)
            rangeY.to = rangeY.to.coerceAtMost(newPosition.channelTo)
        }
    }

    /**
     * Example: cache 08:00 to 22:00 and floored visible 15:00 to 17:00 needs the cache end at
     * 23:00 or later, so it is not CENTER; since 22:00 is before 23:00 the move is RIGHT.
     */
    private fun getEpgMoveDirection(visibleRange: EpgRange): DirectionX {
        return when {
            isUserStaysInCenter(visibleRange) -> DirectionX.CENTER
            isUserGoesToRight(visibleRange) -> DirectionX.RIGHT
            else -> DirectionX.LEFT
        }
    }

    private fun isUserStaysInCenter(visibleRange: EpgRange): Boolean {
        // With nothing covered the move counts as CENTER, so no extra hours are checked.
        val cacheRangeX = this.rangeCacheX ?: return true

        cacheRangeX.start
                ?.let { it.isEqualOrBefore(visibleRange.start.minusHours(CACHE_CHUNK_SIZE_X)) }
                .let { if (it != true) return false }

        cacheRangeX.end
                ?.let { it.isEqualOrAfter(visibleRange.end.plusHours(CACHE_CHUNK_SIZE_X)) }
                .let { if (it != true) return false }

        return true
    }

    private fun isUserGoesToRight(epgRange: EpgRange): Boolean {
        // Reports RIGHT when the cache ends before the visible end plus CACHE_CHUNK_SIZE_X hours.
        synchronized(lock) { return (rangeCacheX?.end?.isBefore(epgRange.end.plusHours(CACHE_CHUNK_SIZE_X)) ?: false) }
    }

    /**
     * The window length is whole minutes between the two times. singleOrError fails if the API
     * stream is empty or emits more than one item, which sends loadFromNetwork down its failure
     * path.
     */
    private fun apiGetWindow(from: DateTime, to: DateTime, channels: List<Channel>): Single<Map<String, List<Program>>> {
        return api.getEpgWindow(
                from,
                Minutes.minutesBetween(from, to).minutes,
                includeDetail = true,
                posterSize = null,
                backdropSize = BackdropSize.HIGH,
                channels = channels
        ).singleOrError()
    }
}
