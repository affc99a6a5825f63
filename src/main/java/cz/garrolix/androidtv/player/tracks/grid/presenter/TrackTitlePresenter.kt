/*
 * Leanback presenter that builds a non-focusable TrackItemTitleView for each header row and writes
 * a TrackTitle's text into it. Any other item type or view type is ignored at bind.
 */
package cz.garrolix.androidtv.player.tracks.grid.presenter

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import cz.garrolix.androidtv.player.tracks.grid.entity.TrackTitle
import cz.garrolix.androidtv.player.tracks.grid.view.TrackItemTitleView

/**
 * Presenter for track title.
 */
class TrackTitlePresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = TrackItemTitleView(parent.context)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        if (item !is TrackTitle) return
        val view = viewHolder?.view as? TrackItemTitleView ?: return

        view.bind(item)
    }

    /**
     * Nothing is reset on unbind; the next bind overwrites the title text.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        // no-op
    }
}
