/*
 * Picks the PlayContext under which a playable opened from a detail screen is played.
 * determinePlayContext lets the playable's kind choose the broadcast, PVR or VOD family and an
 * episode flag choose within it. For an AdPlayable, whose kind says nothing about the family, the
 * DetailContext alone decides through toPlayContext.
 */
@file:JvmName("DetailContextKt")

package cz.garrolix.android.entities.extensions

import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.context.PlayContext
import cz.garrolix.android.entities.eventdetail.DetailModel
import cz.garrolix.android.entities.playable.AdPlayable
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PvrPlayable
import cz.garrolix.android.entities.playable.VodPlayable

/**
 * The kind of playable decides between broadcast, PVR and VOD. It is an episode when the loaded
 * model is a series; before the model is loaded, the detail context tells.
 */
fun DetailContext.determinePlayContext(model: DetailModel?, playable: Playable): PlayContext {
    // A loaded model wins over the context: with SERIES_FROM_PVR but a loaded non-series model
    // this is false, so a PvrPlayable gives PVR_EVENT.
    val isEpisode = if (model != null) model is DetailModel.OfSeries else isEpisodeContext()
    return when (playable) {
        is PvrPlayable -> if (isEpisode) PlayContext.PVR_EPISODE else PlayContext.PVR_EVENT
        is BroadcastPlayable -> if (isEpisode) PlayContext.BROADCAST_EPISODE else PlayContext.BROADCAST_EVENT
        is VodPlayable -> if (isEpisode) PlayContext.VOD_EPISODE else PlayContext.VOD_EVENT
        is AdPlayable -> toPlayContext()
    }
}

/**
 * This when has no else branch, so a new DetailContext constant will not compile until it is
 * sorted in here and in toPlayContext.
 */
private fun DetailContext.isEpisodeContext(): Boolean = when (this) {
    DetailContext.SERIES_FROM_EPG,
    DetailContext.EPISODE_FROM_EPG,
    DetailContext.SERIES_FROM_PVR,
    DetailContext.EPISODE_FROM_PVR,
    DetailContext.VOD_EPISODE -> true
    DetailContext.BROADCAST_FROM_EPG,
    DetailContext.BROADCAST_FROM_PVR,
    DetailContext.VOD_FROM_CATEGORY -> false
}

/**
 * Used only for ads, and the loaded model is ignored here, so EPISODE_FROM_EPG gives
 * BROADCAST_EPISODE whatever the model says.
 */
private fun DetailContext.toPlayContext(): PlayContext = when (this) {
    DetailContext.BROADCAST_FROM_EPG -> PlayContext.BROADCAST_EVENT
    DetailContext.SERIES_FROM_EPG,
    DetailContext.EPISODE_FROM_EPG -> PlayContext.BROADCAST_EPISODE
    DetailContext.BROADCAST_FROM_PVR -> PlayContext.PVR_EVENT
    DetailContext.SERIES_FROM_PVR,
    DetailContext.EPISODE_FROM_PVR -> PlayContext.PVR_EPISODE
    DetailContext.VOD_FROM_CATEGORY -> PlayContext.VOD_EVENT
    DetailContext.VOD_EPISODE -> PlayContext.VOD_EPISODE
}
