/*
 * Row adapter for mixed button and card items that uses VodCardPresenterSelector and keeps the
 * index of the row it belongs to.
 */
package cz.garrolix.androidtv.vod.card

import cz.garrolix.androidtv.component.leanback.adapter.LeanbackArrayAdapter

class VodCardRowAdapter(
        val rowIndex: Int
) : LeanbackArrayAdapter<Any>(VodCardPresenterSelector()) {
    fun isFirstItem(item: Any?): Boolean {
        return when (item) {
            null -> false
            else -> indexOf(item) == 1 // position 1 counts as the first item
        }
    }
}
