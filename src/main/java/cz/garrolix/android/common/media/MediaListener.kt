package cz.garrolix.android.common.media

/**
 * Callbacks of a [MediaPlayer] about its playback state and errors.
 */
interface MediaListener {
    fun onBuffering()
    fun onPlaybackStart()
    fun onIdle()
    fun onPrepared()
    fun onPaused()
    fun onCompletion()
    fun onError(error: MediaListenerError)
    fun onSessionExpired()
}
