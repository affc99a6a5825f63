/*
 * Adds a detail view below each bound list row, placed in a tagged FrameLayout wrapper inside the
 * row view. Its visibility follows three flags: expanded, selected and detailEnabled. The row
 * expand and select callbacks update one flag each and then recompute visibility. detailView and
 * the flags live on the presenter, not on a view holder, so they reflect the latest bind or event
 * from any row. bindDetailView, unbindDetailView and disableDetailView set visibility directly
 * until the next expand or select event.
 */
package cz.garrolix.androidtv.component.leanback.presenter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.RowPresenter
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.series.Series

abstract class ExpandableDetailListRowPresenter(private val context: Context) : LeftEdgeListRowPresenter(context.resources) {

    var detailView: View? = null
        protected set
    /**
     * A unique object identity, so findViewWithTag finds only the wrapper this presenter added.
     */
    private val detailWrapperTag = Any()
    var leftMargin: Int = 0
    var bottomMargin: Int = 0

    /**
     * list could be expanded but item not selected -> is not showing detail view
     */
    var expanded: Boolean = false
        protected set
    var selected: Boolean = false
        protected set
    /**
     * Updated after every select-level change and compared by isShowing.
     */
    private var previousSelectLevel: Float = 0.0f
    var detailEnabled: Boolean = true

    open fun disableDetailView() {
        detailEnabled = false
        // GONE frees the detail's layout space, while unbindDetailView uses INVISIBLE and keeps
        // it.
        detailView?.visibility = View.GONE
    }

    protected fun enableDetailView() {
        detailEnabled = true
    }

    protected abstract fun createDetailView(parent: ViewGroup): View

    open fun bindDetailView(playable: Playable, series: Series<*, *>?) {
        // Shows the detail whatever expanded and selected are; the next expand or select event
        // applies the flags again.
        detailEnabled = true
        detailView?.visibility = View.VISIBLE
    }

    fun unbindDetailView() {
        detailEnabled = true
        detailView?.visibility = View.INVISIBLE
    }

    override fun onSelectLevelChanged(vh: RowPresenter.ViewHolder) {
        super.onSelectLevelChanged(vh)
        // Recorded after super has applied the level, so the next isShowing call compares against
        // this value.
        previousSelectLevel = getSelectLevel(vh)
    }

    override fun onRowViewExpanded(vh: RowPresenter.ViewHolder, expanded: Boolean) {
        super.onRowViewExpanded(vh, expanded)
        this.expanded = expanded
        onRowViewExpandedOrSelected(vh)
    }

    override fun onRowViewSelected(vh: RowPresenter.ViewHolder, selected: Boolean) {
        super.onRowViewSelected(vh, selected)
        this.selected = selected
        onRowViewExpandedOrSelected(vh)
    }

    /**
     * Every bind replaces the row view's FrameLayout wrapper and replaces detailView.
     */
    override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder, item: Any) {
        super.onBindRowViewHolder(vh, item)
        val rowView = vh.view as ListRowView
        // Removes the wrapper from an earlier bind, so rebinding a recycled row view does not
        // stack wrappers.
        rowView.findViewWithTag<View>(detailWrapperTag)?.let { rowView.removeView(it) }
        FrameLayout(context).apply {
            this.tag = detailWrapperTag
            this.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            rowView.addView(this)

            detailView = createDetailView(this).apply {
                // Expects createDetailView to return a view whose layout params are
                // FrameLayout.LayoutParams, for example one inflated with this wrapper as parent.
                val layoutParams = this.layoutParams as FrameLayout.LayoutParams
                layoutParams.setMargins(leftMargin, 0, 0, bottomMargin)
                this.layoutParams = layoutParams

                addView(this)
                // Starts hidden until an expand or select event sets visibility from the flags.
                this.visibility = View.GONE
            }
        }
    }

    protected open fun onRowViewExpandedOrSelected(vh: RowPresenter.ViewHolder) {
        // For example, expanded true with selected false gives GONE; all three must be true for
        // VISIBLE.
        detailView?.visibility = if (expanded && selected && detailEnabled) View.VISIBLE else View.GONE
    }

    protected fun isShowing(vh: RowPresenter.ViewHolder) : Boolean {
        // True only while the select level is rising: previous 0.2 and current 0.5 give -0.3, so
        // true, while equal levels give false.
        return (previousSelectLevel - getSelectLevel(vh)) < 0
    }
}
