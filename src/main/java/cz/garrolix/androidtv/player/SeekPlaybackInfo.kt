package cz.garrolix.androidtv.player

import cz.garrolix.android.common.media.model.Playback

/**
 * Playback may be null. Direction says which way the seek moved, or NONE.
 */
class SeekPlaybackInfo(
    val playback: Playback?,
    val direction: Direction
) {
    enum class Direction {
        NEXT, PREVIOUS, NONE;

        val hasDirection: Boolean
            get() = this != NONE
    }
}
