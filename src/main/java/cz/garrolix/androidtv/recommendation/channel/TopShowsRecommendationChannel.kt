/*
 * Defines the top shows recommendation channel as a fixed subclass that passes a translated name,
 * a description, a deep link that opens the app and the intent extra "top_shows" to
 * RecommendationChannel.
 */
package cz.garrolix.androidtv.recommendation.channel

import android.content.Context
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.entry.DeepLinkUriUtil

class TopShowsRecommendationChannel(context: Context, stringProvider: StringProvider) : RecommendationChannel(
    name = stringProvider.translate(Translation.TOP_SHOWS),
    //TODO: translate
    description = "Most watched by all users",
    appLinkUri = DeepLinkUriUtil.buildOpenAppUri(context),
    intentExtra = "top_shows"
)
