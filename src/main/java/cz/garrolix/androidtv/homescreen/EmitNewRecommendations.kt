/*
 * Swaps in a rebuilt recommendation category once new content arrives for it. The category is
 * found by id in the current list, rebuilt from the new content plus its own index and existing
 * items, and a new list is posted in its place; an unknown id changes nothing.
 */
package cz.garrolix.androidtv.homescreen

import cz.garrolix.android.api_content.ContentResult
import cz.garrolix.android.entities.content.Content
import cz.garrolix.androidtv.homescreen.recommendation.RecommendationCategory

suspend fun HomeScreenViewModel.emitNewRecommendations(
    data: ContentResult.Success<Content>,
    id: String
) {
    val currentRecommendations = recommendations.value
    // A null current value counts as an empty list, so the id lookup fails and nothing is posted.
    val currentData: List<RecommendationCategory> = currentRecommendations?.toList() ?: listOf()

    val categoryIndex = currentData.indexOfFirst {
        it.contentCategory.id == id
    }
    if (categoryIndex == -1) return

    val currentCategory = currentData[categoryIndex]
    val newCategory = processRecommendationsFromCategory(
        data.data,
        currentCategory.index,
        currentCategory.items
    )

    // The edit is made on a copy, so the posted value is a different list object from the current
    // one.
    val newData = currentData.toMutableList().apply {
        this[categoryIndex] = newCategory
    }.toList()

    recommendations.postValue(newData)
}
