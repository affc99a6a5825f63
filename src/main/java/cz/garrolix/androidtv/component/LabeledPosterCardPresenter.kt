/*
 * Leanback presenter that wraps each item in a LabeledPosterView and binds it as a Playable.
 */
package cz.garrolix.androidtv.component

import android.view.ViewGroup

import androidx.leanback.widget.Presenter

import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.androidtv.component.card.LabeledPosterView

class LabeledPosterCardPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(LabeledPosterView(parent.context))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        // A null item leaves the view showing whatever it showed before; a non-null item must be a
        // Playable.
        item?.let {
            (viewHolder?.view as LabeledPosterView).bind(it as Playable)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
    }
}
