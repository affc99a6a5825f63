/*
 * Places program events on the grid, horizontally by start and end time through viewport.timeToX
 * and vertically by channel row. Event areas do not depend on scrolling, so they are computed once
 * when a view is laid out, while every refresh still calls onScrollChanged on the shown views.
 * Each view reports focus changes and focus searches to EpgFocusManager. That manager reads the
 * currently shown views through the listener installed at construction, and clicks go to the
 * supplied callback.
 */
package cz.garrolix.androidtv.epg.layer

import android.content.Context
import android.graphics.Rect
import android.view.ViewGroup
import cz.garrolix.androidtv.epg.adapter.EpgViewport
import cz.garrolix.androidtv.epg.focus.EpgFocusManager
import cz.garrolix.androidtv.epg.item.EpgEventView
import cz.garrolix.androidtv.epg.item.EpgItem

/**
 * Renders events on timeline
 */
class EpgEventLayer(
    viewport: EpgViewport,
    parent: ViewGroup,
    private val focusManager: EpgFocusManager,
    private val onEventClickedListener: (EpgItem.Event) -> Unit
) : EpgLayer<EpgItem.Event, EpgEventView>(viewport, parent) {

    override val hasDynamicCoordinates = false
    override val needsInvalidateOnScroll = true
    override val poolCapacity = 1000

    init {
        focusManager.eventLayerListener = object : EpgFocusManager.LayerListener<EpgItem.Event, EpgEventView> {
            // The getter returns the live usedViews map, so each read by the focus manager sees
            // the views shown at that moment.
            override val availableViews get() = usedViews
        }
    }

    override fun createItemView(context: Context) = EpgEventView(context,
        onFocusChanged = { event, hasFocus -> focusManager.onFocusChanged(event, hasFocus) },
        onFocusSearch = { event, direction -> focusManager.onFocusSearch(event, direction) }
    )

    override fun bindItemView(item: EpgItem.Event, view: EpgEventView) {
        view.bind(item)
        // The click listener is set again on every bind, so a recycled view reports the item it
        // now shows and not an earlier one.
        view.setOnClickListener { onEventClickedListener(item) }
    }

    override fun computeItemDrawArea(item: EpgItem.Event): Rect {
        // The row top uses the same formula as the channel layer, so each event lines up with its
        // channel header.
        val top = viewport.timelineHeightPx + item.channelIndex * viewport.channelHeightPx
        return Rect(
            viewport.timeToX(item.from),
            top,
            viewport.timeToX(item.to),
            top + viewport.channelHeightPx
        )
    }
}
