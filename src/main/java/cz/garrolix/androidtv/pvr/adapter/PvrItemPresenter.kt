/*
 * Leanback presenter that wraps each card in a new PvrItemView and passes it the PvrItem to show.
 * Binding is skipped when the item is not a PvrItem or the view is not a PvrItemView.
 */
package cz.garrolix.androidtv.pvr.adapter

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import cz.garrolix.android.entities.pvr.PvrItem

class PvrItemPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(PvrItemView(parent.context))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        val pvrItem = item as? PvrItem ?: return
        val view = viewHolder?.view as? PvrItemView ?: return

        view.bind(pvrItem)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {}
}
