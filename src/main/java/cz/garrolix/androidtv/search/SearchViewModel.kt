/*
 * Drives the TV search screen by turning keyboard keys into a query string and that query into
 * rows of search results. Each query change is saved in searchLastStateProvider and searchInput,
 * then passed to executeSearch. After a debounce delay, an empty query loads the
 * "recommendedContent" category, and any other query starts separate coroutines for suggestions
 * and for the full search. The search answer is split into one channels category and
 * recommendation rows, which are published through LiveData together with the info and no-results
 * flags and the row order metadata. All work runs in searchScope under searchSupervisorJob, so
 * cancelSearch can stop it and later launches still run.
 */
package cz.garrolix.androidtv.search

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cz.garrolix.android.api_content.ContentResult
import cz.garrolix.android.collector.model.flowType.SuggestionClick
import cz.garrolix.android.collector.reporter.LogCollector
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.content.Content
import cz.garrolix.android.entities.content.SearchSuggestions
import cz.garrolix.android.entities.content.SearchSuggestionsFlagType
import cz.garrolix.android.entities.context.PlayContext
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.entities.playable.determineDetailContext
import cz.garrolix.android.repository.ContentRepository
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.content.createCatalogOrderMetadata
import cz.garrolix.androidtv.content.processSeries
import cz.garrolix.androidtv.homescreen.CatalogOrderMetadata
import cz.garrolix.androidtv.homescreen.wrapper.CategoryItem
import cz.garrolix.androidtv.homescreen.wrapper.CategoryItem.Channel
import cz.garrolix.androidtv.homescreen.wrapper.CategoryItem.Poster
import cz.garrolix.androidtv.main.screenmanager.Screen
import cz.garrolix.androidtv.main.screenmanager.screen.EventDetailScreen
import cz.garrolix.androidtv.main.screenmanager.screen.PlayerScreen
import cz.garrolix.androidtv.main.screenmanager.screen.toLockableScreen
import cz.garrolix.androidtv.player.PlayerFragment
import cz.garrolix.androidtv.search.wrappers.KeyboardKey
import cz.garrolix.androidtv.search.wrappers.KeyboardKey.ClearSearchHistory
import cz.garrolix.androidtv.search.wrappers.KeyboardKey.DeleteAll
import cz.garrolix.androidtv.search.wrappers.KeyboardKey.Enter
import cz.garrolix.androidtv.search.wrappers.KeyboardKey.Letter
import cz.garrolix.androidtv.search.wrappers.KeyboardKey.RemoveLastCharacter
import cz.garrolix.androidtv.search.wrappers.KeyboardKey.Space
import cz.garrolix.androidtv.search.wrappers.KeyboardKey.SwitchToDefaultKeyboard
import cz.garrolix.androidtv.search.wrappers.KeyboardKey.SwitchToExtendedKeyboard
import cz.garrolix.androidtv.search.wrappers.KeyboardKey.VoiceSearchInit
import cz.garrolix.androidtv.search.wrappers.KeyboardKey.VoiceSearchResult
import cz.garrolix.androidtv.search.wrappers.RecommendationSearchCategory
import cz.garrolix.androidtv.search.wrappers.SuggestionWrapper
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltViewModel
class SearchViewModel @Inject constructor(
        private val contentRepository: ContentRepository,
        val searchLastStateProvider: SearchLastStateProvider,
        private val pinInfo: PinInfo) : BaseViewModel() {

    companion object {
        /**
         * Delay in milliseconds between the last query change and the start of the search
         * requests.
         */
        private const val DEBOUNCE_SEARCH = 300L
    }

    /**
     * A failing child does not cancel its siblings or this job, so one failed suggestion request
     * leaves a running search request alone.
     */
    private var searchSupervisorJob: CompletableJob = SupervisorJob()
    private var searchScope: CoroutineScope = viewModelScope + searchSupervisorJob
    /**
     * Starts with the stored query so a reopened screen shows the previous text, and initLoad then
     * searches it again.
     */
    val searchInput = MutableLiveData<String>(searchLastStateProvider.lastSearchedQuery)
    /**
     * The pending debounce coroutine, which is replaced on every query change.
     */
    private var searchDebounceJob: Job? = null
    /**
     * The running full-search request; the next searchQuery call cancels it, and so does
     * onEmptyQuery.
     */
    private var searchQueryJob: Job? = null
    val suggestions = MutableLiveData<List<SuggestionWrapper>>()
    /**
     * Ids of all categories in the last successful search answer, in answer order;
     * getCategoryPosition reads positions from this list.
     */
    var categoryIds: List<String> = listOf()
    val channels = MutableLiveData<List<Channel>>()
    val recommendations = MutableLiveData<List<RecommendationSearchCategory>>()
    /**
     * Set after the first successful search or init load; from then on initLoad does nothing.
     */
    private var initDataLoaded: Boolean = false
    val voiceSearchState = MutableLiveData<VoiceSearchStatus>(VoiceSearchStatus.DEFAULT)

    /**
     * Time when the last suggestion list arrived; it stays null until the first one arrives.
     */
    private var timeToActionTimestamp: Long? = null

    val startTypingInfoMessageState = MutableLiveData<Boolean>(true)
    val noResultsState = MutableLiveData<Boolean>(false)

    val goToScreenEvent = SingleLiveEvent.Data<Screen<*>>()
    val switchKeyboardDefaultEvent = SingleLiveEvent.Data<Boolean>()
    val initVoiceSearchEvent = SingleLiveEvent.Empty()

    val rowsChangedEvent = SingleLiveEvent.Data<List<CatalogOrderMetadata>>()

    /**
     * An empty input loads the init category at once, without the debounce; any other input goes
     * through the debounced search of the stored query.
     */
    fun initLoad() {
        if (initDataLoaded) return

        if (searchInput.value.orEmpty().isEmpty()) {
            onEmptyQuery()
        } else {
            executeSearch(searchLastStateProvider.lastSearchedQuery)
        }
    }

    fun cancelSearch() {
        // Cancels only the children, so the pending delay, the suggestion request and the search
        // request all stop while the supervisor stays usable.
        searchSupervisorJob.children.forEach { it.cancel() }
    }

    /**
     * Editing keys compute a new query and fall through to save and search it; keys that only
     * signal the UI fire their event and return before the query changes. Example: "" with Letter
     * "A" gives "A", then Letter "B" gives "Ab".
     */
    fun onKeyboardItemClicked(keyboardKey: KeyboardKey) {
        val query = searchInput.value.orEmpty()
        var newQuery = ""
        var suggestionId: String? = null

        when (keyboardKey) {
            is Letter -> {
                // The first letter keeps its case, the following ones are lowercased
                newQuery = if (query.isEmpty()) keyboardKey.text else query + keyboardKey.text.lowercase(Locale.ROOT)
            }

            is RemoveLastCharacter -> {
                newQuery = searchInput.value.orEmpty().dropLast(1)
            }

            is Space -> {
                newQuery = searchInput.value.orEmpty() + " "
            }

            is Enter -> {
                // Replaces the whole query with the key's text and carries its suggestionId into
                // the search request.
                newQuery = keyboardKey.text
                suggestionId = keyboardKey.suggestionId
            }

            is DeleteAll -> {
                newQuery = ""
            }

            is VoiceSearchInit -> {
                initVoiceSearchEvent.call()
                return
            }

            is VoiceSearchResult -> {
                newQuery = keyboardKey.voiceQuery
            }

            is SwitchToDefaultKeyboard -> {
                switchKeyboardDefaultEvent.call(true)
                return
            }

            is SwitchToExtendedKeyboard -> {
                switchKeyboardDefaultEvent.call(false)
                return
            }

            is ClearSearchHistory -> {
                clearSearchHistory()
                return
            }
        }

        // Saved before the search runs so the text survives even if the search is cancelled.
        searchLastStateProvider.lastSearchedQuery = newQuery
        searchInput.value = newQuery

        executeSearch(newQuery, suggestionId)
    }

    private fun clearSearchHistory() {
        // The block removes history entries from the current suggestions and keeps the others in
        // their order.
        LogCollector.clearSearch {
            suggestions.value = suggestions.value.orEmpty().filter { !it.isHistory }
        }
    }

    private fun executeSearch(newQuery: String, suggestionId: String? = null) {
        // Each key press cancels the pending delay, so only a query left unchanged for
        // DEBOUNCE_SEARCH ms reaches searchContent. A request that searchQuery has already
        // launched is cancelled by the next searchQuery or empty query, not here.
        searchDebounceJob?.cancel()
        searchDebounceJob = searchScope.launch {
            delay(DEBOUNCE_SEARCH)
            searchContent(newQuery, suggestionId)
        }
    }

    private fun searchContent(newQuery: String, suggestionId: String? = null) {
        // An empty query shows the init rows; any other query starts two independent requests, so
        // suggestions can arrive before or after the results.
        if (newQuery.isEmpty()) {
            onEmptyQuery()
        } else {
            searchSuggestions(newQuery)
            searchQuery(newQuery, suggestionId)
        }
    }

    private fun searchSuggestions(newQuery: String) {
        // If the request fails, the current suggestions stay as they are and the action timer is
        // not restarted.
        searchScope.launch {
            val suggestionsResult = contentRepository.suggestions(searchQuery = newQuery)
            if (suggestionsResult is ContentResult.Success) {
                val suggestions = processSuggestionsData(suggestionsResult.data)
                this@SearchViewModel.suggestions.value = suggestions
                // Marks when the user first saw these suggestions; sendSuggestionOnClickEvent
                // measures from here.
                restartTimeToActionTimer()
            }
        }
    }

    /**
     * Builds the wrappers on Dispatchers.Default and returns the list to the calling coroutine.
     */
    private suspend fun processSuggestionsData(data: SearchSuggestions) = withContext(Dispatchers.Default) {
        buildSuggestionWrappers(data)
    }

    /**
     * Items without text are dropped; positions follow the kept items. Every wrapper carries the
     * suggestionId of the whole answer, which is sent along with the search of a picked one.
     */
    private fun buildSuggestionWrappers(data: SearchSuggestions): List<SuggestionWrapper> =
        data.list.orEmpty()
            .filter { it.text != null }
            .mapIndexed { index, item ->
                SuggestionWrapper(
                    title = item.text.orEmpty(),
                    isHistory = item.flag?.type == SearchSuggestionsFlagType.HISTORY,
                    suggestionId = data.suggestionId,
                    position = index
                )
            }

    private fun searchQuery(query: String, suggestionId: String? = null) {
        val previousJob = searchQueryJob
        // The old request is cancelled and then joined inside the new coroutine, so the new
        // request starts only after the old one has finished. Its results therefore cannot land
        // after the new ones.
        previousJob?.cancel()
        searchQueryJob = searchScope.launch {
            previousJob?.join()
            val searchResult = contentRepository.searchLegacy(searchQuery = query, suggestionId = suggestionId)
            if (searchResult is ContentResult.Success) {
                // Example: categories with ids "a", "searchCatalog:channels:x" and "b" give
                // channels from the second one and recommendation rows "a" and "b". Only the first
                // matching channels category is used.
                val (recItems, channelItems) = withContext(Dispatchers.Default) {
                    // This must be written before the item builders run, because they read
                    // category positions from it.
                    categoryIds = searchResult.data.categories
                        ?.mapNotNull { it.id }
                        ?: listOf()

                    val favCategory = searchResult.data.categories
                            ?.firstOrNull { it.id?.startsWith("searchCatalog:channels") == true }

                    val recommendCategories = searchResult.data.categories
                        ?.filter { it.id?.startsWith("searchCatalog:channels") != true }
                        ?: listOf()

                    getRecommendationItems(*recommendCategories.toTypedArray()) to getChannelItems(favCategory)
                }
                // Other result types leave every LiveData unchanged.
                initDataLoaded = true
                this@SearchViewModel.recommendations.value = recItems
                this@SearchViewModel.channels.value = channelItems
                this@SearchViewModel.startTypingInfoMessageState.value = false
                this@SearchViewModel.noResultsState.value = false
                rowsChangedEvent.call(searchResult.data.categories.createCatalogOrderMetadata())
            } else if (searchResult is ContentResult.Error) {
                // On an error the rows are emptied and the no-results message replaces the
                // start-typing message.
                this@SearchViewModel.startTypingInfoMessageState.value = false
                this@SearchViewModel.noResultsState.value = true
                this@SearchViewModel.recommendations.value = emptyList()
                this@SearchViewModel.channels.value = emptyList()
                rowsChangedEvent.call(emptyList())
            }
        }
    }

    private fun onEmptyQuery() {
        // Channels are cleared here because the init category fills only the recommendation rows.
        // Cancelling the search stops a late answer from replacing the init rows.
        channels.value = emptyList()
        searchQueryJob?.cancel()
        getSearchInitCategory()
    }

    private fun getSearchInitCategory() {
        // The flags switch before the request, so the start-typing message shows even while
        // loading or after a failure.
        noResultsState.value = false
        startTypingInfoMessageState.value = true
        searchScope.launch {
            val searchInitResult = contentRepository.getSearchInitCategory(categoryContentId = "recommendedContent")
            if (searchInitResult is ContentResult.Success) {
                val recItems = withContext(Dispatchers.Default) {
                    getRecommendationItems(searchInitResult.data)
                }
                initDataLoaded = true
                this@SearchViewModel.recommendations.value = recItems
                // categoryIds is not updated here, so positions in these rows come from the last
                // search answer.
                rowsChangedEvent.call(listOf(searchInitResult.data).createCatalogOrderMetadata())
            } else if (searchInitResult is ContentResult.Error) {
                this@SearchViewModel.recommendations.value = emptyList()
                rowsChangedEvent.call(emptyList())
            }
        }
    }

    /**
     * Nodes without a legacyPlayable are dropped, but positions keep the index of the original
     * node, so they can have gaps. Every legacyPlayable here must be a LivePlayable, or the cast
     * throws.
     */
    internal fun getChannelItems(favoriteCategory: Content?): List<Channel> {
        val categoryId = favoriteCategory?.id.orEmpty()
        val categoryPosition = getCategoryPosition(categoryId)

        val contentItems = favoriteCategory?.subItems?.nodes
            ?: return emptyList()

        return contentItems.mapIndexed { index, content ->
            content.legacyPlayable?.run {
                Channel.Favorite(
                        playable = this as LivePlayable,
                        content = content,
                        position = index,
                        categoryId = categoryId,
                        categoryPosition = categoryPosition ?: 0
                )
            }
        }.filterNotNull()
    }

    /**
     * Each category becomes one row, and a category without subItems nodes gives no row. Series
     * nodes go through processSeries. Other nodes become posters only when they have a
     * legacyPlayable, and a null from either branch is dropped from the row.
     */
    internal fun getRecommendationItems(vararg recommendedCategories: Content): List<RecommendationSearchCategory> {

        return recommendedCategories.map { category ->
            val categoryId = category.id.orEmpty()
            val categoryPosition = getCategoryPosition(categoryId)
            category.subItems?.nodes?.mapIndexed { index, it ->
                when (it.isSeries()) {
                    true -> it.processSeries(
                        contentRepository,
                        index,
                        categoryId,
                        categoryPosition ?: 0,
                        category.recommendationMeta?.recommID
                    )
                    else -> it.legacyPlayable?.run {
                        Poster.Recommendation(
                            playable = this,
                            content = it,
                            isSeries = false,
                            position = index,
                            categoryId = categoryId,
                            categoryPosition = categoryPosition ?: 0,
                            categoryRecommendationId = category.recommendationMeta?.recommID
                        )
                    }
                }
            }?.let {
                RecommendationSearchCategory(
                        category.id.orEmpty(),
                        category.title.orEmpty(),
                        it.filterNotNull()
                )
            }
        }.filterNotNull()
    }

    /**
     * Only channels and recommendation posters react; other item types are ignored.
     */
    fun onItemClicked(item: CategoryItem) {
        when (item) {
            is Channel -> playLiveChannel(item)
            is Poster.Recommendation -> showEventDetail(item)
            else -> {}
        }
    }


    private fun playLiveChannel(categoryItem: CategoryItem) {
        val playable = categoryItem.playable
        // A channel that cannot be played opens its detail page instead of the player.
        if (!playable.canBePlayed) {
            showEventDetail(categoryItem)
            return
        }
        goToScreenEvent.call(
                PlayerScreen(
                        PlayerFragment.Arguments(
                        playable,
                                PlayContext.BROADCAST_EVENT,
                                playCollectorData = PlayCollectorData.SourcePlayCollectorData(
                                        source = SourcePlay.SEARCH,
                                        eventId = categoryItem.content?.id,
                                        showId = null
                                )
                ))
        )
    }

    private fun showEventDetail(item: CategoryItem) {
        // With no detail context for the playable, the click does nothing.
        val context = item.playable.determineDetailContext() ?: return

        // Recommendation id is only reported for items from the recommended content category
        val categoryRecommendationId =
                if (item.isInRecommendedContentCategory()) item.categoryRecommendationId else null

        val screen = EventDetailScreen(
                playable = item.playable,
                context,
                item.content?.isSeries() == true,
                PlayCollectorData.SourcePlayCollectorData(
                        source = if (categoryRecommendationId == null) SourcePlay.SEARCH else SourcePlay.RECOMMENDATION,
                        eventId = item.content?.id,
                        showId = item.content?.showMeta?.mdbTitleID,
                        recommendationId = categoryRecommendationId
                )
        ).toLockableScreen(item.playable, pinInfo)
        goToScreenEvent.call(screen)
    }

    private fun getCategoryPosition(categoryId: String): Int? {
        // indexOf returns -1 for a missing id, and takeIf turns both -1 and 0 into null, which
        // callers map to 0. Example: with categoryIds ["a","b"], "b" gives 1, while "a" and "z"
        // give null.
        return categoryIds.indexOf(categoryId).takeIf { it > 0 }
    }

    private fun restartTimeToActionTimer() {
        timeToActionTimestamp = System.currentTimeMillis()
    }

    /**
     * Before any suggestions arrive the base is 0, so the result is the current epoch time in
     * milliseconds.
     */
    private fun getTimeToActionDifference() = System.currentTimeMillis() - (timeToActionTimestamp ?: 0L)

    /**
     * Reports which suggestion was picked, its position (-1 when unknown) and the time since the
     * suggestions appeared; the callback only writes a debug log.
     */
    fun sendSuggestionOnClickEvent(suggestion: SuggestionWrapper) {

        LogCollector.sendSuggestionClick(
                SuggestionClick(
                    suggestion.suggestionId.orEmpty(),
                    suggestion.title,
                    suggestion.position ?: -1,
                    getTimeToActionDifference(),
            ),
        ) { success ->
            Timber.d("Suggestion click send.")
        }
    }
}
