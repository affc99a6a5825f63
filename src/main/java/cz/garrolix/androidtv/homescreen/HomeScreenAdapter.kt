package cz.garrolix.androidtv.homescreen

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.PresenterSelector

/**
 * Rows adapter of the home screen; the rows are replaced as a whole with setItems.
 */
class HomeScreenAdapter(presenterSelector: PresenterSelector) : ArrayObjectAdapter(presenterSelector) {

    /**
     * Gives null instead of -1 when the row is not in the adapter.
     */
    fun indexOf(row: ListRowImpl): Int? {
        val index = super.indexOf(row)
        return if (index < 0) null else index
    }
}
