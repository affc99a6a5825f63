/*
 * Loads a category of similar content page by page, maps each node that has a playable to a
 * recommendation poster, and publishes the growing list through LiveData. One-shot events carry
 * adapter setup, selection, backdrop images, navigation screens and fatal errors to the view.
 * initLoad fetches the first page once, and onLoadNextItems appends later pages at offsets the
 * caller supplies, guided by pagingStatus. LiveData is written with .value, which requires these
 * calls to run on the main thread.
 */
package cz.garrolix.androidtv.eventdetail.similar_content

import dagger.hilt.android.lifecycle.HiltViewModel
import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import cz.garrolix.android.api_content.ContentResult
import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.entities.content.Content
import cz.garrolix.android.entities.playable.determineDetailContext
import cz.garrolix.android.repository.ContentRepository
import cz.garrolix.android.repository.EventDetailRepository
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.component.leanback.adapter.PagingStatus
import cz.garrolix.androidtv.homescreen.wrapper.CategoryItem
import cz.garrolix.androidtv.main.screenmanager.Screen
import cz.garrolix.androidtv.main.screenmanager.screen.EventDetailScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await
import javax.inject.Inject

@HiltViewModel
class SimilarContentViewModel @Inject constructor(
    private val contentRepository: ContentRepository,
    private val eventDetailRepository: EventDetailRepository
) : BaseViewModel() {

    /**
     * Set only after a successful page, so a failed first load lets initLoad try again.
     */
    private var initDataLoaded = false

    val similarShows = MutableLiveData<List<CategoryItem.Poster>>()
    val isLoadingState = MutableLiveData<Boolean>()
    /**
     * LOADING while a request runs, READY when another page may be requested, FULL once the
     * response reports no next page. Outside code can read it, but only this class writes it.
     */
    var pagingStatus: PagingStatus = PagingStatus.READY
        private set

    /**
     * Fired on the first page only, with the category id and title. Each defaults to an empty
     * string when null.
     */
    val initAdapter = SingleLiveEvent.Data<Pair<String, String>>()
    val itemSelectedEvent = SingleLiveEvent.Data<CategoryItem.Poster.Recommendation>()
    val itemSelectedBackdropEvent = SingleLiveEvent.Data<Optional<Drawable>>()
    val itemClickedEvent = SingleLiveEvent.Data<Screen<*>>()
    val criticalErrorEvent = SingleLiveEvent.Data<Throwable>()

    suspend fun initLoad(similarContentId: String) {
        if (!initDataLoaded) {
            onLoadNextItems(similarContentId = similarContentId, offset = 0)
        }
    }

    suspend fun onLoadNextItems(similarContentId: String, offset: Int) {
        pagingStatus = PagingStatus.LOADING
        // Offset 0 marks the first page. Only then is the spinner shown, the adapter initialised,
        // the list replaced rather than appended, and a failure reported as critical.
        val isInitLoad = offset == 0
        if (isInitLoad) {
            isLoadingState.value = true
        }
        when (val result = contentRepository.getCategoryContentLegacy(similarContentId, offset)) {
            is ContentResult.Success -> {
                val categoryData = result.data
                if (isInitLoad) {
                    initAdapter.call(Pair(categoryData.id ?: "", categoryData.title ?: ""))
                }
                // A missing subItems or pageInfo counts as having no next page, so pagingStatus
                // becomes FULL.
                val hasNextPage = categoryData.subItems?.pageInfo?.hasNextPage == true
                // Snapshot of the current list before appending. For example, 20 held items plus a
                // page of 20 gives 40.
                val posterList = similarShows.value?.toList() ?: listOf()
                val parsedPosterItems = mapSimilarContentData(categoryData)
                isLoadingState.value = false
                similarShows.value = if (isInitLoad) parsedPosterItems else posterList + parsedPosterItems
                pagingStatus = if (hasNextPage) PagingStatus.READY else PagingStatus.FULL
                initDataLoaded = true
            }
            is ContentResult.Error -> {
                isLoadingState.value = false
                // Returning to READY lets the caller request the same offset again.
                pagingStatus = PagingStatus.READY
                if (isInitLoad) {
                    // Only a first-page failure is escalated. A later page failure leaves the list
                    // as it was.
                    criticalErrorEvent.call(IllegalStateException())
                }
            }
        }
    }

    /**
     * Runs on Dispatchers.Default. Nodes without a legacyPlayable are dropped, but position keeps
     * the node's original index. For example, if nodes 0 and 2 are kept, their positions are 0 and
     * 2.
     */
    private suspend fun mapSimilarContentData(category: Content): List<CategoryItem.Poster.Recommendation> = withContext(
        Dispatchers.Default) {
        category.subItems?.nodes?.mapIndexedNotNull { index, node ->
            node.legacyPlayable?.let { playable ->
                CategoryItem.Poster.Recommendation(
                    playable = playable,
                    content = node,
                    position = index,
                    categoryId = category.id ?: "",
                    categoryPosition = 0,
                    categoryRecommendationId = category.recommendationMeta?.recommID
                )
            }
        } ?: listOf()
    }

    /**
     * The selection event fires at once, before the backdrop loads. Any Throwable from loading the
     * image becomes Optional.None, so a backdrop event is still sent.
     */
    suspend fun onItemSelected(item: CategoryItem.Poster.Recommendation) {
        itemSelectedEvent.call(item)
        val url = item.content?.backdrop?.url
        val backdropResource: Optional<Drawable> = withContext(Dispatchers.IO) {
            try {
                eventDetailRepository.loadImage(url)
                    .await()
            } catch (e: Throwable) {
                Optional.None()
            }
        }
        itemSelectedBackdropEvent.call(backdropResource)
    }

    /**
     * When determineDetailContext returns null, the return exits onItemClicked without firing an
     * event. Otherwise the screen carries play data tagged SIMILAR_SHOW with the content id and
     * title id, either of which may be null.
     */
    fun onItemClicked(item: CategoryItem) {
        itemClickedEvent.call(
            EventDetailScreen(
                item.playable,
                item.playable.determineDetailContext() ?: return,
                playCollectorData = PlayCollectorData.SourcePlayCollectorData(SourcePlay.SIMILAR_SHOW, item.content?.id, item.content?.showMeta?.mdbTitleID)
            )
        )
    }
}
