/*
 * Gathers home-screen data from the Api: continue-watching events, favorite channels,
 * recommendations and top shows. Each request goes through baseRepository as either a cached
 * Single stored under a string key or an uncached one. Recommendations pass through three gates in
 * turn: a configuration flag, the user's home-screen setting and the presence of the home-screen
 * category in the category list. clearCache drops the favorite-channel and recommendation entries
 * but keeps the cached category list.
 */
package cz.garrolix.android.repository

import cz.garrolix.android.entities.homescreen.CategoryList
import cz.garrolix.android.entities.homescreen.recommendations.RecommendationInfo
import cz.garrolix.android.entities.homescreen.recommendations.RecommendationItem
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.IpProgram
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.repository.base.BaseRepository
import cz.garrolix.android.repository.base.Repository
import cz.garrolix.android.repository.channel.ChannelRepository
import cz.garrolix.androidapi.Api

import dagger.Reusable

import io.reactivex.Single
import io.reactivex.functions.BiFunction

import javax.inject.Inject
import javax.inject.Named

@Reusable
class HomeScreenRepository @Inject constructor(
    private val baseRepository: BaseRepository,
    private val channelsRepository: ChannelRepository,
    private val userRepository: UserRepository,
    private val api: Api,
    @Named("disableRecommendations") private val isRecommendationsDisabled: Boolean,
    @Named("disableTopShows") private val disableTopShows: Boolean,
    @Named("usesTsOverrun") private val usesTsOverrun: Boolean) : Repository {

    /**
     * Keys that name entries in baseRepository's cache; neither clear method removes
     * KEY_CATEGORY_LIST.
     */
    companion object {
        private const val KEY_FAVORITE_CHANNELS = "favorite-channels"
        /**
         * Serves as both the category id looked for in the category list and the category
         * requested from getRecommendation.
         */
        private const val HOMESCREEN_CATEGORY = "box-homescreen"

        private const val KEY_CATEGORY_LIST = "recommendations-category-list"
        private const val KEY_RECOMMENDATIONS = "recommendations"
    }

    /**
     * Uncached, so every subscription sends a new Api request.
     */
    fun getContinueWatchingEvents(): Single<List<Program>> =
        baseRepository.uncachedSingle(api.getContinueWatchingEvents(true, usesTsOverrun))

    /**
     * zip needs both sources; if either the channel list or the favorites request fails, the
     * result fails. The favorites are resolved against the full channel list by
     * favoriteChannelsOf.
     */
    fun getFavoriteChannels(): Single<List<Channel>> =
        Single.zip(
            channelsRepository.getChannels(),
            baseRepository.cachedSingle(KEY_FAVORITE_CHANNELS, api.getContentHome(null, false)),
            BiFunction { channels, favorites -> favorites.favoriteChannelsOf(channels) }
        )

    private fun getCategoryList(): Single<CategoryList> =
        baseRepository.cachedSingle(KEY_CATEGORY_LIST, api.getCategoryList())

    /**
     * Each gate short-circuits to an empty list. The recommendations request is sent only when the
     * flag is false, the user's isHomeScreenEnabled is true and the category list contains
     * "box-homescreen".
     */
    fun getRecommendations(): Single<List<RecommendationInfo>> =
        if (isRecommendationsDisabled) Single.just(emptyList())
        else userRepository.getUserInfo().flatMap { userInfo ->
            if (!userInfo.isHomeScreenEnabled) Single.just(emptyList())
            else getCategoryList().flatMap { categoryList ->
                val homescreenEnabled = categoryList.categories.any { it.id == HOMESCREEN_CATEGORY }
                // If the category is missing, the list is empty even though the user has the home
                // screen enabled.
                if (!homescreenEnabled) Single.just(emptyList())
                else getRawRecommendationsRequest()
            }
        }

    /**
     * Skips the gates above. The mapped RecommendationInfo list is what gets cached, so later
     * calls do not repeat the mapping.
     */
    internal fun getRawRecommendationsRequest(): Single<List<RecommendationInfo>> =
        baseRepository.cachedSingle(KEY_RECOMMENDATIONS,
            api.getRecommendation(HOMESCREEN_CATEGORY, true, true, null, null, 1, disableTopShows)
                .map { it.toRecommendationInfos() }
        )

    /**
     * Clears only the recommendations entry, so the next request refetches them while favorites
     * stay cached.
     */
    fun clearRecommendations() {
        baseRepository.clearKeys(KEY_RECOMMENDATIONS)
    }

    /**
     * Uncached; toList turns the response items into a List on every call.
     */
    fun getTopShowsForLauncher(): Single<List<RecommendationItem>> =
        baseRepository.uncachedSingle(api.getTopShows().map { it.items.toList() })

    //just take the first event for the launcher
    fun convertRecommendationToProgram(item: RecommendationItem): Program? =
        item.events.firstOrNull()?.let {
            // Timing, channel and availability come from the item's first event, and title,
            // description, artwork, score and genres come from the item itself. An item with no
            // events yields null.
            IpProgram(it.eventId, it.channelId, item.title, it.startTime, it.endTime,
                it.availableTo, it.duration, it.availability, item.description,
                poster = item.poster, backdrop = item.backdrop, score = item.score, genres = item.genres)
        }

    override fun clearCache() {
        baseRepository.clearKeys(KEY_FAVORITE_CHANNELS, KEY_RECOMMENDATIONS)
    }
}
