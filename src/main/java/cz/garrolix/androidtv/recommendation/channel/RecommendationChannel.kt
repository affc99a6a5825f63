/*
 * Holds what a home-screen preview channel is created from, and the keys that tag each channel
 * type in job extras and provider records.
 */
package cz.garrolix.androidtv.recommendation.channel

import android.net.Uri

sealed class RecommendationChannel(
    val name: String,
    val description: String,
    val appLinkUri: Uri,
    val intentExtra: String
) {
    companion object {
        const val INTENT_EXTRA_CHANNEL_TYPE_KEY = "extra_channel_type"

        const val INTENT_EXTRA_TYPE_TOP_SHOWS = "top_shows"
        const val INTENT_EXTRA_TYPE_CONTINUE_WATCHING = "continue_watching"
        const val INTENT_EXTRA_TYPE_FAVORITE_CHANNELS = "favorite_channels"
    }
}
