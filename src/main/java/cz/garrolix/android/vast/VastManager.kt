/*
 * Coordinates VAST ad tracking for an HLS stream played in ExoPlayer. It fetches ad schedules per
 * event through VastProvider and caches them by event and URL. On every rendered frame it maps the
 * broadcast position to the main ad playing at that moment, switches between content and ad state,
 * and posts listener callbacks to the main thread. ViewedFramesManager turns played frames into
 * tracking events, whose URLs go out through the provider. It also loads client ads that stand in
 * for a main ad, steps through them, and drives the transition jingle and pre-roll state;
 * connectToExoplayer comes first and release tears everything down.
 */
package cz.garrolix.android.vast

import android.os.Handler
import android.os.Looper
import android.util.LruCache
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.video.VideoFrameMetadataListener
import cz.garrolix.android.common.extensions.isIn
import cz.garrolix.android.entities.playable.AdPlayable
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.vast.debug.VastDebugInfoListener
import cz.garrolix.android.vast.eventhandler.VastEventHandler
import cz.garrolix.android.vast.exoplayer.ViewedFramesManager
import cz.garrolix.android.vast.model.VastAd
import cz.garrolix.android.vast.model.VastClientAd
import cz.garrolix.android.vast.model.VastEvent
import cz.garrolix.android.vast.model.VastEventType
import cz.garrolix.android.vast.model.VastIcon
import cz.garrolix.android.vast.model.VastMode
import cz.garrolix.android.vast.model.isPreRoll
import cz.garrolix.android.vast.model.preRollStartTime
import cz.garrolix.android.vast.overlay.AdOverlayListener
import cz.garrolix.android.vast.provider.AdBlockTimes
import cz.garrolix.android.vast.provider.BlockUtil
import cz.garrolix.android.vast.provider.VastProvider
import java.net.URLEncoder
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Duration
import timber.log.Timber

private const val STATE_LOGS = false

private const val EXTRA_LOGS = false

private const val TRACKING_EVENTS_LOGS = false

/**
 * Maximum number of event/URL entries the ad cache keeps before the least recently used one is
 * evicted.
 */
private const val CACHE_ITEM_COUNT = 25

/**
 * When supportClientAds is false, shouldSyncWrapper never allows a client-ad fetch.
 */
@Singleton
class VastManager @Inject constructor(
    private val vastProvider: VastProvider,
    internal val eventHandler: VastEventHandler,
    private val playableFactory: PlayableFactory,
    private val blockUtil: BlockUtil,
    private val vastFreeSeek: VastFreeSeek,
    private val vastPreRoll: VastPreRoll,
    @Named("supportClientAds")
    private val supportClientAds: Boolean
) {

    /**
     * Kept by onStateChanged. IDLE follows a player end, idle state, error or release; the other
     * two states come from the per-frame position check.
     */
    enum class State {
        IDLE,
        PLAYING_CONTENT,
        PLAYING_AD
    }

    /**
     * While a client ad is active, only PLAYER_CLIENT receives callbacks; otherwise the other two
     * slots do.
     */
    private enum class AdPlaybackListenerType {
        PLAYER_MAIN, PLAYER_CLIENT, DEBUG
    }

    /**
     * Used when updateAds gets no explicit event id and by every cache lookup; it needs a URL in
     * vastUrlMap before any ad can be found.
     */
    var activeEventId: String? = null

    /**
     * Main ad at the current position. It is set only through onStateChanged and cleared by
     * clearAdData or release; non-null means an ad is playing.
     */
    var currentAd: VastAd? = null
        private set
    /**
     * True when any ad in the last emitted list is in DAI mode.
     */
    var isDaiVastActive = false
        private set
    internal var isInteractive = false
        private set
    /**
     * Index into the current main ad's client-ad list; null means no client ad is active, which
     * isClientAdActive and many branches below test.
     */
    var currentClientAdIndex: Int? = null
        private set
    /**
     * When false, timeline changes no longer trigger an ad refresh.
     */
    var allowAutomaticUpdate: Boolean = true

    private val adPlaybackListeners: MutableMap<AdPlaybackListenerType, AdPlaybackListener> = mutableMapOf()

    /**
     * List of client ads for each VastAd.
     *   key -> main Ad id
     *   value -> list of client ads, if we haven't loaded any we have empty list
     */
    private val clientAds = ConcurrentHashMap<String, List<VastClientAd>>()

    /**
     * Remembers when the client ads of a main ad were synced, to prevent syncing them over and over.
     */
    private var syncedClientAds = ConcurrentHashMap<String, Long>()

    /**
     * Main ads already played while watching live, with their start times.
     */
    @Volatile
    private var mainAdsPlayedInLive: MutableSet<Pair<String, DateTime>> = CopyOnWriteArraySet()

    /**
     * Each client-ad fetch sets this from the provider. setTransitionJingleInProgress requires
     * Ready and moves it to InProgress; setTransitionJingleInProgressAsDone returns it to Empty.
     */
    private var transitionJingle: TransitionJingle = TransitionJingle.Empty

    /**
     * The player whose manifest and timeline drive updates; null before connectToExoplayer and
     * after release.
     */
    private var exoPlayer: ExoPlayer? = null
    private var frameMetadataListener: VideoFrameMetadataListener? = null

    // Scope which exists while the manager exists.
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Every listener and overlay callback is posted through this handler, so it runs on the main
     * thread whatever thread detected the change.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    private var state = State.IDLE

    /**
     * Maps an event id to its VAST XML URL; for an event without an entry, retrieveVastAds clears
     * the ad data instead of fetching.
     */
    private val vastUrlMap = mutableMapOf<String, String>()
    /**
     * Blocks grouped from the active event's ad map on each emit; getAdBlock searches them in
     * order.
     */
    @Volatile
    private var adBlocks: List<AdBlockTimes> = emptyList()
    private val vastEventCache = LruCache<VastCacheKey, EventAdData>(CACHE_ITEM_COUNT)
    /**
     * Only one schedule fetch runs at a time, because starting a new one cancels this job.
     */
    private var xmlJob: Job? = null
    /**
     * Starting a client-ad fetch for one main ad cancels any fetch still running for another.
     */
    private var updateWrapperJob: Job? = null

    /**
     * Single-thread executor on which frame positions are processed one by one. It is created on
     * the first connect and shut down on release.
     */
    private var threadPool: ExecutorService? = null

    /**
     * Bridge through which ViewedFramesManager reads the live ad state and reports playback
     * milestones; each milestone sends the matching tracking URLs of the main ad, or of the active
     * client ad plus the wrapper.
     */
    private val viewedFramesListener = object : ViewedFramesManager.ViewedFramesListener {
        override val currentAd: VastAd?
            get() = this@VastManager.currentAd

        override val currentClientAdIndex: Int?
            get() = this@VastManager.currentClientAdIndex

        override val clientAds: Map<String, List<VastClientAd>>
            get() = this@VastManager.clientAds

        override fun onFirstFramePlayed() {
            sendEvents(getVastEventsForSend(), VastEventType.IMPRESSION)
        }

        override fun onRewind() {
            sendEvents(getVastEventsForSend(), VastEventType.REWIND)
        }

        override fun onFirstQuartilePlayed() {
            sendEvents(getVastEventsForSend(), VastEventType.FIRST_QUARTILE)
        }

        override fun onMidpointPlayed() {
            sendEvents(getVastEventsForSend(), VastEventType.MIDPOINT)
        }

        override fun onThirdQuartilePlayed() {
            sendEvents(getVastEventsForSend(), VastEventType.THIRD_QUARTILE)
        }

        override fun onCompletelyPlayed() {
            sendEvents(getVastEventsForSend(), VastEventType.COMPLETE)
            // An in-stream pre-roll ends once its duration is seen; the programme plays on.
            if (!isClientAdActive() && currentAd?.isPreRoll() == true) vastPreRoll.setAsPlayed()
        }

        // Progress events carry their own URL and are sent as they are, without filtering by type.
        override fun onProgressDurationPlayed(event: VastEvent) {
            sendEvents(listOf(event))
        }

        override fun onSkipTimeChanged(remainingSkipTimeS: Double?) {
            Timber.d("#VAST #PROGRESS remaining skip time: $remainingSkipTimeS seconds")
            uiHandler.post {
                forEachAdPlaybackListener {
                    it.onAdRemainingSkipTimeChanged(remainingSkipTimeS, getActiveClientAd())
                }
            }
        }

        override fun onIconDisplayed(vastIcon: VastIcon) {
            Timber.d("#VAST #ICON displayed $vastIcon")
            uiHandler.post {
                // The overlay listener is separate from the playback listeners, so client-ad
                // routing does not affect it.
                adOverlayListener?.onIconDisplayed(vastIcon)
            }
        }

        override fun onIconHidden(vastIcon: VastIcon) {
            Timber.d("#VAST #ICON hidden $vastIcon")
            uiHandler.post {
                adOverlayListener?.onIconHidden(vastIcon)
            }
        }
    }

    /**
     * Built with the listener above, so its callbacks always read this manager's current ad and
     * client-ad index.
     */
    private val viewedFramesManager = ViewedFramesManager(viewedFramesListener)

    internal var adOverlayListener: AdOverlayListener? = null

    /**
     * Timeline changes refetch the schedule without using the cache. Ended, idle or error moves
     * the state to IDLE, keeping the current ad only while a client ad plays.
     */
    private val exoPlayerEventListener = object : Player.Listener {
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            if (allowAutomaticUpdate) {
                updateAds(forceUpdate = true)
            }
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (setOf(Player.STATE_ENDED, Player.STATE_IDLE).contains(playbackState)) {
                onStateChanged(State.IDLE, getCurrentAdStateChanged())
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            onStateChanged(State.IDLE, getCurrentAdStateChanged())
        }
    }

    /**
     * Detaches any earlier player first, so the old player stops feeding positions and timeline
     * events to this manager.
     */
    fun connectToExoplayer(exoPlayer: SimpleExoPlayer, isInteractive: Boolean) {
        Timber.d("#VAST: Connected to exoplayer")

        detachFromExoplayer()
        this.exoPlayer = exoPlayer
        this.isInteractive = isInteractive

        // The pool survives reconnects and is recreated only after release has set it to null.
        if (threadPool == null) {
            threadPool = Executors.newFixedThreadPool(1)
        }

        exoPlayer.removeListener(exoPlayerEventListener)
        exoPlayer.addListener(exoPlayerEventListener)

        // This runs for every rendered frame, on the playback thread. The player may only be read
        // on its application thread, so the position is read there. The work goes to the
        // single-thread pool, so positions are handled one at a time and in order.
        val playerHandler = Handler(exoPlayer.applicationLooper)
        val listener = VideoFrameMetadataListener { _, _, _, _ ->
            playerHandler.post {
                // Without a broadcast position the value is -1.
                val broadCastPosition = exoPlayer.getBroadcastPositionMs() ?: -1L
                threadPool?.submit {
                    // Frames without a broadcast position are dropped, so streams without program
                    // date time never reach onPlayerPositionChanged.
                    if (broadCastPosition == -1L) {
                        return@submit
                    }
                    onPlayerPositionChanged(DateTime(broadCastPosition))
                }
            }
        }

        frameMetadataListener = listener
        exoPlayer.setVideoFrameMetadataListener(listener)
    }

    /** Get new VAST data
     * @param eventId if it's null, it uses the active event id
     */
    fun updateAds(eventId: String? = null, forceUpdate: Boolean = false) {
        Timber.d("#VAST: updateAds, forceUpdate: $forceUpdate")

        // Nothing is refreshed while a client ad plays, so the schedule stays fixed until the
        // client ads end.
        val clientAds = isClientAdActive()
        if (clientAds) {
            return
        }

        // Only HLS streams are handled. With no player, no manifest yet or another manifest type,
        // nothing is fetched.
        when (exoPlayer?.currentManifest) {
            is HlsManifest -> {
                xmlJob?.cancel()

                val id = eventId ?: activeEventId

                // With neither an explicit nor an active event id, the call does nothing.
                if (id != null) {
                    retrieveVastAds(id, forceUpdate)
                }
            }
            else -> {
                Timber.d("#VAST: #MANIFEST is not supported")
            }
        }
    }

    /**
     * Loads the client ads and the transition jingle for one main ad on a background coroutine,
     * then tells listeners whether the list came back empty.
     */
    private fun fetchClientAds(mainAd: VastAd) {
        val id = mainAd.id
        Timber.d("#VAST: Update Client AD wrapper")
        // The synced mark is set before the fetch starts. The next frames therefore don't start a
        // second fetch for this ad. A failed fetch is only logged and is not retried until
        // clearClientAdsSyncedMetaData runs.
        syncedClientAds[id] = System.currentTimeMillis()
        updateWrapperJob?.cancel()
        updateWrapperJob = GlobalScope.launch {
            try {
                val listOfClientAds = vastProvider.getClientAds(mainAd)
                // For the ad with id "preroll", an empty client list marks the pre-roll as played.
                if (id == "preroll" && listOfClientAds.isEmpty()) {
                    vastPreRoll.setAsPlayed()
                }
                transitionJingle = vastProvider.getTransitionJingle(mainAd)
                // An empty list is still stored; getClientAds then returns it rather than null.
                clientAds[id] = listOfClientAds
                uiHandler.post {
                    forEachAdPlaybackListener { listener ->
                        listener.onAdClientsLoaded(mainAd, listOfClientAds.isEmpty())
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * True while a main ad is current, including while one of its client ads plays.
     */
    fun isPlayingAd() = currentAd != null

    val isPlayingUnSkippableAd: Boolean
        get() = currentAd?.let { !it.canBeSkipped } ?: false

    /**
     * A second URL for the same event replaces the first, and the old URL's cache entry stays
     * under its own key.
     */
    fun addVastUrl(eventId: String, url: String) {
        vastUrlMap[eventId] = url
    }

    fun addVastUrlAndSetAsActive(eventId: String, url: String) {
        addVastUrl(eventId, url)
        activeEventId = eventId
    }

    val remainingSkipTimeS: Double?
        get() = viewedFramesManager.remainingSkipTimeS

    /**
     * Gets the ad block in which broadcast time the client is currently located
     */
    fun getAdBlock(time: DateTime?): AdBlockTimes? {
        if (time == null) return null

        // Blocks come from the last emit, so this returns null until a schedule has been loaded.
        return adBlocks.find { time.isIn(it.startTime, it.endTime) }
    }

    /**
     * Gets currently visible icons on player screen
     */
    internal fun getCurrentlyDisplayedIcons(): List<VastIcon> {
        return viewedFramesManager.visibleIcons
    }

    /**
     * Clears the current ad and the tracked frames (visible icons etc.)
     * and notifies the listeners that no ads are loaded.
     */
    internal fun clearAdData() {
        Timber.d("#VAST: clearAdData")
        currentAd = null
        viewedFramesManager.clear()
        // A null event id with an empty list tells listeners there are no ads to show.
        sendAdDataLoaded(null, listOf())
    }

    /**
     * Reads the event's schedule from the cache or fetches it on a background coroutine, then
     * publishes it through emitAds.
     */
    private fun retrieveVastAds(eventId: String, forceUpdate: Boolean) {
        Timber.d("#VAST: retrieveVastAds(), eventId: $eventId, forceUpdate: $forceUpdate")
        val xmlUrl = vastUrlMap[eventId]
        Timber.d("#VAST: xmlUrl: $xmlUrl")
        if (xmlUrl == null) {
            clearAdData()
            return
        }

        xmlJob?.cancel()
        xmlJob = GlobalScope.launch {
            val eventAdData = retrieveVastAdsInternal(xmlUrl, eventId, forceUpdate)

            // emitAds runs on the coroutine's thread and posts its listener calls to the main
            // thread itself.
            emitAds(eventId, eventAdData)
        }
    }

    /**
     * The block cache, DAI flag and pre-roll ignore mode are all updated before listeners hear
     * about the new list.
     */
    internal fun emitAds(eventId: String, eventAdData: EventAdData) {
        cacheAdBlocksOfActiveEvent(eventAdData.adMap)
        applyDaiStatus(eventAdData.adList)
        applyPreRollIgnoreMode(eventAdData.adList)
        sendAdDataLoaded(eventId, eventAdData.adList)
    }

    private fun cacheAdBlocksOfActiveEvent(adMap: TreeMap<DateTime, VastAd>) {
        // adMap is a TreeMap, so the ads reach the grouping in start-time order.
        val list = blockUtil.groupSortedAdsIntoBlocks(adMap)
        adBlocks = list.toList()
    }

    private fun applyDaiStatus(adList: List<VastAd>) {
        isDaiVastActive = adList.any { it.vastMode == VastMode.DAI }
    }

    private fun applyPreRollIgnoreMode(eventAdList: List<VastAd>) {
        // Only the first pre-roll in the list supplies the ignore mode; with no pre-roll, null is
        // passed.
        val preroll = eventAdList.firstOrNull { it.isPreRoll() }

        vastPreRoll.applyIgnoreMode(preroll?.ignoreMode)
    }

    private fun sendAdDataLoaded(eventId: String?, eventAdList: List<VastAd>) {
        // The pre-roll is left out of what listeners receive; only the other ads are reported.
        val seekBarAds = eventAdList.filterNot { it.isPreRoll() }
        uiHandler.post {
            forEachAdPlaybackListener { listener ->
                listener.onAdDataLoaded(eventId, seekBarAds)
            }
        }
    }

    /**
     * Each lookup also touches the active event's entry, so lookups for other events don't push it
     * toward eviction.
     */
    internal fun getFromCache(key: VastCacheKey): EventAdData? {
        val data = vastEventCache[key]
        refreshCacheActiveEventData()
        return data
    }

    /**
     * Reading the active event's entry marks it as the most recently used one,
     * so it isn't evicted from the cache and doesn't need to be fetched again.
     */
    private fun refreshCacheActiveEventData() {
        val eventId = activeEventId ?: return
        val xmlUrl = vastUrlMap[eventId] ?: return
        vastEventCache[VastCacheKey(eventId, xmlUrl)]
    }

    /**
     * forceUpdate skips the cache read, but the fresh result still replaces the entry. Example: a
     * first fetch for a key whose result has an ad at preRollStartTime finds no entry and enables
     * the pre-roll. A later forced fetch finds the old entry and leaves the pre-roll state alone.
     */
    internal suspend fun retrieveVastAdsInternal(xmlUrl: String, eventId: String, forceUpdate: Boolean = false): EventAdData {
        val key = VastCacheKey(eventId, xmlUrl)
        val fromCache = if (forceUpdate) null else getFromCache(key)
        return fromCache ?: retrieveCurrentVastAds(xmlUrl) // fetch data
            .also {
                val newPreroll = it.adMap[preRollStartTime]

                if (getFromCache(key) == null && newPreroll != null) {
                    // a newly loaded pre-roll enables the pre-roll again
                    vastPreRoll.setAsEnabled()
                }

                vastEventCache.put(key, it)

                refreshCacheActiveEventData()
            }
    }

    private suspend fun retrieveCurrentVastAds(xmlUrl: String): EventAdData {
        Timber.d("retrieveVastAdsInternal, xmlUrl: $xmlUrl")
        // A null from the provider is treated as an empty schedule, which is still cached.
        val vastAds = vastProvider.getAds(xmlUrl) ?: emptyList()

        // If two ads share a start time, the later one in the list wins in the map, while both
        // stay in the list.
        val adMap = TreeMap<DateTime, VastAd>().apply { putAll(vastAds.map { Pair(it.startTime, it) }) }

        return EventAdData(vastAds, adMap)
    }

    private fun logAds(ads: List<VastAd>) = Timber.d("ADS START").also {
        ads.forEach { Timber.d(it.toString()) }
    }.also { Timber.d("ADS END") }

    /**
     * Keeps only the events of the given type, for example just the START URLs out of all of the
     * ad's events.
     */
    private fun sendEvents(vastEvents: List<VastEvent>?, eventType: VastEventType) {
        val urlList = vastEvents?.filter { it.type == eventType }
        sendEvents(urlList)
    }

    private fun sendEvents(events: List<VastEvent>?) {
        val urlList = events?.map { it.url }?.toList()
        sendEventsRaw(urlList)
    }

    /**
     * A null or empty list sends nothing. Otherwise the URLs go out in one coroutine on the
     * manager scope, which release cancels.
     */
    private fun sendEventsRaw(urlList: List<String>?) {
        if (urlList.isNullOrEmpty()) return

        scope.launch {
            vastProvider.sendImpressionUrls(urlList)
        }
    }

    /**
     * Null when there is no active event, no URL for it, or no cached schedule yet; every position
     * lookup depends on this.
     */
    private fun getActiveAdEventMap(): TreeMap<DateTime, VastAd>? {
        val eventId = activeEventId ?: return null
        val xmlUrl = vastUrlMap[eventId] ?: return null

        val cacheKey = VastCacheKey(eventId, xmlUrl)
        return getFromCache(cacheKey)?.adMap
    }

    /**
     * Gets ad in the whole schedule that is currently playing on ceratin position
     */
    private fun getAdByKey(key: DateTime): VastAd? {
        val adEventMap = getActiveAdEventMap() ?: return null
        // In case the pre-roll hasn't been played,
        // we want to play just this one no matter
        // if we're in the preroll time range (startTime, endTime)
        val preRoll = if (!vastPreRoll.wasPreRollPlayed()) adEventMap[preRollStartTime] else null
        // Otherwise this is the ad with the latest start at or before the key. Example: with ads
        // at 10:00 and 10:05 and key 10:03, it is the 10:00 ad, and callers then check whether
        // 10:03 is still before its end.
        return preRoll ?: adEventMap.floorKey(key)?.let {
            adEventMap[it]
        }
    }

    // Gets the main ad that starts within the next second (not yet playing at broadcastTime)
    private fun getNearAdMain(broadcastTime: DateTime) =
        getAdByKey(broadcastTime.plusMillis(1000))?.let {
            // Example: an ad running from 10:00:00.500 to 10:00:30 qualifies at broadcastTime
            // 10:00:00.000, because one second later falls inside it and now does not.
            val range = LongRange(it.startTime.millis, it.endTime.millis)
            if (
                !isClientAdActive()
                && (range.first..range.last).contains(broadcastTime.millis + 1000)
                && !(range.first..range.last).contains(broadcastTime.millis)
            ) {
                it
            } else {
                null
            }
        }

    /**
     * Gets main ad that is currently playing on certain position
     */
    private fun getCurrentlyPlayingAd(broadcastTime: DateTime): VastAd? {
        // While a client ad is active, any found ad keeps the current ad in place, even past its
        // end time; if no ad is found, the result is still null.
        return getAdByKey(broadcastTime)?.let {
            val range = LongRange(it.startTime.millis, it.endTime.millis)
            if (isClientAdActive()) {
                // while a client ad is active, the current ad is kept
                currentAd
            } else if ((range.first..range.last).contains(broadcastTime.millis)) {
                it
            } else {
                null
            }
        }
    }

    /**
     * Gets main ad that is currently playing on certain position
     */
    fun getMainAdOnPosition(broadcastTime: DateTime?): VastAd? {
        // Unlike getCurrentlyPlayingAd, this ignores client-ad state and pre-roll playability. The
        // exception is getAdByKey picking an unplayed pre-roll, which then counts only if the
        // position lies inside its range.
        broadcastTime ?: return null

        return getAdByKey(broadcastTime)?.let {
            val range = LongRange(it.startTime.millis, it.endTime.millis)

            val rangeContains = (range.first..range.last).contains(broadcastTime.millis)
            if (rangeContains) it else null
        }
    }

    /**
     * Scans all non-pre-roll ads in start order and returns the first whose range holds the
     * position; a null time gives null.
     */
    fun getMainAdOnPositionExceptPreRoll(broadcastTime: DateTime?) =
        getActiveAdEventMap()?.values?.filterNot { it.isPreRoll() }?.firstOrNull {
            val range = LongRange(it.startTime.millis, it.endTime.millis)
            broadcastTime != null && range.contains(broadcastTime.millis)
        }

    /**
     * Runs for each rendered frame on the single pool thread. It first sends the tracking events
     * due at this time. It then starts a client-ad fetch for an ad about to begin, or failing that
     * for the one playing now. Finally it sets PLAYING_AD with the found ad and reports the frame,
     * or sets PLAYING_CONTENT.
     */
    private fun onPlayerPositionChanged(broadcastTime: DateTime) {
        val mainVastAd = getAdIfCanBePlayed(getCurrentlyPlayingAd(broadcastTime))
        val vastAd = getAdIfCanBePlayed(getNearAdMain(broadcastTime))

        viewedFramesManager.sendTrackingEvents(broadcastTime)

        // The upcoming ad takes priority, so its client ads start loading about a second before it
        // begins.
        if (vastAd != null && shouldSyncWrapper(vastAd)) {
            fetchClientAds(vastAd)
        } else if (mainVastAd != null && shouldSyncWrapper(mainVastAd)) {
            fetchClientAds(mainVastAd)
        }

        if (mainVastAd != null) {
            onStateChanged(State.PLAYING_AD, getCurrentAdStateChanged(mainVastAd))
            viewedFramesManager.onAdFramePlayed(broadcastTime.millis)
        } else {
            onStateChanged(State.PLAYING_CONTENT, getCurrentAdStateChanged())
        }
    }

    /**
     * The ad with id "preroll" passes only while VastPreRoll allows it; any other non-null ad
     * passes.
     */
    private fun getAdIfCanBePlayed(vastAd: VastAd?): VastAd? {
        val canBePlayed =
            if (vastAd?.id == "preroll") vastPreRoll.canBePlayed()
            else vastAd != null
        return if (canBePlayed) vastAd else null
    }

    /**
     * The synced mark is cleared only by clearClientAdsSyncedMetaData, so each ad is normally
     * fetched once between resets.
     */
    private fun shouldSyncWrapper(nearAd: VastAd): Boolean {
        if (!this.supportClientAds) return false
        if (isClientAdActive()) return false
        if (vastFreeSeek.isActive) return false

        val id = nearAd.id
        // already synced
        if (syncedClientAds[id] != null) return false

        val isPlayedInLive = mainAdsPlayedInLive.any { it.first == id }
        if (isPlayedInLive) return false

        return true
    }

    /**
     * Example: frames at 10:00:01 and 10:00:02 inside the same ad both pass PLAYING_AD with that
     * ad, but only the first sends CREATIVE_VIEW and START.
     */
    private fun onStateChanged(state: State, currentAd: VastAd? = null) {
        if (this.state == state && this.currentAd == currentAd) {
            // we don't want to send events if nothing changed
            return
        }
        this.state = state
        // currentAd is set before the events below, so getVastEventsForSend reads the new ad.
        this.currentAd = currentAd
        when (state) {
            State.PLAYING_AD -> {
                // PLAYING_AD with a null ad, as while the jingle is in progress, changes the state
                // without any callback or event.
                currentAd?.let {
                    Timber.d("#VAST START => $currentAd")
                    uiHandler.post {
                        forEachAdPlaybackListener { listener ->
                            listener.onAdPlaybackStarted(it, getActiveClientAd())
                        }
                    }
                    sendEvents(getVastEventsForSend(), VastEventType.CREATIVE_VIEW)
                    sendEvents(getVastEventsForSend(), VastEventType.START)
                }
            }
            State.PLAYING_CONTENT, State.IDLE -> {
                Timber.d("#VAST STOP/IDLE")
                uiHandler.post {
                    forEachAdPlaybackListener { listener ->
                        listener.onAdPlaybackStopped()
                    }
                }
                // when we finished the ad, we clear icons etc...
                viewedFramesManager.clear()
            }
        }
    }

    /**
     * With an explicit ad, that ad is returned. Without one, the current ad is kept only while a
     * client ad is active; otherwise the result is null.
     */
    private fun getCurrentAdStateChanged(currentAdParam: VastAd? = null): VastAd? {
        // no ad is reported while the transition jingle is in progress
        return if (transitionJingle !is TransitionJingle.InProgress) {
            currentAdParam ?: if (isClientAdActive()) currentAd else null
        } else {
            null
        }
    }

    //region User actions as events
    fun onPause() {
        // Each user action sends URLs of the matching type: those of the main ad, or of the active
        // client ad plus the wrapper.
        sendEvents(getVastEventsForSend(), VastEventType.PAUSE)
    }

    fun onResume() {
        sendEvents(getVastEventsForSend(), VastEventType.RESUME)
    }

    fun onAdSkippedEvent() {
        // dispatch the SKIP event
        sendEvents(getVastEventsForSend(), VastEventType.SKIP)
        // Skipping the main pre-roll ends it just as a complete play does; skipping a client ad
        // does not.
        if (!isClientAdActive() && currentAd?.isPreRoll() == true) vastPreRoll.setAsPlayed()
    }

    fun onFullscreenModeEnabled() {
        // dispatch fullscreen event
        sendEvents(getVastEventsForSend(), VastEventType.FULL_SCREEN)
    }

    fun onFullscreenModeDisabled() {
        // dispatch exit fullscreen event
        sendEvents(getVastEventsForSend(), VastEventType.EXIT_FULL_SCREEN)
    }

    fun onMute() {
        // dispatch mute event
        sendEvents(getVastEventsForSend(), VastEventType.MUTE)
    }

    fun onUnMute() {
        // dispatch unmute event
        sendEvents(getVastEventsForSend(), VastEventType.UNMUTE)
    }

    /**
     * Icon clicks use the icon's own tracking URLs rather than the ad's events.
     */
    fun onIconClicked(icon: VastIcon) {
        sendEventsRaw(icon.clickTrackings)
    }

    fun onCompletelyPlayedEvent() {
        viewedFramesManager.onCompletelyPlayedEvent()
    }
    //endregion User actions as events

    fun getLastAdBlock(from: DateTime, to: DateTime, onlyUnSkippable: Boolean): AdBlockTimes? {
        // subMap includes from and excludes to. Example: ads at 10:00, 10:01 and 10:05 with from
        // 10:00 and to 10:05 keep the first two, and the last block they group into is returned.
        val adEventMap = getActiveAdEventMap() ?: return null

        val rangeMap = adEventMap.subMap(from, to).filter { !onlyUnSkippable || !it.value.canBeSkipped }

        val blockList = blockUtil.groupSortedAdsIntoBlocks(rangeMap)
        return blockList.lastOrNull()
    }

    /**
     * While a client ad plays, only the client listener is called, and nothing happens if it isn't
     * connected; otherwise the main and debug listeners are called.
     */
    private fun forEachAdPlaybackListener(fn: (AdPlaybackListener) -> Unit) {
        if (isClientAdActive()) {
            val listener = adPlaybackListeners[AdPlaybackListenerType.PLAYER_CLIENT]
                ?: return
            fn(listener)
        } else {
            adPlaybackListeners
                .filterKeys { it != AdPlaybackListenerType.PLAYER_CLIENT }
                .values.forEach {
                    fn(it)
                }
        }
    }

    fun connectMainAdPlaybackListener(listener: AdPlaybackListener) {
        adPlaybackListeners[AdPlaybackListenerType.PLAYER_MAIN] = listener
    }

    fun disconnectMainAdPlaybackListener() {
        adPlaybackListeners.remove(AdPlaybackListenerType.PLAYER_MAIN)
    }

    fun connectClientAdPlaybackListener(listener: AdPlaybackListener) {
        adPlaybackListeners[AdPlaybackListenerType.PLAYER_CLIENT] = listener
    }

    fun disconnectClientAdPlaybackListener() {
        adPlaybackListeners.remove(AdPlaybackListenerType.PLAYER_CLIENT)
    }

    fun connectDebugListener(listener: VastDebugInfoListener) {
        adPlaybackListeners[AdPlaybackListenerType.DEBUG] = listener
    }

    /**
     * The removed debug listener is also cleared.
     */
    fun disconnectDebugListener() {
        (adPlaybackListeners.remove(AdPlaybackListenerType.DEBUG) as? VastDebugInfoListener)?.clear()
    }

    /**
     * Leaves exoPlayer set; release nulls it afterwards, and connectToExoplayer replaces it.
     */
    private fun detachFromExoplayer() {
        val player = exoPlayer ?: return
        player.removeListener(exoPlayerEventListener)
        frameMetadataListener?.let { (player as? SimpleExoPlayer)?.clearVideoFrameMetadataListener(it) }
        frameMetadataListener = null
    }

    /**
     * Resets the manager. The state goes IDLE and listeners are told. Ads, client ads, sync marks,
     * the cache, jobs and the thread pool are then dropped, and the player is detached. The URL
     * map, active event id, played-in-live set, jingle state and listeners are kept.
     */
    fun release() {
        Timber.d("#VAST disconnected from exoplayer")

        adBlocks = emptyList()
        // This runs before client ads are reset, so an active client ad still counts when choosing
        // the ad passed here.
        onStateChanged(State.IDLE, getCurrentAdStateChanged())
        currentAd = null
        resetClientAds()
        clearClientAdsSyncedMetaData()
        clientAds.clear()
        vastEventCache.evictAll()
        scope.coroutineContext.cancelChildren()
        xmlJob?.cancel()
        xmlJob = null
        updateWrapperJob?.cancel()
        updateWrapperJob = null
        viewedFramesManager.clear()
        threadPool?.shutdown()
        threadPool = null
        detachFromExoplayer()
        exoPlayer = null
    }

    /**
     * Advances to the next client ad of the current main ad and returns its playable. It returns
     * null when no ad is playing, there are no client ads, or the list is used up. Example: with
     * three client ads and a null index, calls give indexes 0, 1 and 2, then null with the index
     * reset.
     */
    fun switchToNextClientAd(playbackTitle:String, isUserAction: Boolean = false): AdPlayable? {
        val clientAds = getClientAds(currentAd)
        Timber.d("#VAST switchToNextClientAd, size: ${clientAds?.size}")
        if (!isPlayingAd()) return null

        if (!clientAds.isNullOrEmpty()) {
            val adIndex = (currentClientAdIndex ?: -1) + 1
            Timber.d("#VAST switchToNextClientAd, index: $adIndex")

            val vastClientAd = clientAds.getOrNull(adIndex)

            // If the user skipped and the next client ad has skipAllAfterSkipButton set, the
            // sequence ends here instead of playing that ad.
            if (isUserAction && vastClientAd?.skipAllAfterSkipButton == true) {
                // skipping all remaining client ads
                resetClientAds()
                return null
            } else if (vastClientAd != null) {
                currentClientAdIndex = adIndex
                return createAdPlayable(playbackTitle, vastClientAd)
            } else {
                // no more client ads
                resetClientAds()
            }
        }

        return null
    }

    fun createAdPlayable(title: String, vastClientAd: VastClientAd): AdPlayable {
        val clientAdMediaUrl = getClientAdMediaUrl(vastClientAd)
        return playableFactory.createAdPlayable(clientAdMediaUrl, title, Duration(vastClientAd.durationMs))
    }

    fun isClientAdActive() = currentClientAdIndex != null

    fun getActiveClientAd(): VastClientAd? {
        val clientAds = getClientAds(currentAd)
        return currentClientAdIndex?.let { index ->
            clientAds?.getOrNull(index)
        }
    }

    fun resetClientAds() {
        currentClientAdIndex = null
    }

    /**
     * For a client ad, this returns its own events plus the main ad's wrapper events with the
     * asset URI filled in. Otherwise it returns the main ad's events, or null when there is no ad.
     */
    private fun getVastEventsForSend(): List<VastEvent>? {
        return if (isClientAdActive()) {
            val vastEvents = getActiveClientAd()?.events ?: listOf()
            vastEvents + (getActiveEventsWrapper() ?: listOf())
        } else {
            currentAd?.events
        }
    }

    private fun getActiveEventsWrapper(): List<VastEvent>? {
        val activeClientAd = getActiveClientAd() ?: return null
        val clientAdMediaUrl = getClientAdMediaUrl(activeClientAd)

        return currentAd
            ?.eventsWrapper
            ?.map { VastEvent(it.type, insertAssetUriIfNeeded(it.url, clientAdMediaUrl), it.offsetPercent) }
    }

    /**
     * Example: a wrapper URL containing the placeholder gets the client-ad media URL,
     * form-encoded, in its place, so spaces become plus signs.
     */
    private fun insertAssetUriIfNeeded(url: String, replaceUrl: String): String {
        return if (url.contains(ASSET_URI_PLACEHOLDER)) {
            val encodedUrl = URLEncoder.encode(replaceUrl, Charsets.UTF_8.name())
            url.replace(ASSET_URI_PLACEHOLDER, encodedUrl)
        } else url
    }

    /**
     * Trims the client ads to those that fit before the main ad ends in the live stream, by
     * cumulative duration. Example: client ads of 10 s, 15 s and 20 s with 30 s left keep the
     * first two (totals 10 and 25 s) and drop the third (45 s).
     */
    fun syncClientAdsWithLive(currentVastAd: VastAd?, currentStreamTimeMs: Long?, adEndMs: Long?) {
        if (currentStreamTimeMs == null || adEndMs == null) return
        if (currentVastAd == null) return
        if (currentVastAd.isPreRoll()) {
            // pre-roll client ads are not synced
            return
        }
        val clientAdsList = getClientAds(currentVastAd)

        if (clientAdsList.isNullOrEmpty()) {
            return
        }

        val skippedForSurePeriodMs = adEndMs - currentStreamTimeMs

        var offset = 0L
        // The trimmed list replaces the stored one, so later switchToNextClientAd calls see only
        // the kept ads.
        clientAds[currentVastAd.id] = clientAdsList.filter {
            offset += it.durationMs
            offset < skippedForSurePeriodMs
        }
    }

    private fun getClientAdMediaUrl(vastClientAd: VastClientAd): String =
        vastClientAd.mediaUrl

    fun getClientAds(vastAd: VastAd?): List<VastClientAd>? {
        vastAd ?: return null
        val id = vastAd.id ?: return null

        return clientAds[id]
    }

    fun clearClientAds() {
        clientAds.clear()
    }

    fun clearClientAdsSyncedMetaData() {
        syncedClientAds.clear()
    }

    /**
     * True only with a loaded jingle and a live position still before the after-ad position; for
     * example, live 5000 and after-ad 8000 give true.
     */
    fun shouldPlayTransitionJingle(positionAfterAd: Long, liveStreamPosition: Long): Boolean {
        return transitionJingle is TransitionJingle.Ready
            && liveStreamPosition < positionAfterAd
    }

    /**
     * Precondition: the jingle must be Ready, as the cast requires. The main ad is recorded as
     * played in live, so shouldSyncWrapper won't fetch its client ads again.
     */
    fun setTransitionJingleInProgress(mainAdId: String, mainAdStartTime: DateTime): VastClientAd {
        mainAdsPlayedInLive.add(mainAdId to mainAdStartTime)

        val currentJingle = (transitionJingle as TransitionJingle.Ready).transitionJingle
        transitionJingle = TransitionJingle.InProgress

        return currentJingle
    }

    fun setTransitionJingleInProgressAsDone() {
        if (transitionJingle is TransitionJingle.InProgress) {
            transitionJingle = TransitionJingle.Empty
        }
    }

    fun isTransitionJingleActive() = transitionJingle is TransitionJingle.InProgress

    /**
     * Keeps only the played-in-live entries that start before the given position. With the default
     * of epoch zero, no entry is kept, which is how resetVastConfigsForNewPlayable empties the
     * set; a null position keeps them all.
     */
    fun filterMainAdsPlayedInLive(broadcastPosition: DateTime? = DateTime(0L)) {
        broadcastPosition ?: return

        mainAdsPlayedInLive = mainAdsPlayedInLive.filter {
            it.second.isBefore(broadcastPosition)
        }.toCollection(CopyOnWriteArraySet())
    }

    /**
     * Reset config and cache for player to play the new playable
     */
    fun resetVastConfigsForNewPlayable() {
        clearClientAdsSyncedMetaData()
        filterMainAdsPlayedInLive()
        vastFreeSeek.reset()
        vastPreRoll.reset()
        // vastUrlMap and the event cache are kept
    }

    companion object {
        const val DAI_INDICATION_EXTENSION = "VPAdServerExtension"

        /**
         * Placeholder that the encoded client-ad media URL replaces in wrapper tracking URLs.
         */
        private const val ASSET_URI_PLACEHOLDER = "[ASSETURI]"

        private const val FETCH_CLIENT_ADS_BEFORE_DURATION: Long = 1000
    }
}
