/*
 * Wraps ApiContent calls for the home screen, categories, detail, seasons, search and content
 * actions, adding the current time window, stream quality, a capabilities string and the fixed
 * "m3u8" and "widevine" arguments to each request. On a successful result, the legacy methods and
 * several others walk the returned content tree and attach a legacy playable to each node through
 * LegacyPlayableContentMapper. These mappings mutate the returned objects in place, so callers get
 * back the same result they would have got from the API. doAction reads the invalidated keys of
 * its response and either rebuilds the event cache in the background or posts a home-screen
 * invalidation.
 */
package cz.garrolix.android.repository

import cz.garrolix.android.api_content.ApiContent
import cz.garrolix.android.api_content.ContentResult
import cz.garrolix.android.common.extensions.getSeconds
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.entities.content.Content
import cz.garrolix.android.entities.content.ContentDoAction
import cz.garrolix.android.entities.content.SearchContent
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.repository.base.Repository
import cz.garrolix.android.repository.content.LegacyPlayableContentMapper
import cz.garrolix.android.repository.service.InvalidationService
import cz.garrolix.androidapi.model.BackdropSize
import cz.garrolix.androidapi.model.Capabilities
import cz.garrolix.androidapi.model.Capability
import cz.garrolix.androidapi.model.PosterSize
import dagger.Reusable
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

/**
 * Holds no cached data of its own; every call goes to ApiContent, and the only per-instance state
 * is the coroutine scope used for background PVR invalidation.
 */
@Reusable
@Suppress("TooManyFunctions")
class ContentRepository @Inject constructor(
    private val apiContent: ApiContent,
    private val eventRepository: EventRepository,
    private val timeInfo: TimeInfo,
    internal val legacyPlayableContentMapper: LegacyPlayableContentMapper,
    @Named("capabilities")
    private val capabilitiesProvider: Provider<Capabilities>,
    @Named("streamQuality")
    private val streamQuality: Int,
    private val invalidationService: InvalidationService,
) : Repository {

    /**
     * The SupervisorJob keeps one failed background job from cancelling the scope, so later
     * invalidatePvr launches still run; work here runs on the IO dispatcher.
     */
    private val contentScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Unlike the legacy variants, the caller supplies the time window and the result is returned
     * as is, with no playables attached.
     */
    suspend fun getHomeScreen(
            initPageCount: Int,
            timeFrom: Double,
            timeTo: Double
    ) = apiContent.getHomeScreen(
            timeFrom,
            timeTo,
            streamQuality,
            capabilities,
            "m3u8",
            "widevine",
            initPageCount
    )

    suspend fun getHomeScreenLegacy(): ContentResult<Content> {
        // The same instant, in seconds as a Double, is sent as both the start and the end of the
        // time window.
        val now = timeInfo.now.getSeconds().toDouble()
        val result = apiContent.getHomeScreenLegacy(now, now,
            PosterSize.HIGH.size,
            streamQuality, capabilities,
            "m3u8",
            "widevine",
            HOME_SCREEN_PAGE_LIMIT)
        // Failures are returned unchanged; only a Success gets playables attached.
        if (result is ContentResult.Success) {
            withContext(Dispatchers.Default) {
                // Flattens two levels, root to categories to their items, so only items inside
                // categories get a playable. A null root subItems means no work, and a category
                // with null nodes adds an empty list.
                result.data.subItems?.nodes?.flatMap { category -> category.subItems?.nodes ?: emptyList() }
                    ?.forEach { content ->
                        content.legacyPlayable = legacyPlayableContentMapper.createPlayableLegacy(content, canOverwriteStreamPosition = true)
                    }
            }
        }
        return result
    }

    /**
     * The offset is passed through for paging, with at most HOME_SCREEN_PAGE_LIMIT (10) items per
     * request.
     */
    suspend fun getCategoryContentLegacy(categoryId: String, offset: Int): ContentResult<Content> {
        val now = timeInfo.now.getSeconds().toDouble()
        val result = apiContent.getCategoryContentLegacy(categoryId, now, now,
            PosterSize.HIGH.size, BackdropSize.HIGH.size,
            streamQuality, capabilities,
            "m3u8",
            "widevine",
            offset, HOME_SCREEN_PAGE_LIMIT)
        if (result is ContentResult.Success) {
            withContext(Dispatchers.Default) {
                // Only one level here: the category's own items are mapped, not anything nested
                // below them.
                result.data.subItems?.nodes
                    ?.forEach { item ->
                        item.legacyPlayable = legacyPlayableContentMapper.createPlayableLegacy(item, canOverwriteStreamPosition = true)
                    }
            }
        }
        return result
    }

    /**
     * The data is already a list of categories, so the outer flatMap needs no null check;
     * categories whose nodes are null add nothing.
     */
    suspend fun getHomeScreenCategoriesLegacy(categoryIds: List<String>): ContentResult<List<Content>> {
        val now = timeInfo.now.getSeconds().toDouble()
        val result = apiContent.getCategoriesContentLegacy(categoryIds,
            now, now,
            PosterSize.HIGH.size,
            BackdropSize.HIGH.size,
            streamQuality,
            capabilities,
            "m3u8",
            "widevine",
            HOME_SCREEN_PAGE_LIMIT
        )
        if (result is ContentResult.Success) {
            withContext(Dispatchers.Default) {
                result.data.flatMap { category -> category.subItems?.nodes ?: emptyList() }
                            .forEach { content ->
                                content.legacyPlayable = legacyPlayableContentMapper.createPlayableLegacy(content, canOverwriteStreamPosition = true)
                            }
            }
        }
        return result
    }

    /**
     * Returned as is; no playables are attached to this result.
     */
    suspend fun getHomeScreenCategoriesMoreInfo(categoryIds: List<String>)  =
            apiContent.getCategoriesMoreInfo(categoryIds, BackdropSize.HIGH.size, HOME_SCREEN_PAGE_LIMIT)

    suspend fun getCategoryContentResultWithPlayable(contentId: String, initPageCount: Int):
            ContentResult<Content> {
        val now = timeInfo.now.getSeconds().toDouble()
        // The argument order differs from the legacy calls: "m3u8" comes before capabilities. The
        // offset is fixed at 0 and initPageCount is the limit.
        val result = apiContent.getCategoryContent(contentId,
            now, now,
            streamQuality,
            "m3u8",
            capabilities,
            "widevine",
            0, initPageCount
        )
        if (result is ContentResult.Success) {
            withContext(Dispatchers.Default) {
                // The stream-position flag is omitted here, so the mapper's own default applies,
                // unlike the other methods that pass true.
                result.data.subItems?.nodes?.forEach { content ->
                    content.legacyPlayable = legacyPlayableContentMapper.createPlayableLegacy(content)
                }
            }
        }
        return result
    }

    suspend fun getDetail(contentId: String): ContentResult<Content> {
        val result = apiContent.getBasicDetailContent(contentId,
                PosterSize.HIGH.size,
                BackdropSize.HIGH.size,
                streamQuality,
                "m3u8",
                capabilities,
                "widevine")
        if (result is ContentResult.Success) {
            // The playable is attached to the detail item itself, not to its children, and this
            // runs on the caller's dispatcher.
            result.data.legacyPlayable = legacyPlayableContentMapper.createPlayableLegacy(result.data, canOverwriteStreamPosition = true)
        }
        return result
    }

    suspend fun getSeason(id: String): ContentResult<Content> {
        val result = apiContent.getSeason(
            id,
            BackdropSize.HIGH.size,
            streamQuality,
            "m3u8",
            capabilities,
            "widevine")
        if (result is ContentResult.Success) {
            // Passes true as the mapper's second argument and runs without switching dispatchers,
            // unlike the list methods.
            result.data.subItems?.nodes?.forEach { item ->
                item.legacyPlayable = legacyPlayableContentMapper.createPlayableLegacy(item, true)
            }
        }
        return result
    }

    suspend fun getDetailMoreInfo(id: String)
            = apiContent.getDetailMoreInfoContent(id)

    suspend fun getDetailActions(id: String) = apiContent.getDetailActions(id)

    suspend fun doAction(contentId: String, action: String): ContentResult<ContentDoAction> {
        val result = apiContent.doAction(contentId, action)
        if (result is ContentResult.Success) {
            // PVR keys take precedence. For example, ["pvrRecordings", "channelEvent:1"] triggers
            // only the PVR rebuild, and the home screen is not invalidated. A null invalidated
            // list triggers nothing.
            if (result.data.invalidated?.any { it.startsWith("pvr") } == true) {
                // Only launches the rebuild and returns; doAction does not wait for it before
                // returning the result.
                invalidatePvr()
            } else if (result.data.invalidated?.any { it.startsWith("channelEvent") } == true) {
                invalidateHomeScreen()
            }
        }
        return result
    }

    @Suppress("MagicNumber")
    suspend fun search(searchQuery: String, suggestionId: String? = null): ContentResult<SearchContent> {
        val now = timeInfo.now.getSeconds().toDouble()
        // Returns the API result directly, starting at offset 0 with up to
        // SEARCH_SCREEN_PAGE_LIMIT (30) items, and attaches no playables.
        return apiContent.search(now, now,
            streamQuality, "m3u8", capabilities, "widevine",
            0, SEARCH_SCREEN_PAGE_LIMIT, searchQuery, suggestionId)
    }

    @Suppress("MagicNumber")
    suspend fun searchLegacy(searchQuery: String, suggestionId: String? = null): ContentResult<SearchContent> {
        val now = timeInfo.now.getSeconds().toDouble()
        val result = apiContent.searchLegacy(now, now,
            streamQuality, "m3u8", capabilities, "widevine",
            0, SEARCH_SCREEN_PAGE_LIMIT, searchQuery, suggestionId)
        if (result is ContentResult.Success) {
            withContext(Dispatchers.Default) {
                // Categories may be null, in which case nothing is mapped; otherwise the items of
                // every category are mapped.
                result.data.categories?.flatMap { category -> category.subItems?.nodes ?: emptyList() }
                    ?.forEach { content ->
                        content.legacyPlayable = legacyPlayableContentMapper.createPlayableLegacy(content, canOverwriteStreamPosition = true)
                    }
            }
        }
        return result
    }

    /**
     * Passes the query straight through, with no time window or capabilities.
     */
    suspend fun suggestions(searchQuery: String)
            = apiContent.searchSuggestions( searchQuery)

    @Suppress("MagicNumber")
    suspend fun getSearchInitCategory(categoryContentId: String): ContentResult<Content> {
        val now = timeInfo.now.getSeconds().toDouble()
        // Fixed at offset 0 with up to 30 items, the same page size as search.
        val result = apiContent.getSearchInitCategoryContent(categoryContentId, now,
            now, streamQuality, "m3u8", capabilities, "widevine",
            0, SEARCH_SCREEN_PAGE_LIMIT)
        if (result is ContentResult.Success) {
            withContext(Dispatchers.Default) {
                result.data.subItems?.nodes?.forEach { item ->
                    item.legacyPlayable = legacyPlayableContentMapper.createPlayableLegacy(item, true)
                }
            }
        }
        return result
    }

    /**
     * These helpers delegate directly to the mapper, so callers can derive live playables, event
     * ids, positions and durations without touching the mapper themselves.
     */
    fun createLegacyLivePlayable(content: Content) =
            legacyPlayableContentMapper.createLegacyLivePlayable(content)
    fun getLegacyEventId(item: Content): String? = legacyPlayableContentMapper.getLegacyEventId(item)
    fun getStreamPositionMs(item: Content) = legacyPlayableContentMapper.getStreamPositionMs(item)
    fun getDurationMs(item: Content) = legacyPlayableContentMapper.getDurationMs(item)

    /**
     * Returns the mapper's playable, or null when the mapper yields none.
     */
    fun createPlayable(content: Content, overridePvrSeriesWithEpgSeries: Boolean = false) :Playable? {
        var playableContent = content
        // The override applies only when requested and the content reports a recording type;
        // otherwise the content is mapped unchanged.
        if (overridePvrSeriesWithEpgSeries && content.isRecordingType()) {
            val event = content.recordingMeta?.obsolete_event
            // Copies the content with the id and type of its recording's event. If recordingMeta
            // or the event is null, both id and type become null in the copy.
            playableContent = content.copy(id = event?.id, type = event?.type)
        }
        return legacyPlayableContentMapper.createPlayableLegacy(playableContent)
    }

    override fun clearCache() {
        //nothing to clear
    }

    companion object {
        /**
         * Page size for the home screen, legacy category and category more-info requests.
         */
        private const val HOME_SCREEN_PAGE_LIMIT = 10
        /**
         * Page size for search, searchLegacy and the initial search category.
         */
        private const val SEARCH_SCREEN_PAGE_LIMIT = 30

        /** CZ ~ Category pro doporučený obsah
         * EN ~ Category to recommended content
         */
        const val RECOMMENDED_CONTENT_ID = "recommendedContent"

        /** CZ ~ Category pro sledované kanály
         * EN ~ Category to watched channels
         */
        const val CONTINUE_WATCHING_ID = "continueWatching"

        /** CZ ~ Category pro oblublené kanály
         * EN ~ Category to favorite channels
         */
        const val FAVORITE_CHANNELS_ID = "favoriteChannels"

        /** CZ ~ Category pro všechny kanály
         * EN ~ Category to all channels
         */
        const val CHANNELS_CATEGORY_CONTENT_ID = "searchCatalog:channels"
    }

    /**
     * Read through the provider on every access, so each request sends the current capabilities,
     * e.g. [PVR, FEATURE_CATCHUP] gives "pvr,featureCatchup". Other values send their own token.
     */
    private val capabilities: String
        get() = capabilitiesProvider.get().capabilities.joinToString(",") { when (it) {
            Capability.PVR -> "pvr"
            Capability.FEATURE_CATCHUP -> "featureCatchup"
            Capability.DVB_T_VOD -> "dvbt_vod"
            Capability.DYNAMIC_CHANNEL_FILTER -> "dynamicChannelFilter"
            else -> it.nameString
        } }

    /**
     * Posts synchronously on the calling thread; whatever observes homeScreenInvalidation decides
     * when the reload happens.
     */
    private fun invalidateHomeScreen() {
        invalidationService.homeScreenInvalidation.post()
    }

    /**
     * Returns the launched Job. Any failure of the rebuild is swallowed, except a
     * CancellationException, which is rethrown so cancellation of the coroutine still propagates.
     */
    private fun invalidatePvr() = contentScope.launch {
        runCatching {
            // singleOrError turns the stream into a Single that fails unless exactly one item is
            // emitted, and await suspends until it completes. A failure falls into the onFailure
            // branch.
            eventRepository.deleteAndRebuildCache().singleOrError().await()
        }.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
        }
    }
}
