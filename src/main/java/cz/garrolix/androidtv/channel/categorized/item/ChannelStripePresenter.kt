/*
 * Leanback presenter that creates a ChannelStripeView for each row and fills it from a
 * LivePlayable when a row is bound.
 */
package cz.garrolix.androidtv.channel.categorized.item

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import cz.garrolix.android.entities.playable.LivePlayable

class ChannelStripePresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val view = ChannelStripeView(context)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        // Items that are not LivePlayable, and holders whose view is not a ChannelStripeView, are
        // left unbound and keep their previous content.
        if (item is LivePlayable) {
            (viewHolder?.view as? ChannelStripeView)?.bind(item)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
    }

}
