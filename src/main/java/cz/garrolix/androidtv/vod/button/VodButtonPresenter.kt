/*
 * Leanback presenter that gives each slot a VodButtonView and fills it from a VodShowAllButton
 * item.
 */
package cz.garrolix.androidtv.vod.button

import android.view.ViewGroup

import androidx.leanback.widget.Presenter

open class VodButtonPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        return ViewHolder(VodButtonView(context))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        // A null item leaves the view as it was last bound, and any item that is not a
        // VodShowAllButton fails the cast.
        item?.let {
            (viewHolder?.view as VodButtonView).bind(it as VodShowAllButton)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
    }
}
