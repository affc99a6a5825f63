/*
 * Lists the reasons playback could not start, each with a fixed message; only a load failure wraps
 * a Throwable.
 */
package cz.garrolix.android.common.media.model

sealed class PlaybackStartError(val message: String, val errorThrowable: Throwable? = null) {
    object PinProtectedPlayable : PlaybackStartError("Can't play PIN protected content", null)
    object PlayableCantBePlayed : PlaybackStartError("The content is not allowed to be played", null)
    /**
     * The load failure's throwable is also passed on as errorThrowable.
     */
    data class PlayableLoadError(val throwable: Throwable) : PlaybackStartError("Cannot load playable", throwable)
    object MissingPlaybackUrlError : PlaybackStartError("Playback url is missing", null)

}
