/*
 * Gives VOD screens category groups, categories, entries, series, event streams, search results
 * and favorite changes through the Api, each wrapped by BaseRepository. Cached calls build keys
 * from a prefix plus the database name and ids, and entry, category entries and series lookups
 * pass a TTL. Stream, search and plain category lookups are always uncached. Adding or removing a
 * favorite calls clearCache only after the api call completes, so the VOD cache keys are cleared.
 */
package cz.garrolix.android.repository

import cz.garrolix.android.entities.vod.VodCategory
import cz.garrolix.android.entities.vod.VodCategoryGroup
import cz.garrolix.android.entities.vod.VodCategoryWithEntries
import cz.garrolix.android.entities.vod.VodDatabase
import cz.garrolix.android.entities.vod.VodEntry
import cz.garrolix.android.entities.vod.VodEntryFull
import cz.garrolix.android.entities.vod.VodEvent
import cz.garrolix.android.entities.vod.VodEventStream
import cz.garrolix.android.repository.base.BaseRepository
import cz.garrolix.android.repository.base.Repository
import cz.garrolix.androidapi.Api
import cz.garrolix.androidapi.model.Capabilities
import cz.garrolix.androidapi.model.VodCategoryFilter
import dagger.Reusable
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import org.joda.time.Duration

@Reusable
class VodRepository @Inject constructor(
        private val baseRepository: BaseRepository,
        private val api: Api,
        @Named("capabilities") private val capabilitiesProvider: Provider<Capabilities>,
        @Named("streamQuality") private val streamQuality: Provider<Int>,
        @Named("isChromecastActive") private val isChromecastActiveProvider: Provider<Boolean>
) : Repository {

    companion object {
        /**
         * Key prefixes joined with ':' and ids below. clearCache builds its wildcard patterns from
         * these prefixes.
         */
        private const val KEY_PREFIX_CATEGORY_GROUPS = "vod-category-groups"
        private const val KEY_PREFIX_CATEGORIES = "vod-categories"
        private const val KEY_PREFIX_CATEGORY_ENTRIES = "vod-category"
        private const val KEY_PREFIX_ENTRY = "vod-entry"
        private const val KEY_PREFIX_ENTRY_SERIES = "vod-entry-series"
        private const val KEY_CATEGORIES_DEPRECATED = "vod-categories-deprecated"

        /**
         * Entry and series lookups pass a 5 minute TTL, category entries 2 minutes.
         */
        private val TTL_ENTRY = Duration.standardMinutes(5L)
        private val TTL_CATEGORY_ENTRIES = Duration.standardMinutes(2L)
        private val TTL_ENTRY_SERIES = Duration.standardMinutes(5L)
    }

    //VodCategoryGroups
    fun getCategoryGroups(database: VodDatabase): Single<List<VodCategoryGroup>> {
        // One key per database name.
        return baseRepository.cachedSingle(
                "$KEY_PREFIX_CATEGORY_GROUPS:${database.dbName}",
                api.getVodCategoryGroups(database.dbName)
        )
    }

    //VodCategory
    @JvmOverloads
    fun getCategories(
            database: VodDatabase,
            group: VodCategoryGroup? = null
    ): Single<List<VodCategory>> {
        // Not cached, so each subscription sees the current category list.
        return baseRepository.uncachedSingle(api.getAllVodCategories(database, group?.id))
    }

    @JvmOverloads
    fun getCategoriesWithEntries(
            database: VodDatabase,
            group: VodCategoryGroup? = null
    ): Single<List<@JvmSuppressWildcards VodCategoryWithEntries>> {
        // A null group is printed as "null" in the template, e.g. "vod-categories:<dbName>:null"
        // for the ungrouped list.
        return baseRepository.cachedSingle(
                "$KEY_PREFIX_CATEGORIES:${database.dbName}:${group?.id}",
                api.getAllVodCategoriesWithEntries(database, group?.id)
        )
    }

    /**
     * An empty vararg returns an empty list without calling the api.
     */
    fun getCategoryEntries(vararg category: VodCategory): Single<List<VodEntry>> =
            if (category.isEmpty()) {
                Single.just(emptyList())
            } else {
                // The key uses ids in the given order, e.g. ids "3" and "7" give
                // "vod-category:<db>:3,7". Reordering the same categories makes another key, and
                // only the first category's database is used.
                val categoryIds = category.joinToString(separator = ",") { it.id }
                baseRepository.cachedSingle(
                        "$KEY_PREFIX_CATEGORY_ENTRIES:${category[0].database.dbName}:${categoryIds}",
                        api.getVodEntries(null, *category),
                        TTL_CATEGORY_ENTRIES
                )
            }

    //VodEntry
    fun getEntryFull(vodEntry: VodEntry): Single<VodEntryFull> =
            baseRepository.cachedSingle(
                "$KEY_PREFIX_ENTRY:${vodEntry.id}",
                api.getVodEntry(vodEntry.id, vodEntry.database, null),
                TTL_ENTRY
            )

    /**
     * A missing parent yields an error Single instead of a request. The key format matches
     * getEntryFull, so the series shares its key with a direct lookup of the parent id.
     */
    fun getSeriesFromEpisode(episodeEntry: VodEntry): Single<VodEntryFull> =
            episodeEntry.parent?.let {
                baseRepository.cachedSingle(
                        "$KEY_PREFIX_ENTRY:${episodeEntry.parent}",
                        api.getVodEntry(it, episodeEntry.database, null),
                        TTL_ENTRY
                )
            } ?: Single.error(IllegalArgumentException("Cannot retrieve series from episode"))

    /**
     * Key includes database and entry id, unlike the entry key.
     */
    fun getVodSeries(entry: VodEntry): Single<List<VodCategoryWithEntries>> =
            baseRepository.cachedSingle(
                    "$KEY_PREFIX_ENTRY_SERIES:${entry.database.dbName}:${entry.id}",
                    api.getVodSeries(entry),
                    TTL_ENTRY_SERIES
            )

    //VodEventStream
    fun getEventStream(vodEvent: VodEvent) : Single<VodEventStream> = with(baseRepository) {
        // The providers are read when this method is called, not when the Single is subscribed.
        // The stream uses the capabilities, quality and Chromecast state current at that moment.
        uncachedSingle(
                api.getVodEventStream(
                        vodEvent,
                        "m3u8",
                        true,
                        capabilitiesProvider.get().capabilities,
                        streamQuality.get(),
                        isChromecastActiveProvider.get()
                )
        )
    }

    //Search
    fun search(query: String): Single<List<VodEntry>> {
        return baseRepository.uncachedSingle(api.searchVod(query))
    }

    fun search(filter: VodCategoryFilter): Single<List<VodEntry>> {
        return baseRepository.uncachedSingle(api.getVodEntries(filter))
    }

    /**
     * andThen runs the cache clear only if the api call completes. On failure the cached VOD data
     * stays. The qualified receiver calls this repository's clearCache from inside the with block.
     */
    fun addToFavorites(entryId: Long) : Completable = with(baseRepository) {
        uncachedCompletable(api.addFavoriteEntry(entryId))
                .andThen(Completable.fromCallable { this@VodRepository.clearCache() })
    }

    fun removeFromFavorites(entryId: Long) : Completable = with(baseRepository) {
        uncachedCompletable(api.removeFavoriteEntry(entryId))
                .andThen(Completable.fromCallable { this@VodRepository.clearCache() })
    }

    /**
     * Always queries the VOD database and skips the cache.
     */
    fun getVodEntryChromecast(entryId: Long): Single<VodEntryFull> =
            baseRepository.uncachedSingle(api.getVodEntry(entryId, VodDatabase.VOD, null))

    /**
     * The wildcard entries are the prefixes used for cached keys. "vod-entry" is also the leading
     * part of "vod-entry-series" keys.
     */
    override fun clearCache() {
        baseRepository.clearKeys(
                KEY_CATEGORIES_DEPRECATED,
                "$KEY_PREFIX_CATEGORIES*",
                "$KEY_PREFIX_ENTRY*",
                "$KEY_PREFIX_CATEGORY_ENTRIES*",
                "$KEY_PREFIX_ENTRY_SERIES*",
                "$KEY_PREFIX_CATEGORY_GROUPS*"
        )
    }
}
