package cz.garrolix.android.entities.playable

import cz.garrolix.android.entities.playbase.Channel

/**
 * The parcelled data of a playable that is broadcast on a channel (live, timeshift, PVR).
 */
sealed class BroadcastPlayableData : PlayableParcelable() {
    abstract val channel: Channel
}
