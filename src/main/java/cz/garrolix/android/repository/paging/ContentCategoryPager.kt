/*
 * Builds a Paging 3 pager for one content category and creates a ContentCategoryPagingSource
 * whenever paging needs a new source, with the time window and capabilities taken at that moment.
 * Only the first source an instance creates is told to serve the category's already loaded sub
 * items; every later source, such as one made after a refresh, fetches from the API.
 */
package cz.garrolix.android.repository.paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import cz.garrolix.android.api_content.ApiContent
import cz.garrolix.android.common.extensions.getSeconds
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.entities.content.Content
import cz.garrolix.android.repository.content.LegacyPlayableContentMapper
import cz.garrolix.androidapi.model.Capabilities
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import javax.inject.Named
import javax.inject.Provider

class ContentCategoryPager
@AssistedInject
constructor(
    @Assisted("category")
    private val category: Content,
    @Assisted("initPageCount")
    private val initPageCount: Int,
    private val apiContent: ApiContent,
    private val timeInfo: TimeInfo,
    @Named("streamQuality")
    private val streamQuality: Int,
    @Named("capabilities")
    private val capabilitiesProvider: Provider<Capabilities>,
    private val legacyPlayableContentMapper: LegacyPlayableContentMapper,
) {

    // Read and cleared inside the source factory, so it is true for exactly one source per pager
    // instance.
    private var firstLoad = true

    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted("category")
            category: Content,
            @Assisted("initPageCount")
            initPageCount: Int,
        ): ContentCategoryPager
    }

    fun getPager() = Pager(
        config = PagingConfig(
            pageSize = ContentCategoryPagingSource.DEFAULT_PAGE_COUNT,
            enablePlaceholders = false,
        ),
        pagingSourceFactory = {
            val now = timeInfo.now.getSeconds().toDouble()
            ContentCategoryPagingSource(
                apiContent = apiContent,
                category = category,
                timeFrom = now,
                timeTo = now,
                streamQuality = streamQuality,
                capability = capabilitiesProvider.get(),
                format = "m3u8",
                drmType = "widevine",
                legacyPlayableContentMapper = legacyPlayableContentMapper,
                firstLoad = firstLoad.also { if (it) firstLoad = false },
                initPageCount = initPageCount,
            )
        }
    )
}
