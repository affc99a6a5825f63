/*
 * Leanback presenter that creates a TrackItemView for each row and fills it from a Track. At bind
 * time it asks the supplied isTrackActive function whether to show the active icon. Items that are
 * not a Track, and holders whose view is not a TrackItemView, are skipped silently.
 */
package cz.garrolix.androidtv.player.tracks.grid.presenter

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import cz.garrolix.android.common.media.model.Track
import cz.garrolix.androidtv.player.tracks.grid.view.TrackItemView

/**
 * Track (subtitle/audio/disabled) presenter.
 */
class TrackItemPresenter(private val isTrackActive: (Track) -> Boolean) : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = TrackItemView(parent.context)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        if (item !is Track) return
        val view = viewHolder?.view as? TrackItemView ?: return

        // isTrackActive is called again on every bind, so rebinding a row reflects a changed
        // selection.
        view.bind(item, isTrackActive(item))
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        // no-op
    }
}
