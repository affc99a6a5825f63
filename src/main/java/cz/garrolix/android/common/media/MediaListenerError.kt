/*
 * Sealed set of playback error kinds reported to media listeners, each able to carry an optional
 * throwable cause.
 */
package cz.garrolix.android.common.media

import com.google.android.exoplayer2.PlaybackException

sealed class MediaListenerError(
    val throwable: Throwable? = null,
) {
    /**
     * The ExoPlayer exception also becomes the base throwable.
     */
    data class ExoPlayerFailure(val exoPlaybackException: PlaybackException) :
        MediaListenerError(exoPlaybackException)

    /**
     * Carries only a message, so throwable stays null.
     */
    data class NativeVideoPlayerError(val errorMsg: String) : MediaListenerError()

    object DrmPlaybackFailure : MediaListenerError()
}
