package cz.garrolix.android.entities.playable

import android.os.Parcelable

/**
 * The data a playable is built from, in a form that survives parcelling. PlayableFactory turns it
 * back into a playable.
 */
sealed class PlayableParcelable : Parcelable {
    abstract val offsets: PlayableOffsets
}
