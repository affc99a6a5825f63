/*
 * Describes the recently watched preview channel with a translated title, a fixed description, an
 * app-opening deep link and the continue-watching type key.
 */
package cz.garrolix.androidtv.recommendation.channel

import android.content.Context

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.entry.DeepLinkUriUtil

/**
 * The sync job uses the type key as the channel's provider id and matches existing rows against
 * it.
 */
class ContinueWatchingRecommendationChannel(context: Context, stringProvider: StringProvider) :
    RecommendationChannel(
        stringProvider.translate(Translation.CONTINUE_WATCHING),
        "User watched recently",
        DeepLinkUriUtil.buildOpenAppUri(context),
        INTENT_EXTRA_TYPE_CONTINUE_WATCHING
    )
