/*
 * Extension helpers that turn catalog content into home-screen data. processSeries walks two
 * levels down a content tree to reach a nested item, relabels it with the parent's presentation
 * fields and wraps the resulting playable in a recommendation poster. createCatalogOrderMetadata
 * reduces a content list to id and title pairs.
 */
package cz.garrolix.androidtv.content

import cz.garrolix.android.common.extensions.isNotNullOrEmpty
import cz.garrolix.android.entities.content.Content
import cz.garrolix.android.repository.ContentRepository
import cz.garrolix.androidtv.homescreen.CatalogOrderMetadata
import cz.garrolix.androidtv.homescreen.wrapper.CategoryItem

fun Content.processSeries(
    contentRepository: ContentRepository,
    position: Int,
    categoryId: String,
    categoryPosition: Int,
    categoryRecommendationId: String?
): CategoryItem.Poster.Recommendation? {
    // Each level may be null or empty, and any gap makes the whole function return null.
    val firstEpisode = subItems?.nodes?.firstOrNull()?.subItems?.nodes?.firstOrNull()
    return firstEpisode?.let { episode ->
        val recommendedSeries = episode.copy(
            title = title, description = description, backdrop = backdrop,
            showMeta = showMeta
        )

        val playableContent = contentRepository.createPlayable(recommendedSeries, true)
        // If createPlayable gives null, the function returns null and no poster is made.
        playableContent?.let {
            CategoryItem.Poster.Recommendation(
                playableContent, this, true, position,
                categoryId, categoryPosition, categoryRecommendationId
            )
        }
    }
}

fun List<Content>?.createCatalogOrderMetadata(): List<CatalogOrderMetadata> {
    return this?.mapNotNull {
        // orEmpty turns a null id or title into an empty string, so the check below drops null and
        // empty values alike; a null list gives an empty result.
        val itemId = it.id.orEmpty()
        val itemTitle = it.title.orEmpty()
        if (itemId.isNotNullOrEmpty() && itemTitle.isNotNullOrEmpty()) {
            CatalogOrderMetadata(itemId, itemTitle)
        } else {
            null
        }
    }
        .orEmpty()
}
