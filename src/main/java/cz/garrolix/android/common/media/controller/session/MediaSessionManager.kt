/*
 * Wraps a single media session implementation behind MediaSessionManagerContract and forwards
 * every contract call and the token-callback property to a MediaSessionManagerApi21 built from the
 * application context. Callers first connect a MediaControllerListener, which supplies both
 * play/pause handling and state snapshots. They then call setup to create the session and publish
 * metadata. A UI component can temporarily take over button handling with connectUI and give it
 * back with disconnectUI.
 */
package cz.garrolix.android.common.media.controller.session

import android.content.Context
import android.media.session.MediaSession

import cz.garrolix.android.common.media.model.Playback

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MediaSessionManager @Inject constructor(
        @ApplicationContext context: Context
)
    : MediaSessionManagerContract
{

    private val mediaSessionManager: MediaSessionManagerApi21? = MediaSessionManagerApi21(context)

    /**
     * Interface for component, that serves as [MediaSession] callback.
     */
    interface ButtonCallback {
        // Only pause and play are adapted into the session callback, so these two are the only
        // transport actions routed to implementers.
        fun onPause()
        fun onPlay()
    }

    /**
     * Interface for media component passed to this manager. Anything that indicates itself as
     * media player.
     */
    interface MediaControllerListener : ButtonCallback {
        /**
         * Called whenever the session needs a fresh state snapshot, including on a repeating timer
         * while playing, so it should be cheap.
         */
        fun onStateDataRequested() : MediaSessionStateData
    }

    // Both getter and setter go to the delegate, so the callback is stored there and is invoked
    // when the session is created or released.
    override var onMediaSessionTokenUpdated : ((MediaSession.Token?) -> Unit)?
        get() = mediaSessionManager?.onMediaSessionTokenUpdated
        set(value) {
            mediaSessionManager?.onMediaSessionTokenUpdated = value
        }

    override fun connectMediaComponentListener(listener: MediaControllerListener) {
        mediaSessionManager?.connectMediaComponentListener(listener)
    }

    override fun setup(playback : Playback, isPlayerRemote: Boolean) {
        mediaSessionManager?.setup(playback, isPlayerRemote)
    }

    override fun release() {
        mediaSessionManager?.release()
    }

    override fun connectUI(buttonCallback : MediaSessionManager.ButtonCallback) {
        mediaSessionManager?.connectUI(buttonCallback)
    }

    override fun disconnectUI() {
        mediaSessionManager?.disconnectUI()
    }

    override fun updateSessionState() {
        mediaSessionManager?.updateSessionState()
    }
}
