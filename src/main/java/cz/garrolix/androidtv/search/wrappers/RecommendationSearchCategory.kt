/*
 * Holds a titled row of recommendation posters alongside a content identifier.
 */
package cz.garrolix.androidtv.search.wrappers

import cz.garrolix.androidtv.homescreen.wrapper.CategoryItem

data class RecommendationSearchCategory(
    val contentId: String,
    val rowTitle: String,
    val items: List<CategoryItem.Poster.Recommendation>
)
