/*
 * Drives a TV home screen: it loads the home screen categories once, splits them into a
 * favorite-channel row, a continue-watching row and recommendation rows exposed as LiveData, and
 * then keeps the first two rows fresh. Row paging, prefetching extra details for upcoming
 * categories, and item clicks all go through this view model. Navigation goes out as one-shot
 * events that carry player or detail screens wrapped by a PIN lock helper. Category order from the
 * first load is kept in categoryMoreInfoStatus and feeds every category position written into
 * collector data. Network work runs in a supervisor scope the host can cancel without ending the
 * view model, and a one-minute ticker drives a five-minute refresh.
 */
package cz.garrolix.androidtv.homescreen

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cz.garrolix.android.api_content.ContentResult
import cz.garrolix.android.collector.model.flowType.MarketingMessageAction
import cz.garrolix.android.collector.reporter.MarketingMessageActionReporter
import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.common.model.optional.toOptional
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.content.Content
import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.context.determinePlayContext
import cz.garrolix.android.entities.playable.AdPlayable
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.entities.playable.VodPlayable
import cz.garrolix.android.entities.playable.determineDetailContext
import cz.garrolix.android.entities.playbase.IpProgram
import cz.garrolix.android.repository.ContentRepository
import cz.garrolix.android.repository.channel.ChannelRepository
import cz.garrolix.android.repository.messages.HeartBeatManager
import cz.garrolix.android.utils.collector.CollectorPlayAction
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import cz.garrolix.androidtv.component.leanback.adapter.PagingStatus
import cz.garrolix.androidtv.content.CategoryMoreInfoStatus
import cz.garrolix.androidtv.content.ContentCategoryWrapper
import cz.garrolix.androidtv.content.createCatalogOrderMetadata
import cz.garrolix.androidtv.content.processSeries
import cz.garrolix.androidtv.homescreen.recommendation.RecommendationCategory
import cz.garrolix.androidtv.homescreen.wrapper.CategoryItem
import cz.garrolix.androidtv.main.screenmanager.Screen
import cz.garrolix.androidtv.main.screenmanager.screen.EventDetailScreen
import cz.garrolix.androidtv.main.screenmanager.screen.PlayerScreen
import cz.garrolix.androidtv.main.screenmanager.screen.toLockableScreen
import cz.garrolix.androidtv.player.PlayerFragment
import cz.garrolix.androidtv.util.PreferenceUtil2

import io.reactivex.Single

import java.util.concurrent.ConcurrentHashMap

import javax.inject.Inject

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext

/**
 * Hilt-injected view model whose public entry points are load, cancelHomeScreen, onItemSelected,
 * onItemClicked, onLoadNextItems and the autoplay and overlay callbacks; everything else is
 * internal plumbing reached from those.
 */
@HiltViewModel
class HomeScreenViewModel @Inject constructor(
    private val channelsRepository: ChannelRepository,
    private val playableFactory: PlayableFactory,
    private val prefs: PreferenceUtil2,
    private val contentRepository: ContentRepository,
    private val pinInfo: PinInfo,
    private val heartBeatManager: HeartBeatManager,
    private val marketingMessageActionReporter: MarketingMessageActionReporter
) : ViewModel() {

    companion object {
        /**
         * Period of the ticker loop in startUpdating; each tick also fires dataUpdateTickEvent.
         */
        private const val REFRESH_INTERVAL_MS = 60 * 1000L // 1 minute
        /**
         * Minimum age of the last refresh before updateData reloads the two personal rows again.
         */
        private const val REFRESH_DATA_INTERVAL_MS = 5 * 60 * 1000L // 5 minute
        /**
         * At most this many categories are requested per prefetch, and the look-ahead window is
         * twice this size; the size check in getLoadMoreDataCategoryIds tests the literal values 2
         * and 1, so a different value here only takes effect if that check changes with it.
         */
        private const val CATEGORIES_LOAD_MORE_INFO_COUNT = 2
    }

    /**
     * Ticker started by startUpdating; kept so that a repeated load or cancelHomeScreen can stop
     * the previous loop.
     */
    private var refreshJob: Job? = null
    /**
     * Set only after a successful first load, so a failed first load is retried on the next load
     * call.
     */
    private var isDataLoaded = false
    /**
     * Stays 0 until the first successful load, so the staleness check in updateData passes on its
     * first call.
     */
    private var lastRefreshDataMs = 0L

    val isLoadingState = MutableLiveData<Boolean>()
    /**
     * Stays -1 until the first onItemSelected call.
     */
    var selectedRowIndex: Int = -1
    /**
     * Per-category paging state keyed by category id; written from coroutines and read by the
     * adapter through getPagingStatus.
     */
    private val pagingStatus = ConcurrentHashMap<String, PagingStatus>()

    val channels = MutableLiveData<List<CategoryItem.Channel>>()
    val continueWatching = MutableLiveData<List<CategoryItem.Poster.ContinueWatching>>()
    val recommendations = MutableLiveData<List<RecommendationCategory>>()

    // LinkedHashMap is needed as it keeps order of entries (category) to match order in adapter
    internal val categoryMoreInfoStatus = LinkedHashMap<String, CategoryMoreInfoStatus>()
    /**
     * Extra content details keyed by item id, read by updatePlayableData to patch backdrop and
     * description into playables.
     */
    internal val moreInfoContent = LinkedHashMap<String, Content>()

    val itemSelectedEvent = SingleLiveEvent.Data<CategoryItem>()
    val openScreenEvent = SingleLiveEvent.Data<Screen<*>>()
    val autoplayCancelledEvent = SingleLiveEvent.Empty()
    val rowsChangedEvent = SingleLiveEvent.Data<List<CatalogOrderMetadata>>()
    val dataUpdateTickEvent = SingleLiveEvent.Empty()
    val focusOverlayMessageEvent = SingleLiveEvent.Empty()

    // Coroutines scope
    private var homeScreenSupervisorJob: CompletableJob = SupervisorJob()
    /**
     * viewModelScope dispatches on the main thread, which the LiveData value setters below
     * require. The SupervisorJob keeps one failing request from cancelling its sibling requests.
     */
    private var homeScreenScope: CoroutineScope = viewModelScope + homeScreenSupervisorJob

    /**
     * Only the first call fetches everything. Later calls refresh the personal rows, and only if
     * they are stale; each call restarts the ticker.
     */
    fun load() {
        if (isDataLoaded) {
            updateData()
        } else {
            homeScreenScope.launch {
                firstLoad()
            }
        }

        startUpdating()
    }

    /**
     * Cancels only the children of the supervisor job, so homeScreenScope stays usable for a later
     * load call.
     */
    fun cancelHomeScreen() {
        refreshJob?.cancel()
        homeScreenSupervisorJob.children.forEach { it.cancel() }
    }

    /**
     * Registers every category id as EMPTY in server order before processing it, so
     * getCategoryPosition already finds the current category while its items are built. Categories
     * without an id are skipped entirely and get no position.
     */
    private suspend fun firstLoad() {
        isLoadingState.value = true
        when (val result = contentRepository.getHomeScreenLegacy()){
            is ContentResult.Success ->  {
                val mainCategories = result.data.subItems?.nodes
                categoryMoreInfoStatus.clear()

                val tempRecommendations = mutableListOf<RecommendationCategory>()
                mainCategories?.forEachIndexed { categoryIndex, category ->
                    val id = category.id ?: return@forEachIndexed
                    categoryMoreInfoStatus[id] = CategoryMoreInfoStatus.EMPTY

                    when (id) {
                        "continueWatching" -> {
                            continueWatching.value = processContinueWatching(category)
                        }
                        "favoriteChannels" -> {
                            channels.value = processFavoriteChannels(category, true)
                        }
                        else -> {
                            // Recommendation rows are collected here and published once after the
                            // loop, so observers see one complete list instead of partial updates.
                            tempRecommendations.add(processRecommendationsFromCategory(category, categoryIndex))
                        }
                    }

                    pagingStatus[id] = PagingStatus.READY
                }

                isLoadingState.value = false
                recommendations.value = tempRecommendations

                // Tells the UI the row order; emitted only after all three row LiveData values are
                // set.
                rowsChangedEvent.call(mainCategories.createCatalogOrderMetadata())

                isDataLoaded = true
                lastRefreshDataMs = System.currentTimeMillis()
            }
            is ContentResult.Error -> {
                // Leaves isDataLoaded false so the next load call runs firstLoad again.
                isLoadingState.value = false
            }
            else -> { /* NOOP */ }
        }
    }

    /**
     * Fetches only the first page of the two personal rows and replaces their lists outright,
     * dropping any pages appended earlier; paging for those rows goes back to READY. Ids other
     * than these two in the response are ignored.
     */
    private fun reloadFavoriteContinueWatchingCategories() {
        homeScreenScope.launch {
            when (val result = contentRepository.getHomeScreenCategoriesLegacy(listOf("continueWatching", "favoriteChannels"))){
                is ContentResult.Success ->  {
                    result.data.forEach { category ->
                        val id = category.id ?: return@forEach
                        when (id) {
                            "continueWatching" -> {
                                continueWatching.value = processContinueWatching(category)
                                pagingStatus[id] = PagingStatus.READY
                            }
                            "favoriteChannels" -> {
                                channels.value = processFavoriteChannels(category, true)
                                pagingStatus[id] = PagingStatus.READY
                            }
                        }
                    }
                }
                else -> { /* NOOP */ }
            }
        }
    }

    /**
     * Prefetches details for the categories at and after the selected row. Chosen ids are marked
     * LOADING right away, so repeated selections while the request runs do not ask for them again.
     */
    private fun loadMoreInfoDataIfNeeded(currentIndex: Int) {
        // Snapshot of ids and statuses taken before the LOADING marks below; this earlier state is
        // what processMoreInfoData receives.
        val categoryIdsList = categoryMoreInfoStatus.toList()
        getLoadMoreDataCategoryIds(categoryIdsList, currentIndex)?.let { categoryIdsEmptyList ->
            val categoryIds = categoryIdsEmptyList.map { (categoryId, _) ->
                categoryMoreInfoStatus[categoryId] = CategoryMoreInfoStatus.LOADING
                categoryId
            }

            homeScreenScope.launch {
                when (val result = contentRepository.getHomeScreenCategoriesMoreInfo(categoryIds)){
                    is ContentResult.Success -> {
                        processMoreInfoData(result.data, categoryIdsList)
                    }
                    else -> { /* NOOP */ }
                }
            }
        }
    }

    /**
     * Moves the merge of prefetched details off the main thread, to Dispatchers.Default.
     */
    private suspend fun processMoreInfoData(
        categories: List<Content>,
        categoryIdsList: List<Pair<String, CategoryMoreInfoStatus>>
    ) = withContext(Dispatchers.Default) {
        applyMoreInfoData(categories, categoryIdsList)
    }

    /**
     * Returns up to two EMPTY categories near currentIndex, or null. Example: statuses
     * [continueWatching EMPTY, favoriteChannels EMPTY, a EMPTY, b LOADING, c EMPTY], currentIndex
     * 0: favoriteChannels is dropped, the window of four is [continueWatching, a, b, c], the EMPTY
     * ones are [continueWatching, a, c], the first two are kept, and the size of 2 means load.
     */
    private fun getLoadMoreDataCategoryIds(
        categoryIdsList: List<Pair<String, CategoryMoreInfoStatus>>,
        currentIndex: Int
    ): List<Pair<String, CategoryMoreInfoStatus>>? {
        // currentIndex must lie within 0 to the map size, or subList throws; favoriteChannels
        // never takes part in prefetching.
        val categoryIdsEmptyList = categoryIdsList
            .subList(currentIndex, categoryMoreInfoStatus.size)
            .filter { (categoryId, _) -> categoryId != "favoriteChannels" }
            .take(2 * CATEGORIES_LOAD_MORE_INFO_COUNT)
            .filter { (_, status) -> status == CategoryMoreInfoStatus.EMPTY }
            .take(CATEGORIES_LOAD_MORE_INFO_COUNT)
        // A single EMPTY category is loaded only when it is the last category overall. Elsewhere,
        // one leftover waits until a second one appears so that requests stay in pairs.
        val shouldLoadMoreInfo =  when (categoryIdsEmptyList.size) {
            2 -> true
            1 -> categoryIdsEmptyList.lastOrNull()?.first == categoryIdsList.lastOrNull()?.first
            else -> false
        }
        return if (shouldLoadMoreInfo) {
            categoryIdsEmptyList
        } else {
            null
        }
    }

    /**
     * Items without a legacyPlayable are dropped, so numbering follows node positions and may skip
     * numbers; a category not yet registered gets position -1.
     */
    private suspend fun processContinueWatching(category: Content, index: Int = 0) = withContext(Dispatchers.Default) {
        // Item positions start at index. When a page is appended, its caller passes the current
        // list size, so the new items are numbered after the existing ones.
        val categoryId = category.id.orEmpty()
        val categoryPosition = getCategoryPosition(categoryId)
        category.subItems?.nodes?.mapIndexedNotNull { resultIndex, result ->
            result.legacyPlayable?.let { playable ->
                CategoryItem.Poster.ContinueWatching(
                    playable,
                    result,
                    index + resultIndex,
                    categoryId = categoryId,
                    categoryPosition = categoryPosition
                )
            }
        } ?: emptyList()
    }

    /**
     * Runs on Dispatchers.Default and passes the same two arguments to the overload that takes
     * them in the reverse order.
     */
    private suspend fun processFavoriteChannels(
        category: Content,
        includeLastPlayedChannel: Boolean
    ) = withContext(Dispatchers.Default) {
        processFavoriteChannels(includeLastPlayedChannel, category)
    }

    /**
     * Builds one recommendation row. Series nodes go through processSeries with the repository,
     * other nodes need a legacyPlayable or are dropped, and the new items are appended after
     * currentData.
     */
    internal suspend fun processRecommendationsFromCategory(
        category: Content,
        categoryIndex: Int,
        currentData: List<CategoryItem.Poster.Recommendation> = emptyList()
    ) = withContext(Dispatchers.Default) {
        // Numbering continues from the item count of the entry at categoryIndex in the current
        // list; for example, 10 existing items mean new items are numbered from 10. This is 0 when
        // there is no list yet or no entry at that index.
        val index = recommendations.value?.getOrNull(categoryIndex)?.items.orEmpty().size
        val tempItems = category.subItems?.nodes?.mapIndexedNotNull { resultIndex, result ->
            val categoryId = category.id.orEmpty()
            // Shadows the lambda parameter with the offset-adjusted position that is used for
            // every item below.
            val resultIndex = index + resultIndex

            when {
                result.isSeries() -> {
                    result.processSeries(
                        contentRepository,
                        resultIndex,
                        categoryId = categoryId,
                        categoryPosition = categoryIndex,
                        categoryRecommendationId = category.recommendationMeta?.recommID
                    )
                }
                else -> {
                    result.legacyPlayable?.let { playable ->
                        CategoryItem.Poster.Recommendation(
                            playable,
                            result,
                            false,
                            resultIndex,
                            categoryId = categoryId,
                            categoryPosition = categoryIndex,
                            categoryRecommendationId = category.recommendationMeta?.recommID
                        )
                    }
                }
            }
        } ?: emptyList()

        return@withContext RecommendationCategory(
            contentCategory = ContentCategoryWrapper(category.id.orEmpty(), category.title.orEmpty()),
            index = categoryIndex,
            items = currentData + tempItems
        )
    }

    /**
     * Cancelling first keeps repeated load calls from running several loops. The loop lives in
     * viewModelScope rather than homeScreenScope, so cancelHomeScreen stops it through refreshJob
     * instead.
     */
    private fun startUpdating() {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            while (isActive) {
                delay(REFRESH_INTERVAL_MS)

                updateData()
                // Fires on every tick, even when updateData found the data fresh and skipped the
                // reload.
                dataUpdateTickEvent.call()
            }
        }
    }

    /**
     * The timestamp is stored before the request, so a failed reload is not retried until the next
     * five-minute window. Example: with the last refresh at 0 ms, a call at exactly 300000 ms does
     * not reload because the comparison is strict, while a later call does.
     */
    private fun updateData() {
        val currentTimeMs = System.currentTimeMillis()
        if (lastRefreshDataMs + REFRESH_DATA_INTERVAL_MS < currentTimeMs) {
            lastRefreshDataMs = currentTimeMs
            reloadFavoriteContinueWatchingCategories()
        }
    }

    /**
     * Emits the last played channel as a LastPlayed item at position 0 in favoriteChannels, or an
     * empty Optional when the stored id is not in the channel map, no live playable can be
     * created, or the playable cannot be played.
     */
    internal fun loadLastPlayedChannel(): Single<Optional<CategoryItem.Channel.LastPlayed>> {
        return channelsRepository
                .idToChannelMap
                .map { idToChannelMap ->
                    idToChannelMap[prefs.lastPlayedChannelId]?.let { channel ->
                        playableFactory.createLivePlayable(channel)?.let { lastPlayedChannel ->
                            if (lastPlayedChannel.canBePlayed) {
                                val categoryId = "favoriteChannels"
                                return@map CategoryItem.Channel.LastPlayed(
                                    lastPlayedChannel,
                                    null,
                                    0,
                                    categoryId,
                                    getCategoryPosition(categoryId)
                                ).toOptional()
                            }
                        }
                    }

                    return@map null.toOptional()
                }
    }

    /**
     * The row index is also the start of the prefetch window in getLoadMoreDataCategoryIds.
     */
    fun onItemSelected(item: CategoryItem, rowIndex: Int) {
        selectedRowIndex = rowIndex

        // check if need to load more info about content
        loadMoreInfoDataIfNeeded(rowIndex)

        itemSelectedEvent.call(item)
    }

    /**
     * Channels play live and continue-watching items resume. Recommendations open a series or
     * event detail, and carry a recommendation id only when they sit in a recommended-content
     * category. Any other item type does nothing.
     */
    fun onItemClicked(item: CategoryItem) {
        if (item is CategoryItem.Channel) {
            playLiveChannel(item)
        } else if (item is CategoryItem.Poster.ContinueWatching) {
            playContinueWatching(item)
        } else if (item is CategoryItem.Poster.Recommendation) {
            val recommendationId = if (item.isInRecommendedContentCategory()) {
                item.categoryRecommendationId
            } else {
                null
            }

            if (item.isSeries) {
                showSeriesDetail(item, recommendationId)
            } else {
                showEventDetail(item, recommendationId)
            }
        }
    }

    /**
     * Falls back to the detail screen when the playable cannot be played, and does nothing when no
     * play context can be determined. eventId prefers the content id over the playable id.
     */
    private fun play(item: CategoryItem, playAction: CollectorPlayAction, showId: Long? = null) {
        val playable = item.playable
        if (!playable.canBePlayed) {
            showEventDetail(item, null) // show detail when it can't be played
            return
        }

        val playContext = playable.determinePlayContext() ?: return

        val playCollectorData = PlayCollectorData.SourcePlayCollectorData(
            source = SourcePlay.HOME_SCREEN,
            eventId = item.content?.id ?: playable.id,
            showId = showId,
            homeScreenPlayCollectorData = getHomeScreenCollectorData(item, playAction)
        )

        val screen = PlayerScreen(
            PlayerFragment.Arguments(
                playable,
                playContext,
                playCollectorData = playCollectorData
            )
        )

        // open player
        openScreen(playable, screen)
    }

    private fun playLiveChannel(item: CategoryItem) {
        play(item, CollectorPlayAction.PLAY)
    }

    private fun playContinueWatching(item: CategoryItem.Poster.ContinueWatching) {
        // The show id from the content metadata goes into collector data only for resumed items.
        play(item, CollectorPlayAction.CONTINUE_PLAYING, item.content?.showMeta?.mdbTitleID)
    }

    /**
     * Does nothing when no detail context can be determined. A non-null recommendationId switches
     * the collector source to RECOMMENDATION; playAction stays null because nothing is played.
     */
    private fun showEventDetail(
        item: CategoryItem,
        recommendationId: String?
    ) {
        val playable = item.playable
        val detailContext = playable.determineDetailContext() ?: return

        val detailCollectorData = PlayCollectorData.SourcePlayCollectorData(
            source = getSourcePlaySource(recommendationId),
            eventId = item.content?.id,
            showId = item.content?.showMeta?.mdbTitleID,
            recommendationId = recommendationId,
            homeScreenPlayCollectorData = getHomeScreenCollectorData(item, null)
        )

        val screen = EventDetailScreen(
            playable,
            detailContext = detailContext,
            playCollectorData = detailCollectorData
        )

        openScreen(playable, screen)
    }

    /**
     * Unlike showEventDetail, it always uses the SERIES_FROM_EPG detail context and never returns
     * early.
     */
    private fun showSeriesDetail(item: CategoryItem, recommendationId: String?) {
        val detailCollectorData = PlayCollectorData.SourcePlayCollectorData(
            source = getSourcePlaySource(recommendationId),
            eventId = item.content?.id,
            showId = item.content?.showMeta?.mdbTitleID,
            recommendationId = recommendationId,
            homeScreenPlayCollectorData = getHomeScreenCollectorData(item, null)
        )
        val playable = item.playable
        val screen = EventDetailScreen(
            playable,
            detailContext = DetailContext.SERIES_FROM_EPG,
            playCollectorData = detailCollectorData
        )
        openScreen(playable, screen)
    }

    fun cancelAutoplayTimer() {
        autoplayCancelledEvent.call()
    }

    /**
     * When the autoplay timer runs out, the channel plays just as if it had been clicked.
     */
    fun onAutoplayTimerFinished(item: CategoryItem.Channel) {
        playLiveChannel(item)
    }

    /**
     * The status is set to LOADING before the request starts, so the adapter does not request the
     * same page twice. Success sets READY or FULL depending on hasNextPage, and an error sets
     * READY so the page can be requested again.
     */
    fun onLoadNextItems(categoryContentId: String, offset: Int) {
        pagingStatus[categoryContentId] = PagingStatus.LOADING

        homeScreenScope.launch {
            when (val result = contentRepository.getCategoryContentLegacy(categoryContentId, offset = offset)){
                is ContentResult.Success ->  {
                    // A missing pageInfo counts as no next page, which marks the row FULL.
                    val hasNextPage = result.data.subItems?.pageInfo?.hasNextPage ?: false
                    val isFirstPage = offset == 0
                    when (categoryContentId) {
                        "favoriteChannels" -> {
                            val tempChannels = channels.value?.toList() ?: emptyList()
                            // The last played channel is included only for the first page, offset
                            // 0.
                            val newChannels = processFavoriteChannels(result.data, isFirstPage)
                            channels.value = tempChannels + newChannels
                        }
                        "continueWatching" -> {
                            val tempItems = continueWatching.value?.toList() ?: emptyList()
                            // Passing the current size continues the numbering; for example, 20
                            // items on screen mean the new page is numbered from 20.
                            val newItems = processContinueWatching(result.data, tempItems.size)
                            continueWatching.value = tempItems + newItems
                        }else -> {
                            val tempItems = recommendations.value
                            emitNewRecommendations(tempItems, result, categoryContentId)
                        }
                    }
                    pagingStatus[categoryContentId] = if (hasNextPage) PagingStatus.READY else PagingStatus.FULL
                }
                is ContentResult.Error -> {
                    pagingStatus[categoryContentId] = PagingStatus.READY
                }
                else -> { /* NOOP */ }
            }
        }
    }

    /**
     * Runs on Dispatchers.Default and passes the data and id on to the two-argument overload.
     */
    private suspend fun emitNewRecommendations(
        currentRecommendations: List<RecommendationCategory>?,
        data: ContentResult.Success<Content>,
        id: String
    ) = withContext(Dispatchers.Default) {
        emitNewRecommendations(data, id)
    }

    /**
     * Ids never seen before report READY, so a row can start paging before it is registered.
     */
    fun getPagingStatus(contentId: String): PagingStatus {
        return pagingStatus[contentId] ?: PagingStatus.READY
    }

    /**
     * Patches the playable in place with prefetched backdrop and description. It does nothing when
     * itemId is null or has no entry, and it copies each field only when that field is non-null.
     * Broadcast playables are patched only when their program is an IpProgram.
     */
    fun updatePlayableData(itemId: String?, playable: Playable) {
        val itemContent = moreInfoContent[itemId ?: return] ?: return
        val backdropUrl = itemContent.backdrop?.url
        val description = itemContent.description

        when(playable) {
            is BroadcastPlayable -> {
                val program = playable.program as? IpProgram

                if (backdropUrl != null && program != null) {
                    program.backdrop = backdropUrl
                }

                if (description != null && program != null) {
                    program.description = description
                }
            }

            is VodPlayable -> {
                if (backdropUrl != null) {
                    playable.vodEntry.backdrop = backdropUrl
                }

                if (description != null) {
                    playable.vodEntry.description = description
                }
            }
            is AdPlayable -> {}
        }
    }

    /**
     * Position of the id in first-load order, which is the insertion order of the LinkedHashMap;
     * -1 when the id is absent. Each call copies the map into a list.
     */
    internal fun getCategoryPosition(id: String): Int {
        return categoryMoreInfoStatus.toList().indexOfFirst { (categoryId, _) ->
            id == categoryId
        }
    }

    fun focusOverlayMessageIfPossible() {
        focusOverlayMessageEvent.call()
    }

    /**
     * Any non-null recommendation id marks the navigation as coming from a recommendation.
     */
    private fun getSourcePlaySource(recommendationId: String?) = if (recommendationId != null) {
        SourcePlay.RECOMMENDATION
    } else {
        SourcePlay.HOME_SCREEN
    }

    /**
     * eventId falls back from the content id to the playable id and then to an empty string.
     */
    private fun getHomeScreenCollectorData(categoryItem: CategoryItem, playAction: CollectorPlayAction?) = PlayCollectorData.HomeScreenPlayCollectorData(
        eventId = categoryItem.content?.id ?: categoryItem.playable.id.orEmpty(),
        categoryId = categoryItem.categoryId,
        eventPosition = categoryItem.position,
        categoryPosition = categoryItem.categoryPosition,
        playAction = playAction?.id
    )

    /**
     * Player and event detail screens are wrapped by toLockableScreen with pinInfo; any other
     * screen is emitted unchanged.
     */
    private fun openScreen(playable: Playable, screen: Screen<*>) {
        val preparedScreen = when (screen) {
            is PlayerScreen -> screen.toLockableScreen(playable, pinInfo)
            is EventDetailScreen -> screen.toLockableScreen(playable, pinInfo)
            else -> screen
        }
        openScreenEvent.call(preparedScreen)
    }

    /**
     * The discard is reported only when the message id is known, but the active overlay message is
     * cleared in every case.
     */
    fun discardOverlayMessage(id: Long?) {
        id?.let {
            // The fully qualified action enum is needed because the imported
            // MarketingMessageAction model class has the same simple name.
            marketingMessageActionReporter.report(MarketingMessageAction(
                messageId = it,
                source = SourcePlay.HOME_SCREEN.id,
                action = cz.garrolix.android.utils.collector.MarketingMessageAction.DISCARDED.id
            ))
        }
        heartBeatManager.clearActiveOverlayMessage()
    }
}
