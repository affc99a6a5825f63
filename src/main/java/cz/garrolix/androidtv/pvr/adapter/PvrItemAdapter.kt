package cz.garrolix.androidtv.pvr.adapter

import cz.garrolix.android.entities.pvr.PvrItem
import cz.garrolix.androidtv.component.leanback.adapter.LeanbackArrayAdapter
import javax.inject.Inject

/**
 * Recordings of the PVR screen, all drawn by one PvrItemPresenter.
 */
class PvrItemAdapter @Inject constructor() : LeanbackArrayAdapter<PvrItem>(PvrItemPresenter()) {

    /**
     * Items are rebuilt on every PVR refresh, so they are matched by what they show: the recording
     * of a movie, or the series on its channel. Their content is always rebound.
     */
    override fun areItemsTheSame(oldItem: PvrItem, newItem: PvrItem): Boolean = when {
        oldItem is PvrItem.OfMovie && newItem is PvrItem.OfMovie -> oldItem.playable == newItem.playable
        oldItem is PvrItem.OfSeries && newItem is PvrItem.OfSeries ->
            oldItem.series.id == newItem.series.id && oldItem.channel.id == newItem.channel.id
        else -> oldItem == newItem
    }
}
