package cz.garrolix.androidtv.homescreen

import cz.garrolix.android.entities.content.Content
import cz.garrolix.androidtv.content.CategoryMoreInfoStatus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores the result of a more info fetch: each returned category is marked FETCHED, and each of
 * its sub items is cached by id. If the selected row is among those updated, a tick event is fired
 * on the main dispatcher.
 */
suspend fun HomeScreenViewModel.applyMoreInfoData(
    categories: List<Content>,
    categoryIdsList: List<Pair<String, CategoryMoreInfoStatus>>,
) {
    val updatedRowsIndexes = mutableSetOf<Int>()
    categories.forEach { category ->
        category.id?.let {
            // The row index is the category's position in categoryIdsList. An id missing from that
            // list adds -1.
            val index = categoryIdsList.indexOfFirst { item -> item.first == it }
            updatedRowsIndexes.add(index)

            // The status is set even when the id was not found in categoryIdsList.
            categoryMoreInfoStatus[it] = CategoryMoreInfoStatus.FETCHED
        }
        category.subItems?.nodes?.forEach { content ->
            content.id?.let { id ->
                moreInfoContent[id] = content
            }
        }
    }
    if (updatedRowsIndexes.contains(selectedRowIndex)) {
        // The event is sent only when the selected row changed, so other rows' updates send no
        // tick.
        withContext(Dispatchers.Main) {
            dataUpdateTickEvent.call()
        }
    }
}
