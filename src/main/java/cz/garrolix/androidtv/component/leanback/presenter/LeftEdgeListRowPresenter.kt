/*
 * Configures each row's grid view before the normal bind, so the focused item scrolls to a fixed
 * pixel offset from the left edge.
 */
package cz.garrolix.androidtv.component.leanback.presenter

import android.content.res.Resources
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import cz.garrolix.androidtv.R

open class LeftEdgeListRowPresenter(private val resources: Resources) : ListRowPresenter() {

    var offsetResource: Int = DEFAULT_OFFSET

    override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder, item: Any) {
        val listRowViewHolder = vh as ListRowPresenter.ViewHolder

        listRowViewHolder.gridView.apply {
            windowAlignment = BaseGridView.WINDOW_ALIGN_NO_EDGE
            // offsetResource is a dimension resource id, read on every bind, so a change affects
            // only rows bound afterwards.
            windowAlignmentOffset = resources.getDimensionPixelOffset(offsetResource)
            // -1 disables the percentage part, leaving only the pixel offset.
            windowAlignmentOffsetPercent = -1.0f
            focusScrollStrategy = BaseGridView.FOCUS_SCROLL_ALIGNED
            // Lays out items beyond the visible area, so nearby cards are ready before they scroll
            // in.
            extraLayoutSpace = resources.getDimensionPixelOffset(AREA_TO_CACHE)
            clipChildren = false
        }

        // super runs last, so its own setup sees the grid already configured.
        super.onBindRowViewHolder(vh, item)
    }

    companion object {
        private val DEFAULT_OFFSET = R.dimen.default_left_edge_presenter_offset
        private val AREA_TO_CACHE = R.dimen.presenter_area_to_cache
    }
}
