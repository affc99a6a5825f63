/*
 * Describes the favorite-channels preview channel with a translated title, a fixed description, an
 * app deep link and its own type key.
 */
package cz.garrolix.androidtv.recommendation.channel

import android.content.Context

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.entry.DeepLinkUriUtil

/**
 * The sync job matches existing channels against this type key when it looks them up.
 */
class FavoriteChannelsRecommendationChannel(context: Context, stringProvider: StringProvider) :
    RecommendationChannel(
        stringProvider.translate(Translation.FAVORITE_CHANNELS),
        "User's favorite channels",
        DeepLinkUriUtil.buildOpenAppUri(context),
        INTENT_EXTRA_TYPE_FAVORITE_CHANNELS
    )
