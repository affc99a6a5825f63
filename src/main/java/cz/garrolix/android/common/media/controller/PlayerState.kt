/*
 * Player lifecycle states, each flagged as loading or as ready for playback controls.
 */
package cz.garrolix.android.common.media.controller

/**
 * Only DOWNLOADING, PREPARING and BUFFERING are loading; STOPPED counts as ready, unlike COMPLETED
 * and ERROR.
 */
enum class PlayerState(val isLoading: Boolean, val isPlaybackReady: Boolean) {
    IDLE(isLoading = false, isPlaybackReady = false),
    DOWNLOADING(isLoading = true, isPlaybackReady = false),
    PREPARING(isLoading = true, isPlaybackReady = false),
    BUFFERING(isLoading = true, isPlaybackReady = false),
    PLAYING(isLoading = false, isPlaybackReady = true),
    PAUSED(isLoading = false, isPlaybackReady = true),
    PAUSED_LIVE(isLoading = false, isPlaybackReady = true),
    STOPPED(isLoading = false, isPlaybackReady = true),
    COMPLETED(isLoading = false, isPlaybackReady = false),
    ERROR(isLoading = false, isPlaybackReady = false),
}
