package cz.garrolix.androidtv.epg.adapter

import android.content.Context
import android.graphics.Rect
import cz.garrolix.android.common.time.EpgEdgeInfo
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.androidtv.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import org.joda.time.DateTime
import org.joda.time.Minutes
import kotlin.ranges.coerceIn

/**
 * Responsible for mapping EPG dimensions to pixels on screen.
 */
@Singleton
class EpgViewport @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val timeInfo: TimeInfo,
    private val epgEdgeInfo: EpgEdgeInfo
) {

    /**
     * Pixels rendered beyond each side of the visible area so content is ready before it scrolls
     * into view.
     */
    companion object {
        private const val RENDER_AREA_EXTENSION_HORIZONTAL_PX = 450
        private const val RENDER_AREA_EXTENSION_VERTICAL_PX = 300
    }

    /**
     * Currently displayed channel width in pixels.
     */
    val channelWidthPx: Int = appContext.resources.getDimensionPixelSize(R.dimen.epg_channel_header_width)

    /**
     * Currently displayed channel height in pixels.
     */
    val channelHeightPx: Int = appContext.resources.getDimensionPixelSize(R.dimen.epg_channel_header_height)

    /**
     * Currently displayed timeline height in pixels.
     */
    val timelineHeightPx: Int = appContext.resources.getDimensionPixelSize(R.dimen.epg_hour_height)

    /** Width of one minute in pixels. */
    private val minuteWidthPx = 12

    /**
     * Maximum time for EPG == width of rightEdge.
     */
    private val maxTimeToX by lazy {
        // Computed once, so later changes to the edges are not picked up. For example, 3 days
        // gives 4320 minutes * 12 = 51840 px.
        Minutes.minutesBetween(epgEdgeInfo.leftEdge, epgEdgeInfo.rightEdge).minutes * minuteWidthPx
    }

    /**
     * Channel count needs to be set manually.
     */
    var channelCount: Int = 0

    /**
     * Limits horizontal value for the epg grid.
     */
    private fun limitHorizontal(x: Int): Int {
        return x.coerceIn(0, totalWidth)
    }

    /**
     * Limits vertical value for the epg grid.
     */
    private fun limitVertical(y: Int): Int {
        // The height depends on channelCount, so it must be set before setAreas, or the draw area
        // is clamped to the timeline height.
        return y.coerceIn(0, totalHeight)
    }

    /**
     * Holds an area of rendered view.
     * This includes ScrollView itself alongside with all extensions created for synchronized scrolling.
     */
    lateinit var drawArea: Rect
        /**
         * Only setAreas assigns these; reading them before that call throws.
         */
        private set

    /**
     * Holds an area which contains the OS view.
     */
    lateinit var visibleArea: Rect
        private set

    /**
     * Holds an area which contains channels and programmes.
     * This is the visible area without the channel column and the timeline.
     */
    lateinit var eventsVisibleArea: Rect
        private set

    fun setAreas(scrollViewArea: Rect) {
        visibleArea = scrollViewArea

        // Clamped to the grid. For example, a visible left of 100 gives 100 - 450 = -350, which
        // becomes 0.
        drawArea = Rect(
            limitHorizontal(scrollViewArea.left - RENDER_AREA_EXTENSION_HORIZONTAL_PX),
            limitVertical(scrollViewArea.top - RENDER_AREA_EXTENSION_VERTICAL_PX),
            limitHorizontal(scrollViewArea.right + RENDER_AREA_EXTENSION_HORIZONTAL_PX),
            limitVertical(scrollViewArea.bottom + RENDER_AREA_EXTENSION_VERTICAL_PX),
        )

        val epgRect = Rect(scrollViewArea)
        epgRect.left += channelWidthPx // Cuts off the left panel.
        epgRect.top += timelineHeightPx

        eventsVisibleArea = epgRect
    }

    /**
     * Returns number of channel rows fully visible.
     */
    val fullyVisibleChannelCount: Int get() {
        // Integer division drops a partly visible row. For example, 550 / 100 gives 5.
        return eventsVisibleArea.height() / channelHeightPx
    }

    /**
     * Returns x position of given time.
     */
    fun timeToX(dateTime: DateTime): Int {
        // The clamp keeps times before the left edge at the channel column and times past the
        // right edge at the maximum. For example, 30 minutes after the left edge gives
        // channelWidthPx + 360.
        return channelWidthPx + (Minutes.minutesBetween(epgEdgeInfo.leftEdge, dateTime).minutes * minuteWidthPx)
            .coerceIn(0, maxTimeToX)
    }

    /**
     * Returns time for given x position.
     */
    fun xToTime(x: Int): DateTime {
        // Division truncates, so x = channelWidthPx + 25 gives 2 minutes.
        val deltaMins: Int = (x - channelWidthPx) / minuteWidthPx
        // Ensure that epg is within bounds.
        return epgEdgeInfo.leftEdge.plusMinutes(deltaMins).coerceIn(epgEdgeInfo.leftEdge, epgEdgeInfo.rightEdge) as DateTime
    }

    /**
     * Returns position of the live line (now).
     */
    fun liveX(): Int {
        return timeToX(timeInfo.now)
    }

    /**
     * Returns total height of the epg viewer.
     */
    val totalHeight: Int get() {
        // For example, a 60 px timeline and 10 channels of 100 px give 1060.
        return timelineHeightPx + (channelCount * channelHeightPx)
    }

    /**
     * Returns total width of the epg viewer.
     */
    val totalWidth: Int get() {
        return timeToX(epgEdgeInfo.rightEdge)
    }
}
