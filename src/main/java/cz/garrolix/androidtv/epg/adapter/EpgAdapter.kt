/*
 * Drives an EPG grid. It builds four layers (events, channels, timeline, day) over a shared
 * viewport and turns scroll and pin events into repository data requests and layer redraws. It
 * also performs jumps to channels, days, pages or events. initialize must run first: it sizes the
 * container, initializes the layers, sets the viewport areas, applies the initial jump, then draws
 * and requests data. Jumps scroll the view and store a pending focus target in the focus manager,
 * which is applied only once the repository reports the latest range as loaded. A main-thread
 * coroutine redraws everything 20 seconds after the last refresh.
 */
package cz.garrolix.androidtv.epg.adapter

import android.content.Context
import android.graphics.Point
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import cz.garrolix.android.common.extensions.isEqualOrBefore
import cz.garrolix.android.common.extensions.isIn
import cz.garrolix.android.common.rx.plusAssign
import cz.garrolix.android.common.time.EpgEdgeInfo
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.util.PinBus
import cz.garrolix.android.repository.channel.ChannelPositions
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.epg.EpgScrollView
import cz.garrolix.androidtv.epg.cache.Epg2Repository
import cz.garrolix.androidtv.epg.cache.EpgRequestChunk
import cz.garrolix.androidtv.epg.detail.EpgDetail
import cz.garrolix.androidtv.epg.focus.EpgFocusManager
import cz.garrolix.androidtv.epg.focus.EpgFocusedItemHolder
import cz.garrolix.androidtv.epg.focus.EpgNextFocus
import cz.garrolix.androidtv.epg.item.EpgItem
import cz.garrolix.androidtv.epg.layer.EpgChannelLayer
import cz.garrolix.androidtv.epg.layer.EpgDayLayer
import cz.garrolix.androidtv.epg.layer.EpgEventLayer
import cz.garrolix.androidtv.epg.layer.EpgLayer
import cz.garrolix.androidtv.epg.layer.EpgTimelineLayer
import cz.garrolix.androidtv.util.ChannelPositionUtil
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import timber.log.Timber
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max

/*
    EPG Adapter is responsible for handling EPG interactions - scrolling, layout changes, precise jumps,
    and optionally firing updates to the detail view.
*/

class EpgAdapter @AssistedInject constructor(
    @Assisted private val liveIndicator: ViewGroup,
    @Assisted private val scrollView: EpgScrollView,
    @Assisted private val layerContainer: FrameLayout,
    @Assisted private val detail: EpgDetail?,
    @Assisted private val onEventClickedListener: (EpgItem.Event) -> Unit,
    @Assisted private val onLoadedStateChanged: (Boolean) -> Unit,
    @Assisted private val initialConfiguration: EpgAdapterConfiguration?,
    private val channelPositions: ChannelPositions,
    private val channelPositionUtil: ChannelPositionUtil,
    private val viewport: EpgViewport,
    private val epgEdgeInfo: EpgEdgeInfo,
    private val timeInfo: TimeInfo,
    private val pinBus: PinBus,
    private val repository: Epg2Repository,
    @ApplicationContext private val appContext: Context
) {

    companion object {
        /**
         * Every refreshLayers call restarts this timer, so the delayed full redraw fires only
         * after 20 seconds with no other refresh.
         */
        private const val EPG_ADAPTER_FULL_REFRESH_MS = 20_000L
    }

    @AssistedFactory
    interface Factory {
        fun create(
            liveIndicator: ViewGroup,
            scrollView: EpgScrollView,
            layerContainer: FrameLayout,
            detail: EpgDetail?,
            onEventClickedListener: (EpgItem.Event) -> Unit,
            onLoadedStateChanged: (Boolean) -> Unit,
            initialConfiguration: EpgAdapterConfiguration?
        ): EpgAdapter
    }

    /**
     * Holds the single pending delayed redraw. It is replaced in rescheduleRefreshLayersJob and
     * cancelled in destroy.
     */
    private var fullEpgRefreshJob: Job? = null
    /**
     * Makes repeated initialize calls no-ops until destroy resets it.
     */
    private var isInitialized = false

    /**
     * Shared with the focus manager; jumpToAdjacentPage reads the focused item's channel index
     * from it.
     */
    private val focusedItemHolder = EpgFocusedItemHolder()
    /**
     * The listener looks up channel items by index in channelElements and reacts to focus changes
     * by rebinding channel views and the detail.
     */
    private val focusManager = EpgFocusManager(
        viewport = viewport,
        scrollView = scrollView,
        focusedItemHolder = focusedItemHolder,
        adapterListener = createFocusManagerListener()
    )

    private val eventLayer = EpgEventLayer(
        viewport = viewport,
        parent = layerContainer,
        focusManager = focusManager,
        onEventClickedListener = onEventClickedListener
    )
    private val channelLayer = EpgChannelLayer(
        viewport = viewport,
        parent = layerContainer
    )
    private val timelineLayer = EpgTimelineLayer(
        viewport = viewport,
        parent = layerContainer
    )
    private val dayLayer = EpgDayLayer(
        viewport = viewport,
        parent = layerContainer
    )

    /**
     * initialize calls layer.initialize on these layers in this list order.
     */
    private val layers: List<EpgLayer<out EpgItem, *>> = listOf(eventLayer, channelLayer, timelineLayer, dayLayer)
    private val uiDisposables = CompositeDisposable()

    /**
     * Built once at construction from the EPG edges and passed unchanged to every timeline
     * refresh.
     */
    private val timelineElements = buildTimelineElements()
    /**
     * A one-element list so dayLayer can be refreshed like the other layers. The scroll listener
     * mutates its only item in place.
     */
    private val dayElement = listOf(EpgItem.DayItem(timeInfo.now))
    /**
     * Built once from repository.channels, passing index i and the one-based number i + 1. Its
     * size becomes viewport.channelCount.
     */
    private val channelElements = repository.channels.mapIndexed { i, channel ->
        EpgItem.ChannelItem(
            channel = channel,
            channelIndex = i,
            channelPosition = channelPositionUtil.getDisplayedPosition(channel, i + 1)
        )
    }

    /**
     * Uses the Main dispatcher, so the delayed refreshLayers runs on the UI thread like the scroll
     * callbacks.
     */
    private val epgAdapterScope = CoroutineScope(Dispatchers.Main)

    //
    // Initialization
    //

    fun initialize() {
        if (isInitialized) return
        isInitialized = true

        // Prepare viewport to be ready for receiving pin events and other inputs
        viewport.channelCount = channelElements.size

        // These limits bound how far the scroll view may move; both are clamped at zero when the
        // content is smaller than the visible area.
        scrollView.adapterListener = object : EpgScrollViewAdapterListener {
            // Example: totalWidth 5000, visible width 1920, channel width 300 gives 2780; with
            // totalWidth 2000 the result is clamped to 0.
            override fun getMaxHorizontalScroll(): Int {
                // TotalWidth is end of last event, so we don't want any additional space behind it.
                // We need to add width of first virtual event (it is invisible because we started scroll here)
                return max(0, viewport.totalWidth - viewport.visibleArea.width() - viewport.channelWidthPx)
            }

            // Example: totalHeight 3000 and visible height 1000 give 2000 plus the bottom margin.
            // Content shorter than the view leaves only the margin.
            override fun getMaxVerticalScroll(): Int {
                // Added dimen bottom margin
                return max(0, viewport.totalHeight - viewport.visibleArea.height()) +
                        appContext.resources.getDimensionPixelSize(R.dimen.epg_bottom_margin)
            }
        }

        // Gives the container the full content size so the scroll view can move across the whole
        // grid.
        updateLayerContainerSize()

        for (layer in layers) {
            layer.initialize()
        }

        // We need to wait until the dimensions for scrollView are computed
        // so that visible area has sane values
        viewport.setAreas(scrollView.computeVisibleArea())
        // Listeners are attached before the initial jump, so the jump's scroll already updates the
        // viewport and requests data through them.
        startObservingScrollChanges()
        startObservingPinLock()

        // The initial jump runs before the first refreshLayers and requestData, so those work from
        // the jumped-to position.
        handleInitialConfiguration()

        refreshLayers()
        requestData()
    }

    private fun handleInitialConfiguration() {
        if (initialConfiguration != null) {
            // Configuration was passed from previous screen
            Timber.d("#e2 #conf Jumping to configuration")
            // true lets a currently airing event jump to the current time instead of its centre. A
            // saved scroll point overrides the computed scroll.
            jumpToEvent(initialConfiguration.event, true, initialConfiguration.scrollPoint)
        } else {
            // Default configuration - jump to live picture of current event,
            // It might be possible, that there is no current event(Live channel with end epg sometimes down)
            Timber.d("#e2 #conf Jumping to live time of first event")
            // Without a configuration, the adapter focuses channel index 0 at the current time,
            // centred horizontally.
            performJump(
                EpgNextFocus.Unknown.Jump.Exact(
                    time = timeInfo.now,
                    channelIndex = 0
                ),
                centerTimeOnX = true
            )
        }
    }

    private fun buildTimelineElements(): List<EpgItem.TimelineItem> {
        val list = mutableListOf<EpgItem.TimelineItem>()
        // Walks from the left edge to the right edge inclusive in 30-minute steps. Example: edges
        // 10:00 and 11:00 give 10:00 LEFT_EDGE, 10:30 REGULAR, 11:00 RIGHT_EDGE.
        var currentTime: DateTime = epgEdgeInfo.leftEdge
        while (currentTime.isEqualOrBefore(epgEdgeInfo.rightEdge)) {
            // If both edges are equal, the single item is typed LEFT_EDGE because that branch is
            // checked first. If the right edge is not a 30-minute step from the left, no item gets
            // RIGHT_EDGE.
            val type = when {
                currentTime.isEqual(epgEdgeInfo.leftEdge) -> EpgItem.TimelineItem.Type.LEFT_EDGE
                currentTime.isEqual(epgEdgeInfo.rightEdge) -> EpgItem.TimelineItem.Type.RIGHT_EDGE
                else -> EpgItem.TimelineItem.Type.REGULAR
            }
            list += EpgItem.TimelineItem(currentTime, type)
            currentTime = currentTime.plusMinutes(30)
        }
        return list
    }

    private fun updateLayerContainerSize() {
        layerContainer.layoutParams = FrameLayout.LayoutParams(viewport.totalWidth, viewport.totalHeight)
    }

    private fun startObservingScrollChanges() {
        // Order matters: viewport areas first, then the day item read from leftEdgeTime, then the
        // data request and redraw that both use the new areas.
        scrollView.scrollChangeListener = { _, _ ->
            val visible = scrollView.computeVisibleArea()
            viewport.setAreas(visible)
            // The single day item is changed in place rather than replaced, so dayLayer keeps its
            // one view for it and only binds the updated day to that view.
            dayElement[0].run { day = leftEdgeTime }
            dayLayer.rebindAllViews()
            requestData()
            refreshLayers() // This is immediate refresh. Data request was just an input to epg data source
        }
    }

    private fun startObservingPinLock() {
        uiDisposables += pinBus.pinUnlockedEvent.subscribe {
            // Layers are redrawn only when the pin event carries false.
            if (!it) {
                refreshLayers()
            }
        }
    }

    private fun requestData() {
        // Only pushes the wanted range; the results are read later through getLatestData in
        // refreshLayers.
        repository.input.onNext(computeInputChunk())
    }

    private fun computeInputChunk(): EpgRequestChunk {
        // Rows are derived from pixel bounds. Example: top 250, bottom 780, channel height 100
        // give floor 2.5 = 2 and ceil 7.8 = 8. With 5 channels, 8 is clamped to 4. An empty
        // channel list yields 0..0.
        val startChannel = (floor(viewport.eventsVisibleArea.top / viewport.channelHeightPx.toDouble()))
            .toInt()
            .coerceIn(0, max(0, repository.channels.size - 1))

        val endChannel = (ceil(viewport.eventsVisibleArea.bottom / viewport.channelHeightPx.toDouble()))
            .toInt()
            .coerceIn(0, max(0, repository.channels.size - 1))
        // The time range is the times at the left and right pixel edges of the events area.
        return EpgRequestChunk(
            channelIndexFrom = startChannel,
            channelIndexTo = endChannel,
            from = viewport.xToTime(viewport.eventsVisibleArea.left),
            to = viewport.xToTime(viewport.eventsVisibleArea.right)
        )
    }

    //
    // LAYERS STATE HANDLING
    //

    fun refreshLayers() {
        // Draws whatever the repository holds now, which may not yet cover the latest requested
        // chunk.
        val data = repository.getLatestData()

        eventLayer.refresh(data.events)
        channelLayer.refresh(data.channels)
        timelineLayer.refresh(timelineElements)
        dayLayer.refresh(dayElement)

        refreshLiveIndicatorPosition()
        // Called on every redraw so a pending jump focus lands once its data arrives.
        requestPendingFocusIfPossible()

        // Restarts the 20-second timer after every redraw, including redraws started by the timer
        // itself.
        rescheduleRefreshLayersJob()
    }

    private fun refreshLiveIndicatorPosition() {
        val visibleStartX = viewport.visibleArea.left
        val channelWidth = viewport.channelWidthPx
        val eventsColumnWidth = viewport.visibleArea.right - visibleStartX

        // Live indicator is visible only if live time is in visible area
        val liveIndicatorX = viewport.timeToX(timeInfo.now) - visibleStartX
        val isVisible = liveIndicatorX in channelWidth until eventsColumnWidth
        liveIndicator.isVisible = isVisible

        if (isVisible) {
            // Centres the indicator view on the live X by subtracting half its width.
            liveIndicator.translationX = (liveIndicatorX - liveIndicator.width / 2).toFloat()
        }
    }

    private fun rescheduleRefreshLayersJob() {
        // Cancelling first keeps at most one delayed redraw pending.
        fullEpgRefreshJob?.cancel()
        fullEpgRefreshJob = epgAdapterScope.launch {
            delay(EPG_ADAPTER_FULL_REFRESH_MS)
            refreshLayers()
        }
    }

    fun invalidateLayers() {
        // Before the event views are collected, this stores the last focused item's centre time
        // and channel as the focus target, unless another target is already pending. The redraw
        // then restores focus there.
        focusManager.lastFocusedItem?.let {
            if (focusManager.pendingNextFocusItem == null) {
                focusManager.pendingNextFocusItem = EpgNextFocus.Unknown.Jump.Exact(
                    time = it.centerTime,
                    channelIndex = it.channelIndex
                )
            }
        }
        eventLayer.collectAll()
        refreshLayers()
    }

    //
    // FOCUS MANAGEMENT
    //

    private fun requestPendingFocusIfPossible() {
        // onLoadedStateChanged is called on every redraw and jump with the current state, even
        // when it has not changed.
        val isRangeLoaded = repository.isLatestRangeLoaded()
        if (isRangeLoaded) {
            focusManager.requestPendingFocusIfNeeded()
        }
        onLoadedStateChanged(isRangeLoaded)
    }

    //
    // PRECISE JUMPS TOWARDS TARGET
    //

    val leftEdgeTime: DateTime
        get() {
            // The time at the left pixel of the events area; jumpToDay and the scroll listener
            // read it.
            return viewport.xToTime(viewport.eventsVisibleArea.left)
        }

    fun jumpToChannel(channelPosition: Int) {
        // Maps a displayed channel position to a channel, then to its repository index. Unknown
        // positions or channels not in the list do nothing.
        val channel = channelPositions.getChannel(channelPosition) ?: return
        val channelIndex = repository.channels.indexOf(channel)
        if (channelIndex >= 0) {
            /* Best estimate for precise channel index set up - we don't know right now if there
            * will be any vertical offset after events are loaded. That should be patched up later*/
            Timber.d("#JumpToChannel computed raw jump to channelIndex @ $channelIndex")
            performJump(EpgNextFocus.Unknown.Jump.Channel(channelIndex = channelIndex))
        }
    }

    fun jumpToDay(day: DateTime) {
        // Keeps the hour and minute currently at the left edge; other fields come from day.
        // Example: left edge 14:30 and tomorrow's date give tomorrow 14:30.
        val lastTime = leftEdgeTime
        val computedTime = day
            .withHourOfDay(lastTime.hourOfDay)
            .withMinuteOfHour(lastTime.minuteOfHour)
        performJump(EpgNextFocus.Unknown.Jump.Time(computedTime))
    }

    private fun jumpToEvent(event: EpgItem.Event, useLiveTimeIfPossible: Boolean, customScroll: Point? = null) {
        // Live events jump to now only when useLiveTimeIfPossible is true; otherwise the jump
        // targets the event's centre time.
        val jumpTime = if (isLive(event) && useLiveTimeIfPossible) {
            timeInfo.now
        } else {
            event.centerTime
        }
        performJump(
            nextFocus = EpgNextFocus.Unknown.Jump.Exact(
                time = jumpTime,
                channelIndex = event.channelIndex
            ),
            centerTimeOnX = true,
            customScroll = customScroll
        )
    }

    fun jumpToNextPage() {
        jumpToAdjacentPage(multiplier = 1)
    }

    fun jumpToPreviousPage() {
        jumpToAdjacentPage(multiplier = -1)
    }

    private fun jumpToAdjacentPage(multiplier: Int) {
        // Uses the focused item's channel, else the pending jump's channel, else does nothing.
        val channelIndex = focusedItemHolder.focusedItem?.channelIndex
            ?: focusManager.pendingNextFocusItem?.channelIndex
            ?: return

        // Moves by one page of fully visible rows. Example: index 10 with 6 rows and multiplier -1
        // gives 4; index 2 gives -4, clamped to 0.
        val newIndex = (channelIndex + multiplier * viewport.fullyVisibleChannelCount)
            .coerceIn(0, max(0, repository.channels.size - 1))
        if (channelIndex != newIndex) {
            // It can't be the same
            performJump(EpgNextFocus.Unknown.Jump.Channel(channelIndex = newIndex))
        }
    }

    private fun performJump(nextFocus: EpgNextFocus.Unknown.Jump, centerTimeOnX: Boolean = false, customScroll: Point? = null) {
        // The flag stays true through the focus request and scroll and is cleared before the
        // pending focus is requested.
        focusManager.isPerformingJump = true
        if (focusManager.canRequestFocus()) {
            scrollView.requestFocus()
        }
        if (customScroll != null) {
            scrollView.limitedScrollTo(customScroll.x, customScroll.y)
        } else {
            scrollForJump(nextFocus, centerTimeOnX)
        }
        // Stored after scrolling. If the range is not loaded yet, a later refreshLayers applies
        // it.
        focusManager.pendingNextFocusItem = nextFocus
        focusManager.isPerformingJump = false
        requestPendingFocusIfPossible()
    }

    private fun scrollForJump(jump: EpgNextFocus.Unknown.Jump, centerTimeOnX: Boolean = false) {
        // Places the target time at the left of the events area, or centres it. Example: time X
        // 4000, channel width 300, events width 1600, centred gives 4000 - 300 - 800 = 2900. A
        // missing time keeps scrollX.
        val x = jump.time?.let { time ->
            val centerAdjustment = if (centerTimeOnX) viewport.eventsVisibleArea.width() / 2 else 0
            viewport.timeToX(time) - viewport.channelWidthPx - centerAdjustment
        } ?: scrollView.scrollX

        // Centres the channel row vertically. Example: index 5, row height 100, timeline 50,
        // events height 600 give 400 + 50 + 50 - 300 = 200. A missing channel keeps scrollY.
        val y = jump.channelIndex?.let { channelIndex ->
            ((channelIndex - 1) * viewport.channelHeightPx) + (viewport.channelHeightPx / 2) +
                    viewport.timelineHeightPx - (viewport.eventsVisibleArea.height() / 2)
        } ?: scrollView.scrollY

        scrollView.limitedScrollTo(x, y)
    }

    private fun createFocusManagerListener(): EpgFocusManager.AdapterListener {
        return object : EpgFocusManager.AdapterListener {
            /**
             * Returns null for an index outside channelElements.
             */
            override fun getChannelItem(channelIndex: Int): EpgItem.ChannelItem? {
                return channelElements.getOrNull(channelIndex)
            }

            override fun onFocusedItemChanged(
                previousItem: EpgItem.Event?,
                currentItem: EpgItem.Event?
            ) {
                // Refresh channel layer holder, no need to refresh event layer.
                // It's not necessary to rebind the item and is better if we don't.
                channelLayer.rebindAllViews()
                // With no detail view, focus changes only rebind the channel layer.
                detail?.bind(currentItem)
            }
        }
    }

    //
    // LIFECYCLE OVERRIDES
    //

    fun destroy() {
        // clear disposes the current subscriptions but keeps the container usable, so a later
        // initialize can add new ones.
        uiDisposables.clear()
        // Only the event layer is destroyed here; the other layers receive no destroy call.
        listOf(eventLayer).forEach(EpgEventLayer::destroy)
        fullEpgRefreshJob?.cancel()
        // Resetting the flag allows initialize to run again after destroy.
        isInitialized = false
    }

    private fun isLive(event: EpgItem.Event): Boolean {
        // An event is live when now falls within its from and to according to isIn.
        return timeInfo.now.isIn(event.from, event.to)
    }
}
