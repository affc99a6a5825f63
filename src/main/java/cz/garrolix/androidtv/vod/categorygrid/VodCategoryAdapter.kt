package cz.garrolix.androidtv.vod.categorygrid

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.Presenter
import cz.garrolix.android.entities.playable.VodPlayable

/**
 * Entries of one category in a grid. setItems with [diffCallback] keeps the cards of entries that
 * stay, so a favorites refresh does not move the focus.
 */
class VodCategoryAdapter(presenter: Presenter) : ArrayObjectAdapter(presenter) {

    val diffCallback = object : DiffCallback<VodPlayable>() {
        override fun areItemsTheSame(oldItem: VodPlayable, newItem: VodPlayable): Boolean =
            oldItem.vodEntry.id == newItem.vodEntry.id

        override fun areContentsTheSame(oldItem: VodPlayable, newItem: VodPlayable): Boolean =
            oldItem.vodEntry == newItem.vodEntry
    }
}
