/*
 * Creates a LocalEpgCardView for each holder and binds each item by handing it to that view. On
 * unbind it stops the view's watching-now and shadow-overlay updates before the holder is reused.
 */
package cz.garrolix.androidtv.player.epg

import android.content.Context
import android.view.ViewGroup

import androidx.leanback.widget.Presenter

class LocalEpgCardPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context: Context = parent.context
        val view = LocalEpgCardView(context)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val view = viewHolder.view as LocalEpgCardView
        view.bind(item)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val view = viewHolder.view as LocalEpgCardView
        view.stopUpdatingWatchingNow()
        view.stopUpdatingShadowOverlay()
    }
}
