/*
 * Presents each channel row as a leanback list row whose grid views are allowed to draw outside
 * their bounds, with a custom header presenter and an item decoration tied to the row's
 * ChannelRowAdapter. onBindRowViewHolder keeps at most one SeparatorDecoration at index 0 of the
 * grid, and setupItemDecoration later finds it there to switch the divider on or off. The
 * decoration adds right spacing after last-played channel cards and, when enabled, draws a
 * vertical divider beside the first visible card.
 */
package cz.garrolix.androidtv.homescreen.channel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.RowPresenter
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.androidtv.component.leanback.ShadowableLeftEdgeListRowPresenter
import cz.garrolix.androidtv.homescreen.wrapper.CategoryItem
import javax.inject.Inject

/**
 * FOCUS_ZOOM_FACTOR is handed to the superclass constructor, and the init block sets the offset
 * resource and header presenter before any row is bound.
 */
open class ChannelListRowPresenter @Inject constructor() :
    ShadowableLeftEdgeListRowPresenter(FOCUS_ZOOM_FACTOR) {

    init {
        offsetResource = cz.garrolix.androidtv.R.dimen.channel_presenter_offset
        headerPresenter = ChannelRowHeaderPresenter()
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
        super.onBindRowViewHolder(holder, item)

        val rowView = holder.view as ListRowView
        val gridView = rowView.gridView
        gridView.clipChildren = false
        // Only a SeparatorDecoration at index 0 is taken as the previous one, so its drawSeparator
        // flag can be copied onto the replacement.
        val previous =
            if (gridView.itemDecorationCount > 0) gridView.getItemDecorationAt(0) as? SeparatorDecoration else null
        if (previous != null) {
            gridView.removeItemDecoration(previous)
        }
        // Rows whose adapter is not a ChannelRowAdapter return here, after any old separator has
        // already been removed, so they end up with no separator.
        val adapter = (holder.row as? ListRow)?.adapter as? ChannelRowAdapter ?: return
        // Binding runs again for reused holders, so the decoration is replaced to follow the
        // current adapter. setupItemDecoration expects it at index 0.
        if (gridView.itemDecorationCount == 0) {
            gridView.addItemDecoration(SeparatorDecoration(gridView.context, adapter).apply {
                drawSeparator = previous?.drawSeparator ?: false
            })
        }
    }

    /**
     * Does nothing when the grid has no decoration or index 0 holds some other type. It sets only
     * the flag and does not invalidate the grid, so the change appears on the next redraw.
     */
    fun setupItemDecoration(holder: RowPresenter.ViewHolder, drawSeparator: Boolean) {
        val rowView = holder.view as ListRowView
        val gridView = rowView.gridView
        if (gridView.itemDecorationCount > 0) {
            val item = gridView.getItemDecorationAt(0)
            val separatorDecoration = item as? SeparatorDecoration ?: return
            separatorDecoration.drawSeparator = drawSeparator
        }
    }

    /**
     * Reads the row's adapter in getItemOffsets to find the item type for each child position.
     */
    private class SeparatorDecoration(context: Context, private val adapter: ChannelRowAdapter) :
        RecyclerView.ItemDecoration() {

        private val dividerPaint: Paint = Paint().apply {
            color = ContextCompat.getColor(context, cz.garrolix.androidtv.R.color.grey_border)
        }
        private val offsetPx =
            context.resources.getDimensionPixelSize(cz.garrolix.androidtv.R.dimen.home_screen_last_played_channel_right_margin)
        private val dividerWidthPx =
            context.resources.getDimensionPixelSize(cz.garrolix.androidtv.R.dimen.home_screen_channel_divider_width)
        private val dividerLeftMarginPx =
            context.resources.getDimensionPixelSize(cz.garrolix.androidtv.R.dimen.home_screen_channel_divider_left_margin)
        private val dividerBottomMarginPx =
            context.resources.getDimensionPixelSize(cz.garrolix.androidtv.R.dimen.home_screen_channel_divider_bottom_margin)
        var drawSeparator: Boolean = false

        /**
         * The divider goes against the first attached child, which is not necessarily adapter
         * position 0 once the row scrolls. For example, with child right 300, left margin 10 and
         * width 2, the rectangle spans x 310 to 312.
         */
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state)
            if (drawSeparator) {
                // Returns without drawing while the grid has no children.
                val itemsView = parent.getChildAt(0) ?: return
                val left = itemsView.right + dividerLeftMarginPx
                val divider = Rect(
                    left,
                    itemsView.top,
                    left + dividerWidthPx,
                    itemsView.bottom - dividerBottomMarginPx
                )
                c.drawRect(divider, dividerPaint)
            }
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Views without an adapter position, such as ones being removed, get no offsets at
            // all.
            val pos = parent.getChildAdapterPosition(view)
            if (pos == RecyclerView.NO_POSITION) {
                outRect.set(0, 0, 0, 0)
                return
            }
            val item: CategoryItem.Channel = adapter.get(pos)
            outRect.top = 0
            outRect.bottom = 0
            outRect.left = 0
            // Only last-played items get extra right spacing, which leaves room for the divider
            // drawn in onDraw.
            if (item is CategoryItem.Channel.LastPlayed) {
                outRect.right = offsetPx
            } else {
                outRect.right = 0
            }
        }
    }

    override fun isUsingDefaultShadow(): Boolean = false

    override fun isUsingUpdateAnimations(): Boolean = false

    companion object {
        private const val FOCUS_ZOOM_FACTOR = FocusHighlight.ZOOM_FACTOR_MEDIUM
    }
}
