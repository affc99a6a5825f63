/*
 * Positions timeline segments in a strip pinned to the top of the visible area, horizontally from
 * drawFrom and drawTo through timeToX. The segments are clamped between the channel column's right
 * edge and the grid's total width, so they never cover the channel column or run past the grid.
 * Areas are recomputed on every refresh because the vertical position follows scrolling.
 */
package cz.garrolix.androidtv.epg.layer

import android.content.Context
import android.graphics.Rect
import android.view.ViewGroup
import cz.garrolix.androidtv.epg.adapter.EpgViewport
import cz.garrolix.androidtv.epg.item.EpgItem
import cz.garrolix.androidtv.epg.item.EpgTimelineView
import kotlin.math.max
import kotlin.math.min

/**
 * Renders visible portion of timeline that is always pinned to top border of visible area
 */
class EpgTimelineLayer(
    viewport: EpgViewport,
    parent: ViewGroup,
) : EpgLayer<EpgItem.TimelineItem, EpgTimelineView>(viewport, parent) {

    override val hasDynamicCoordinates = true
    override val needsInvalidateOnScroll = false
    override val poolCapacity = 10

    override fun createItemView(context: Context) = EpgTimelineView(context)

    override fun bindItemView(item: EpgItem.TimelineItem, view: EpgTimelineView) {
        view.bind(item)
    }

    /**
     * For example, with channelWidthPx 200 and timeToX(drawFrom) = 150, left becomes 200; with
     * timeToX(drawTo) = 5000 and totalWidth 4800, right becomes 4800.
     */
    override fun computeItemDrawArea(item: EpgItem.TimelineItem): Rect {
        return Rect(
            max(viewport.channelWidthPx, viewport.timeToX(item.drawFrom)),
            viewport.visibleArea.top,
            min(viewport.timeToX(item.drawTo), viewport.totalWidth),
            viewport.visibleArea.top + viewport.timelineHeightPx
        )
    }
}
