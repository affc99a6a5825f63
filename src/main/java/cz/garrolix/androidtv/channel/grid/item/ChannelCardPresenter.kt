/*
 * Leanback presenter that wraps each new holder around a ChannelCardView and passes LivePlayable
 * items to its bind.
 */
package cz.garrolix.androidtv.channel.grid.item

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import cz.garrolix.android.entities.playable.LivePlayable

class ChannelCardPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val cardView = ChannelCardView(context)
        return ViewHolder(cardView)
    }

    /**
     * Items of any other type are ignored, so the card keeps its previous content.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        (item as? LivePlayable)?.also {
            (viewHolder?.view as? ChannelCardView)?.bind(it)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {}
}
