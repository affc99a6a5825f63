/*
 * Leanback presenter that gives each card slot a PosterView and binds a Playable item to it;
 * unbinding releases nothing.
 */
package cz.garrolix.androidtv.vod.card

import android.view.ViewGroup

import androidx.leanback.widget.Presenter

import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.androidtv.component.card.PosterView

class VodCardPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        return ViewHolder(PosterView(context))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        // Null items are skipped, and an item that is not a Playable throws ClassCastException at
        // the cast.
        item?.let {
            (viewHolder?.view as PosterView).bind(it as Playable)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
     // no action
    }
}
