/*
 * Positions one channel header per channel item in a column pinned to the left edge of the visible
 * area, while its vertical position follows the channel's row. Because the horizontal position
 * moves with scrolling, the base layer recomputes the area of every shown header on each refresh,
 * but it does not send scroll notifications to these views.
 */
package cz.garrolix.androidtv.epg.layer

import android.content.Context
import android.graphics.Rect
import android.view.ViewGroup
import cz.garrolix.androidtv.epg.adapter.EpgViewport
import cz.garrolix.androidtv.epg.item.EpgChannelView
import cz.garrolix.androidtv.epg.item.EpgItem

/**
 * Renders channels
 */
class EpgChannelLayer(
    viewport: EpgViewport,
    parent: ViewGroup,
) : EpgLayer<EpgItem.ChannelItem, EpgChannelView>(viewport, parent) {

    override val hasDynamicCoordinates = true
    override val needsInvalidateOnScroll = false
    override val poolCapacity = 25

    override fun createItemView(context: Context) = EpgChannelView(context)

    override fun bindItemView(item: EpgItem.ChannelItem, view: EpgChannelView) {
        view.bind(item)
    }

    override fun computeItemDrawArea(item: EpgItem.ChannelItem): Rect {
        // Rows start below the timeline strip. For example, with a timeline height of 60 and a
        // channel height of 80, channel index 2 gets top = 60 + 2 * 80 = 220.
        val top = viewport.timelineHeightPx + item.channelIndex * viewport.channelHeightPx
        return Rect(
            viewport.visibleArea.left, // always at left of visible area
            top,
            viewport.visibleArea.left + viewport.channelWidthPx,
            top + viewport.channelHeightPx
        )
    }
}
