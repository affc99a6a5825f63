package cz.garrolix.androidtv.epg.focus

import android.graphics.Rect
import android.view.View
import cz.garrolix.android.common.extensions.overlapsInclusive
import cz.garrolix.androidtv.epg.EpgScrollView
import cz.garrolix.androidtv.epg.adapter.EpgViewport
import cz.garrolix.androidtv.epg.focus.EpgDirection.LEFT
import cz.garrolix.androidtv.epg.focus.EpgNextFocus.Known
import cz.garrolix.androidtv.epg.focus.EpgNextFocus.Unknown
import cz.garrolix.androidtv.epg.item.EpgEventView
import cz.garrolix.androidtv.epg.item.EpgItem
import cz.garrolix.androidtv.epg.item.EpgItemView
import cz.garrolix.androidtv.epg.layer.EpgViewData
import timber.log.Timber

/**
 * Handling focus for [EpgEventView].
 */
class EpgFocusManager(
        private val viewport: EpgViewport,
        private val scrollView: EpgScrollView,
        private val focusedItemHolder: EpgFocusedItemHolder,
        private val adapterListener: AdapterListener
) {

    /**
     * Layer for [EpgEventView].
     */
    lateinit var eventLayerListener: LayerListener<EpgItem.Event, EpgEventView>
    /**
     * While true, onFocusSearch ignores all movement.
     */
    var isPerformingJump: Boolean = false

    /**
     * Kept when focus is lost, so the scroll view can hand focus back to this item's view. Also
     * set when a pending focus resolves while focus cannot be requested.
     */
    var lastFocusedItem: EpgItem.Event? = null
        private set
    /**
     * Updated only by horizontal moves and resolved pending focus, so the focused line X survives
     * vertical moves. Null until then, which puts the line at x 0.
     */
    private var lastHorizontalFocusedArea: Rect? = null
    /**
     * Set when no target view exists yet. Cleared when a known target is found or the pending
     * focus resolves.
     */
    var pendingNextFocusItem: EpgNextFocus.Unknown? = null

    /**
     * Returns the view to move focus to, the scroll view while a scroll must finish first, or null
     * when nothing should take focus.
     */
    fun onFocusSearch(item: EpgItem.Event, direction: EpgDirection): View? {
        Timber.d("#FocusSearch searching focus of $item -> $direction")
        // While a jump is in progress, every direction returns null, so no movement starts.
        if (isPerformingJump)
            return null // disable any movement while jump is in progress.

        val nextFocus = computeNextFocus(item, direction)
        return when (nextFocus) {
            is Known -> onNextFocusFound(nextFocus, direction)
            is Unknown -> onNextFocusNotFound(nextFocus, item, direction)
        }
    }

    private fun onNextFocusFound(nextFocus: Known, direction: EpgDirection): View? {
        pendingNextFocusItem = null // clear any pending focus item.

        if (direction.isVertical()) {
            scrollVerticallyAndCenterArea(nextFocus.area)
            return nextFocus.view
        } else {
            // The scroll happens even when the item then cannot take focus. In that case null is
            // returned and focus stays put.
            val canFocus = if (needsHorizontalScroll(nextFocus.area, direction)) {
                scrollView.scrollInDirection(direction)
                canFocusNextHorizontalItem(nextFocus.area, direction)
            } else true
            if (canFocus) {
                lastHorizontalFocusedArea = nextFocus.area
                return nextFocus.view
            }
        }
        return null
    }

    private fun needsHorizontalScroll(nextArea: Rect, direction: EpgDirection): Boolean {
        // Example: visible events area 100..1100 gives edgeWidth 200, leftEdge 300 and rightEdge
        // 900. Moving RIGHT to an item whose left is 950 scrolls first.
        val edgeWidth = viewport.eventsVisibleArea.width() * EDGE_FOCUS_BEFORE_SCROLL_FRACTION
        val leftEdge = viewport.eventsVisibleArea.left + edgeWidth
        val rightEdge = viewport.eventsVisibleArea.right - edgeWidth

        return if (direction == LEFT) {
            nextArea.right < leftEdge
        } else {
            nextArea.left > rightEdge
        }
    }

    private fun canFocusNextHorizontalItem(nextFocusedArea: Rect, direction: EpgDirection): Boolean {
        val diff = scrollView.getNextJumpDiff(direction)
        val right: Int
        val left: Int
        if (direction == LEFT) {
            // Predicts the visible area after the next jump, clamped to
            // channelWidthPx..totalWidth.
            left = (viewport.eventsVisibleArea.left - diff).coerceIn(viewport.channelWidthPx, viewport.totalWidth)
            right = (viewport.eventsVisibleArea.right - diff).coerceIn(viewport.channelWidthPx, viewport.totalWidth)
        } else {
            left = (viewport.eventsVisibleArea.left + diff).coerceIn(viewport.channelWidthPx, viewport.totalWidth)
            right = (viewport.eventsVisibleArea.right + diff).coerceIn(viewport.channelWidthPx, viewport.totalWidth)
        }

        // Edge band of the predicted area. With a predicted width of 1000 it is 200.
        val edgeFocusFraction = (right - left) * EDGE_FOCUS_BEFORE_SCROLL_FRACTION
        if (direction == LEFT) {
            // LEFT accepts an item lying within the band from content start, or one reaching into
            // the predicted area beyond its left band.
            if (nextFocusedArea.left <= edgeFocusFraction || nextFocusedArea.right >= left + edgeFocusFraction)
                return true
        } else {
            // RIGHT accepts an item near the content end, or one starting before the predicted
            // area's right band.
            if (nextFocusedArea.right >= viewport.totalWidth - edgeFocusFraction || nextFocusedArea.left <= right - edgeFocusFraction)
                return true
        }
        return false
    }

    /**
     * Scrolls vertically to make selected program item in the middle of the visible area.
     */
    private fun scrollVerticallyAndCenterArea(nextArea: Rect) {
        // Example: centerY 2000, channelHeight 100 and events height 800 give offset 2000 - 100 -
        // 400 = 1500. It is then clamped to 0..totalHeight - visible height.
        val additionalOffset = -viewport.channelHeightPx // Scroll up some more so the channel above stays visible
        val offset = (nextArea.centerY() + additionalOffset - viewport.eventsVisibleArea.height() / 2)
                .coerceAtLeast(0).coerceAtMost(viewport.totalHeight - viewport.visibleArea.height())
        scrollView.smoothScrollTo2(y = offset)
    }

    private fun onNextFocusNotFound(nextFocus: Unknown, focusedItem: EpgItem.Event, direction: EpgDirection): View? {
        // Scrolls even when the focused item has no view data, which counts as not visible.
        scrollView.scrollInDirection(direction)
        val viewData = eventLayerListener.availableViews[focusedItem]
        if (viewData != null && wouldBeItemVisibleAfterScroll(viewData.drawArea, direction))
            // Focus stays on the current item because it remains on screen.
            return null // the selected item is still visible after scroll.

        // remember the focus request so it can be resolved once the scroll has finished.
        pendingNextFocusItem = nextFocus

        // Focus parks on the scroll view until requestPendingFocusIfNeeded resolves the pending
        // item.
        return scrollView
    }

    private fun wouldBeItemVisibleAfterScroll(itemArea: Rect, direction: EpgDirection): Boolean {
        val diff = scrollView.getNextJumpDiff(direction)
        // A copy, so the viewport's own area is never mutated.
        val visibleArea = Rect(viewport.eventsVisibleArea)
        when (direction) {
            EpgDirection.UP, EpgDirection.DOWN -> {
                val offset = (if (direction == EpgDirection.UP) -diff else diff)

                visibleArea.bottom =
                        (visibleArea.bottom + offset).coerceIn(viewport.timelineHeightPx, viewport.totalHeight)
                visibleArea.top =
                        (visibleArea.top + offset).coerceIn(viewport.timelineHeightPx, viewport.totalHeight)
            }
            EpgDirection.LEFT, EpgDirection.RIGHT -> {
                val offset = if (direction == EpgDirection.LEFT) -diff else diff

                visibleArea.left =
                        (visibleArea.left + offset).coerceIn(viewport.channelWidthPx, viewport.totalWidth)
                visibleArea.right =
                        (visibleArea.right + offset).coerceIn(viewport.channelWidthPx, viewport.totalWidth)
            }
        }
        return visibleArea.overlapsInclusive(itemArea)
    }

    private fun computeNextFocus(focusedItem: EpgItem.Event, direction: EpgDirection): EpgNextFocus {
        // An item without view data has no position, so the search falls back to a directional
        // pending focus.
        val focusedViewData = eventLayerListener.availableViews[focusedItem]
                ?: return Unknown.Directional(focusedItem, direction)

        val next = when (direction) {
            EpgDirection.UP, EpgDirection.DOWN -> computeNextVerticalFocus(focusedItem, focusedViewData, direction)
            EpgDirection.LEFT, EpgDirection.RIGHT -> computeNextHorizontalFocus(focusedItem, focusedViewData, direction)
        }

        Timber.d("#FocusSearch compute next focus -> $next")
        return next
    }

    private fun computeNextHorizontalFocus(focusedItem: EpgItem.Event, focusedViewData:
                                           EpgViewData<EpgItem.Event, EpgEventView>,
                                           direction: EpgDirection): EpgNextFocus {
        // Horizontal moves stay within the focused item's channel row.
        val availableViews = eventLayerListener.availableViews
                .filter { itemsEntry -> itemsEntry.key.channelIndex == focusedItem.channelIndex }
        val nextItem = if (direction == LEFT) {
            // first, find available items that are before (left to) given focusedViewData.
            // then find the item that is the closest to the focusedViewData (has biggest left value).
            availableViews.filter { it.value.drawArea.left < focusedViewData.drawArea.left }
                    .maxByOrNull { it.value.drawArea.left }
        } else {
            // first, find available items that are after (right to) given focusedViewData.
            // then find the item that is the closest to the focusedViewData (has smallest left value).
            availableViews.filter { it.value.drawArea.left > focusedViewData.drawArea.left }
                    .minByOrNull { it.value.drawArea.left }
        }
        return if (nextItem != null)
            Known(nextItem.key, nextItem.value.view, nextItem.value.drawArea)
        else Unknown.Directional(focusedItem, direction)
    }

    private fun computeNextVerticalFocus(
            focusedItem: EpgItem.Event,
            focusedViewData: EpgViewData<EpgItem.Event, EpgEventView>,
            direction: EpgDirection
    ): EpgNextFocus {
        // moving up from the first channel or down from the last channel keeps the current item.
        val topExit = direction == EpgDirection.UP && focusedItem.channelIndex == 0
        // The >= also treats an empty channel list as a bottom exit.
        val bottomExit = direction == EpgDirection.DOWN && focusedItem.channelIndex >= viewport.channelCount - 1

        if (topExit || bottomExit)
            return Known(focusedItem, focusedViewData.view, focusedViewData.drawArea) // stay on same area.

        // The range is inclusive, so an item ending exactly at the line also matches.
        val availableViews = eventLayerListener.availableViews.filter { entry ->
            // keep only items that cross the focused vertical line.
            (entry.value.drawArea.left..entry.value.drawArea.right)
                    .contains(computeFocusedLineX())
        }

        Timber.d("#FocusSearch $direction matched ${availableViews.size}")
        // The nearest row with a crossing item is chosen, which need not be the adjacent channel.
        val nextItem = if (direction == EpgDirection.UP) {
            // only items that start some-where above focused view Y and find the biggest top Y from
            // these (closest to the focused view).
            val filteredAreas = availableViews.filter { (_, viewData) ->
                viewData.drawArea.top < focusedViewData.drawArea.top
            }
            Timber.d("#FocusSearch $direction #2 matched ${filteredAreas.size}")
            filteredAreas.maxByOrNull { (_, viewData) ->
                viewData.drawArea.top
            }
        } else {
            // only items that start some-where below focused view Y and find the smallest top Y from
            // these (closest to the focused view).
            val filteredAreas = availableViews.filter { (_, viewData) ->
                viewData.drawArea.top > focusedViewData.drawArea.top
            }
            Timber.d("#FocusSearch $direction #2 matched ${filteredAreas.size}")
            filteredAreas.minByOrNull { (_, viewData) ->
                viewData.drawArea.top
            }.also { Timber.d("#FocusSearch matched item ${it?.value?.drawArea}") }
        }
        return if (nextItem != null)
            Known(nextItem.key, nextItem.value.view, nextItem.value.drawArea)
        else Unknown.Directional(focusedItem, direction)
    }

    /**
     * Returns x position of the vertical line used to identify focused area of scroll view.
     */
    private fun computeFocusedLineX(): Int {
        val from = lastHorizontalFocusedArea
                ?: return 0
        // The live position is used only while it falls inside the last horizontally focused area.
        var x = viewport.liveX()
        if (x !in from.left..from.right)
            x = from.centerX() // fall back to the center of the last focused area when the live position is outside it.

        val edgeOffset = viewport.eventsVisibleArea.width() * EDGE_FOCUS_BEFORE_SCROLL_FRACTION
        // Near the content start or end, x is left unclamped so edge items stay reachable.
        if (x >= viewport.totalWidth - edgeOffset || x <= edgeOffset)
            return x

        // Example: visible events area 1000..2000 gives edgeOffset 200, so x 1900 becomes 1800.
        return x.coerceIn(
                (viewport.eventsVisibleArea.left + edgeOffset).toInt(),
                (viewport.eventsVisibleArea.right - edgeOffset).toInt()
        )
    }


    fun onFocusChanged(item: EpgItem.Event, hasFocus: Boolean) {
        // Read before the update so the listener receives both the old and new item.
        val previousFocusedItem = focusedItemHolder.focusedItem
        if (hasFocus) {
            lastFocusedItem = item
            focusedItemHolder.focusedItem = item
            adapterListener.onFocusedItemChanged(previousFocusedItem, item)
        } else {
            // Only the holder is cleared; lastFocusedItem keeps the item for later restoring.
            focusedItemHolder.focusedItem = null
            adapterListener.onFocusedItemChanged(previousFocusedItem, null)
        }
    }

    private fun setupScrollViewListener(): EpgScrollViewFocusListener {
        return object : EpgScrollViewFocusListener {
            override val lastFocusedItem: View?
                get() {
                    // Null when the item's view is no longer among the available views.
                    val focusedItem = this@EpgFocusManager.lastFocusedItem
                            ?: return null
                    val viewData = eventLayerListener.availableViews[focusedItem]
                    return viewData?.view
                }
            override fun hasPendingFocusedItem(): Boolean = pendingNextFocusItem != null
            override val isPerformingJump: Boolean
                get() = this@EpgFocusManager.isPerformingJump
        }
    }

    /**
     * Finds next pending focus specified by pendingNextFocusItem and requests focus by it.
     * In case scroll view that calls this method is not currently focused - just memorize the
     * last focused item so it can be focused later on.
     */
    fun requestPendingFocusIfNeeded() {
        // If no matching view is found, the pending focus stays for a later call.
        val pendingFocus = pendingNextFocusItem ?: return
        computeNextPendingFocus(pendingFocus)?.also { viewData ->
            if (canRequestFocus()) {
                viewData.view.requestFocus()
            } else {
                // Remembered so the scroll view's listener can restore it once focus returns.
                lastFocusedItem = viewData.item
            }
            // Moves the focused line X to the new item for later vertical moves.
            lastHorizontalFocusedArea = viewData.drawArea
            pendingNextFocusItem = null // clear pending focused item.
        }
    }

    fun canRequestFocus(): Boolean {
        // Focus may be requested only while the scroll view has focus or an item is marked as focused.
        return scrollView.hasFocus() || focusedItemHolder.focusedItem != null
    }

    /**
     * Finds event item view from available views that matches first closest view from searchArea.
     */
    private fun computeNextPendingFocus(pendingFocus: Unknown): EpgViewData<EpgItem.Event, EpgEventView>? {
        // Only views overlapping the visible events area are candidates.
        val searchArea = eventLayerListener.availableViews.values.filter { viewData ->
            viewData.drawArea.overlapsInclusive(viewport.eventsVisibleArea)
        }
        val channelIndex = pendingFocus.channelIndex ?: lastFocusedItem?.channelIndex ?: 0
        // An explicit time takes priority over the focused line.
        val focusX = pendingFocus.time?.let { viewport.timeToX(it) } ?: computeFocusedLineX()
        // Example: channelHeight 100, timeline 50 and channel 3 give y 350, the top of that row.
        val focusY = viewport.channelHeightPx * channelIndex + viewport.timelineHeightPx

        return EpgClosestViewFinder(searchArea, focusX, focusY, channelIndex)
                .find(pendingFocus.closestViewFilter)
    }


    // ------------- LayerListener interface to get AvailableViews map from Layer -------------------

    interface LayerListener<I : EpgItem, V : EpgItemView<I>> {
        /**
         * Returns the view data of all items that are currently available, keyed by item.
         */
        val availableViews: Map<I, EpgViewData<I, V>>
    }

    interface AdapterListener {
        fun getChannelItem(channelIndex: Int): EpgItem.ChannelItem?
        fun onFocusedItemChanged(previousItem: EpgItem.Event?, currentItem: EpgItem.Event?)
    }

    // --------------------------------------------------------------------------------------------

    companion object {
        /**
         * Fraction of the visible events width near each edge; a horizontal move to an item
         * beyond it scrolls the EPG first.
         */
        private const val EDGE_FOCUS_BEFORE_SCROLL_FRACTION = 0.2f
        /**
         * Fraction of the visible events width near each edge that the focused line is kept out of.
         */
        private const val EDGE_FOCUSED_LINE_X_FRACTION = 0.2f
    }

    /**
     * Placed last so all properties are initialized before the listener can read them.
     * eventLayerListener must still be assigned before its getters run.
     */
    init {
        scrollView.focusListener = setupScrollViewListener()
    }
}
