/*
 * Presenter for the placeholder cells of the track grid: every view holder wraps a new
 * TrackItemEmptyView, and binding or unbinding changes nothing, so each placeholder looks the same
 * whatever item it holds.
 */
package cz.garrolix.androidtv.player.tracks.grid.presenter

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import cz.garrolix.androidtv.player.tracks.grid.view.TrackItemEmptyView

/**
 * Presenter for empty track item.
 */
class TrackEmptyPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = TrackItemEmptyView(parent.context)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        // no-op
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        // no-op
    }
}
