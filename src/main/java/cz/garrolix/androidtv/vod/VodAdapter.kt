package cz.garrolix.androidtv.vod

import androidx.leanback.widget.ArrayObjectAdapter

/**
 * Rows of the VOD screen, in this order: the groups row (only for databases with groups), the
 * categories row, then one entries row per category. A new group replaces the categories row and
 * the entries rows, and the groups row stays.
 */
class VodAdapter(presenterSelector: VodPresenterSelector) : ArrayObjectAdapter(presenterSelector) {

    fun addCategoryRow(row: VodListRow.Categories) {
        val index = indexOfFirstRow { it is VodListRow.Categories }
        if (index != null) {
            replace(index, row)
        } else {
            // Right after the groups row when there is one, otherwise first.
            add(if (indexOfFirstRow { it is VodListRow.Groups } == 0) 1 else 0, row)
        }
    }

    fun addCategoryEntriesRows(rows: List<VodListRow.CategoryEntries>) {
        // The entries rows are always the last ones, so the old ones go as one block.
        indexOfFirstRow { it is VodListRow.CategoryEntries }?.let { first ->
            removeItems(first, size() - first)
        }
        addAll(size(), rows)
    }

    /**
     * Rebinds the entries row of the favorite category, so its cards show the new entries.
     */
    fun notifyFavoritesChanged() {
        indexOfFirstRow { it is VodListRow.CategoryEntries && it.category.isFavorite }?.let { index ->
            notifyArrayItemRangeChanged(index, 1)
        }
    }

    /**
     * Rebinds the categories row after a category was added or removed.
     */
    fun notifyCategoriesChanged() {
        indexOfFirstRow { it is VodListRow.Categories }?.let { index ->
            notifyArrayItemRangeChanged(index, 1)
        }
    }

    private fun indexOfFirstRow(predicate: (Any?) -> Boolean): Int? {
        for (index in 0 until size()) {
            if (predicate(get(index))) return index
        }
        return null
    }
}
