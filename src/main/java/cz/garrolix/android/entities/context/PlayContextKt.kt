/*
 * Chooses a PlayContext from the concrete Playable type. A PvrPlayable whose program has a season
 * counts as an episode, and so does a VodPlayable with a season or episode number. A
 * BroadcastPlayable is always an event, and an AdPlayable yields null.
 */
@file:JvmName("PlayContextKt")

package cz.garrolix.android.entities.context

import cz.garrolix.android.entities.playable.AdPlayable
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PvrPlayable
import cz.garrolix.android.entities.playable.VodPlayable

fun Playable.determinePlayContext() = when (this) {
    is PvrPlayable -> program?.season?.let { PlayContext.PVR_EPISODE }
            ?: PlayContext.PVR_EVENT
    is BroadcastPlayable -> PlayContext.BROADCAST_EVENT
    is VodPlayable -> if (vodEntry.seasonNumber != null || vodEntry.episodeNumber != null) {
        // Either number alone is enough, so seasonNumber null with episodeNumber 3 gives
        // VOD_EPISODE.
        PlayContext.VOD_EPISODE
    } else {
        PlayContext.VOD_EVENT
    }
    is AdPlayable -> null
}
