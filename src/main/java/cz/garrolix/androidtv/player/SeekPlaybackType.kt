package cz.garrolix.androidtv.player

/**
 * Seek targets relative to the current playback, declared in previous, current, next order.
 */
enum class SeekPlaybackType {
    PREVIOUS, CURRENT, NEXT
}
