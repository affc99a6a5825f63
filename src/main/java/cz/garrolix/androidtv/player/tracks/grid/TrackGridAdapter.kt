package cz.garrolix.androidtv.player.tracks.grid

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.PresenterSelector

import cz.garrolix.android.common.media.model.Track
import cz.garrolix.androidtv.player.tracks.grid.entity.TrackTitle

class TrackGridAdapter(
    presenterSelector: PresenterSelector) : ArrayObjectAdapter(presenterSelector) {

    /**
     * Setup grid items, this method will setup data
     * and call adapter notifyChanged.
     */
    fun setupData(fragmentTitle: TrackTitle, tracks: List<Track>) {
        // The title always sits at index 0 and tracks start at index 1. An empty list leaves only
        // the title.
        clear()
        add(0, fragmentTitle)
        addAll(1, tracks)
        notifyChanged()
    }
}
