/*
 * Loads one category's content in offset-keyed pages for Paging 3. The initial load can come from
 * the category's embedded sub items; otherwise load calls the content API with the offset taken
 * from the key. processDataGetLoadResult then turns the list into a page or an error, with the
 * next key set to the offset plus the items received. Each returned item gets its legacy playable
 * attached before paging sees it.
 */
package cz.garrolix.android.repository.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import cz.garrolix.android.api_content.ApiContent
import cz.garrolix.android.api_content.ContentResult
import cz.garrolix.android.entities.content.Content
import cz.garrolix.android.entities.content.ContentList
import cz.garrolix.android.repository.content.LegacyPlayableContentMapper
import cz.garrolix.androidapi.model.Capabilities
import java.util.concurrent.CancellationException
import timber.log.Timber

class ContentCategoryPagingSource(
    private val apiContent: ApiContent,
    private val category: Content,
    private val timeFrom: Double,
    private val timeTo: Double,
    private val streamQuality: Int,
    private val capability: Capabilities,
    private val format: String,
    private val drmType: String,
    private val pageCount: Int = DEFAULT_PAGE_COUNT,
    private val legacyPlayableContentMapper: LegacyPlayableContentMapper,
    private val firstLoad: Boolean,
    private val initPageCount: Int,
) : PagingSource<Long, Content>() {

    /**
     * Returning null makes every refresh start again at key null, which is offset 0.
     */
    override fun getRefreshKey(state: PagingState<Long, Content>): Long? = null

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, Content> {
        return try {
            val isSuccessfulResponse: Boolean
            val contentItems: ContentList?
            var itemsResponse: ContentResult<Content>? = null

            // Only the initial load of a first-load source uses the cached sub items; later pages
            // of that source still go to the API.
            if (firstLoad && (params.key == null)) {
                isSuccessfulResponse = true
                contentItems = category.run {
                    Timber.d("CategoryPagingSource: Cached.")
                    subItems
                }
            } else {
                val categoryResponse = run {
                    Timber.d("CategoryPagingSource: Paginate next items. ${category.id}")
                    // A null category ID returns an error from load itself, and no request is
                    // made.
                    apiContent.getCategoryContent(
                        categoryId = category.id ?: return@load LoadResult.Error(
                            Throwable("Category ID is null.")
                        ),
                        timeFrom = timeFrom,
                        timeTo = timeTo,
                        streamQuality = streamQuality,
                        format = format,
                        capabilities = capability.capabilities
                            .joinToString(separator = ",") { it.nameString },
                        drmType = drmType,
                        offset = params.key?.toInt() ?: 0,
                        limit = if (!firstLoad && (params.key == null)) initPageCount else pageCount,
                    ).also { itemsResponse = it }
                }
                isSuccessfulResponse = categoryResponse is ContentResult.Success
                val categoryData = (categoryResponse as? ContentResult.Success)?.data
                Timber.d("CategoryPagingSource: Paginated.")
                contentItems = categoryData?.subItems
            }
            processDataGetLoadResult(
                params = params,
                categoryData = contentItems,
                isSuccessfulResponse = isSuccessfulResponse,
                response = itemsResponse,
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.d("CategoryPagingSource: Error.")
            Timber.e(e)
            LoadResult.Error(e)
        }
    }

    private fun processDataGetLoadResult(
        params: LoadParams<Long>,
        categoryData: ContentList?,
        isSuccessfulResponse: Boolean,
        response: ContentResult<Content>?,
    ): LoadResult<Long, Content> {
        Timber.d("CategoryPagingSource:${category.id}, offset ${params.key.toString()}.")
        // Reports whether the server says more items follow, which decides if a next key is set.
        fun isLastItemPaged() = categoryData?.pageInfo?.hasNextPage == true

        // An empty page is reported as an error, which ends paging.
        val nodes = categoryData?.nodes.orEmpty()

        return if (isSuccessfulResponse && nodes.isNotEmpty()) {
            Timber.d("CategoryPagingSource: Success.")
            LoadResult.Page(
                data = nodes
                    .addLegacyPlayable(),
                prevKey = params.key,
                nextKey = if (isLastItemPaged()) (params.key ?: 0L) + nodes.size else null,
            )
        } else {
            Timber.d("CategoryPagingSource: Error.")
            // The message is null when the cached path gave no nodes or a successful response held
            // an empty list.
            LoadResult.Error(Throwable((response as? ContentResult.Error)?.errorData?.message))
        }
    }

    /**
     * Sets legacyPlayable on each item in place and returns the same list.
     */
    private fun List<Content>.addLegacyPlayable() =
        this.onEach { content ->
            content.legacyPlayable = legacyPlayableContentMapper.createPlayableLegacy(content)
        }

    companion object {
        const val DEFAULT_PAGE_COUNT = 5
    }
}
