/*
 * Keeps the current row's holder in viewHolder from initialization until unbind, when it is
 * cleared to null, so callers must null-check it. Its grid is set to fixed size, with item
 * animations and child-layout animation turned off.
 */
package cz.garrolix.androidtv.player.epg

import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

/**
 * List row presenter for local EPG view
 */
class LocalEpgListRowPresenter : ListRowPresenter() {

    var viewHolder: ViewHolder? = null

    override fun initializeRowViewHolder(holder: RowPresenter.ViewHolder) {
        super.initializeRowViewHolder(holder)
        viewHolder = holder as ViewHolder
        viewHolder?.gridView?.setHasFixedSize(true)
        viewHolder?.gridView?.itemAnimator = null
        viewHolder?.gridView?.setAnimateChildLayout(false)
    }

    override fun onUnbindRowViewHolder(holder: RowPresenter.ViewHolder) {
        super.onUnbindRowViewHolder(holder)
        viewHolder = null
    }
}
