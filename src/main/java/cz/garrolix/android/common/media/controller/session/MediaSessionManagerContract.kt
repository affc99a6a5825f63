/*
 * Declares the media session operations that MediaSessionManager and its implementation share:
 * setting up for a playback, connecting or disconnecting UI button callbacks, refreshing the
 * session state and releasing.
 */
package cz.garrolix.android.common.media.controller.session

import android.media.session.MediaSession

import cz.garrolix.android.common.media.model.Playback

/**
 * Operations of the media session shared by [MediaSessionManager] and its implementation.
 */
interface MediaSessionManagerContract {
    /**
     * Set by the owner to hear token changes; the token may be null.
     */
    var onMediaSessionTokenUpdated: ((MediaSession.Token?) -> Unit)?

    fun connectMediaComponentListener(listener: MediaSessionManager.MediaControllerListener)

    fun setup(playback: Playback, isPlayerRemote: Boolean)

    fun release()

    fun connectUI(buttonCallback: MediaSessionManager.ButtonCallback)

    fun disconnectUI()

    fun updateSessionState()
}
