/*
 * Groups recommendation posters under a content category with a position index. Equality looks
 * only at the category ID.
 */
package cz.garrolix.androidtv.homescreen.recommendation

import cz.garrolix.androidtv.content.ContentCategoryWrapper
import cz.garrolix.androidtv.homescreen.wrapper.CategoryItem

data class RecommendationCategory(
    val contentCategory: ContentCategoryWrapper,
    val index: Int,
    val items: List<CategoryItem.Poster.Recommendation>,
) {
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other !is RecommendationCategory) {
            return false
        }

        // Index and items are ignored, so a category with changed items still equals its earlier
        // instance.
        if (contentCategory.id != other.contentCategory.id) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return contentCategory.hashCode()
    }
}
