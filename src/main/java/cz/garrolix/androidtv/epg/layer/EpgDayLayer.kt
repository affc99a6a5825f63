/*
 * Draws a single day label in the top-left corner cell, where the channel column meets the
 * timeline strip. The label is pinned to the top-left of the visible area, so it stays in place
 * while the grid scrolls in both directions. On each refresh its area is recomputed and its view
 * is also told about the scroll.
 */
package cz.garrolix.androidtv.epg.layer

import android.content.Context
import android.graphics.Rect
import android.view.ViewGroup
import cz.garrolix.androidtv.epg.adapter.EpgViewport
import cz.garrolix.androidtv.epg.item.EpgDayView
import cz.garrolix.androidtv.epg.item.EpgItem

/**
 * Renders current day
 */
class EpgDayLayer(
    viewport: EpgViewport,
    parent: ViewGroup,
) : EpgLayer<EpgItem.DayItem, EpgDayView>(viewport, parent) {

    override val hasDynamicCoordinates = true
    override val needsInvalidateOnScroll = true
    override val poolCapacity = 1

    override fun createItemView(context: Context) = EpgDayView(context)

    override fun bindItemView(item: EpgItem.DayItem, view: EpgDayView) {
        view.bind(item)
    }

    /**
     * The size is always channelWidthPx by timelineHeightPx, whatever the item holds, and only the
     * offset follows the visible area.
     */
    override fun computeItemDrawArea(item: EpgItem.DayItem): Rect {
        return Rect(
            viewport.visibleArea.left, // always at left of visible area
            viewport.visibleArea.top, // always at top of visible area
            viewport.visibleArea.left + viewport.channelWidthPx,
            viewport.visibleArea.top + viewport.timelineHeightPx
        )
    }
}
