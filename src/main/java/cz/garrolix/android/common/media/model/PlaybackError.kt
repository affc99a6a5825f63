/*
 * Classifies playback failures by stage (init, start or runtime), exposing the underlying
 * Throwable where the wrapped error carries one.
 */
package cz.garrolix.android.common.media.model

import cz.garrolix.android.common.media.MediaListenerError
import cz.garrolix.android.common.media.PlayResult

sealed class PlaybackError (val errorThrowable: Throwable? = null) {
    data class Init(val playResultFailure: PlayResult.Failure) : PlaybackError(playResultFailure.throwable)
    data class Start(val playbackStartError: PlaybackStartError) : PlaybackError(playbackStartError.errorThrowable)
    /**
     * Runtime errors never carry a Throwable.
     */
    data class Runtime(val mediaListenerError: MediaListenerError) : PlaybackError(null)
}
