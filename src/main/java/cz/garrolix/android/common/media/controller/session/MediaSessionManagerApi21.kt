/*
 * Owns one platform MediaSession and keeps its callback, playback state and metadata in step with
 * the player. The callback is adapted from either a connected UI or the media controller listener,
 * and the UI one wins while it is connected. setup creates the session once and then only
 * refreshes metadata. Metadata is published at once, or after an asynchronous poster load. While
 * playing, a repeating task re-reads state from the listener so the session's position stays
 * current. release cancels both kinds of pending work and reports a null token.
 */
package cz.garrolix.android.common.media.controller.session

import android.content.Context
import android.media.MediaMetadata
import android.media.Rating
import android.media.session.MediaSession
import android.media.session.PlaybackState

import com.bumptech.glide.Glide

import cz.garrolix.android.common.media.controller.PlayerState
import cz.garrolix.android.common.media.model.Playback
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.Playable

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

/**
 * Implementation for API 21 media session handling
 */
internal class MediaSessionManagerApi21 (
        private val context: Context
) : MediaSessionManagerContract {

    /**
     * The poster bitmap is requested at 512 x 512 px; the state refresh constant is 1000 ms.
     */
    companion object {
        private const val METADATA_IMAGE_SIZE_PX = 512
        private const val STATE_UPDATE_PERIOD_MS = 1000L
    }

    internal var mediaSession : MediaSession? = null
    /**
     * Assigned only by connectMediaComponentListener. setup, updateSessionState and disconnectUI
     * read these fields, so calling any of them first throws UninitializedPropertyAccessException.
     */
    private lateinit var mediaControllerListener : MediaSessionManager.MediaControllerListener
    // media player control
    private lateinit var mediaControllerCallback : MediaSession.Callback
    // media button handling
    private var uiCallback : MediaSession.Callback? = null

    override var onMediaSessionTokenUpdated : ((MediaSession.Token?) -> Unit)? = null

    /**
     * Holds at most the pending poster load; it is cleared before each new load and on release.
     */
    private val requestDisposables = CompositeDisposable()
    /**
     * Its size doubles as the "refresh is scheduled" flag checked by schedulePositionUpdate.
     */
    private val stateUpdateDisposables = CompositeDisposable()

    /**
     * Other MediaSession.Callback methods keep their default empty behaviour, so only play and
     * pause reach the given callback.
     */
    private fun convertButtonCallback(buttonCallback : MediaSessionManager.ButtonCallback) : MediaSession.Callback
    {
        return object : MediaSession.Callback() {
            override fun onPlay() {
                buttonCallback.onPlay()
            }

            override fun onPause() {
                buttonCallback.onPause()
            }
        }
    }

    override fun connectMediaComponentListener(listener: MediaSessionManager.MediaControllerListener) {
        this.mediaControllerListener = listener
        this.mediaControllerCallback = convertButtonCallback(listener)
    }

    /**
     * Initializes and populates new media session.
     */
    override fun setup(playback : Playback, isPlayerRemote: Boolean) {
        // Creates the session only once, so later calls skip the flags, callback and token steps
        // and only republish metadata.
        if (mediaSession == null) {
            Timber.d("#MediaSession initializing new session")
            mediaSession = MediaSession(context, "MediaPlayer session").apply {
                // set that this is media session
                setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS or MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS)
                // default callback to player
                setCallback(getCallback())
                // When playback runs on a remote player, the local session is created inactive.
                isActive = !isPlayerRemote
            }

            // init session state as initial state
            updateSessionState(DefaultMediaSessionStateData())

            // Listeners get the token only on creation; release later sends null in its place.
            onMediaSessionTokenUpdated?.invoke(mediaSession!!.sessionToken)
        }
        updateMetaData(playback.playable)

    }

    /**
     * Release resources bounded to this session.
     */
    override fun release() {
        Timber.d ("#MediaSession releasing session")

        // Pending poster and timer work is cancelled before the session is released, so neither
        // can act on the released session.
        requestDisposables.clear()
        unschedulePositionUpdate()
        mediaSession?.release()
        onMediaSessionTokenUpdated?.invoke(null)
        mediaSession = null
    }

    /**
     * Connects media UI component to this media session. This primary usage is to handle
     * media button clicks outside of the player.
     */
    override fun connectUI(buttonCallback: MediaSessionManager.ButtonCallback) {

        Timber.d("#MediaSession ui connected")
        // The adapted callback is kept in uiCallback as well as installed, so a session created
        // later by setup still prefers the UI through getCallback.
        this.convertButtonCallback(buttonCallback)
                .also {
                    mediaSession?.setCallback(it)
                }.apply {
                    uiCallback = this
                }

    }

    /**
     * Disconnects media UI component from this session.
     */
    override fun disconnectUI() {

        Timber.d("#MediaSession ui disconnected")
        // Hands button handling back to the player callback; if no session exists yet, the next
        // setup picks the player callback because uiCallback is now null.
        mediaSession?.setCallback(mediaControllerCallback)
        uiCallback = null

    }

    private fun getCallback() = uiCallback ?: mediaControllerCallback

    override fun updateSessionState() {
        // Pulls a fresh snapshot from the connected listener; the periodic refresh uses the same
        // path.
        updateSessionState(mediaControllerListener.onStateDataRequested())
    }

    /**
     * Updates state of this session.
     */
    private fun updateSessionState(stateData: MediaSessionStateData) {

        // Returning early also skips scheduling, so no refresh timer starts before setup or after
        // release.
        if (this.mediaSession == null) {
            return
        }

        // A missing playback or playable counts as not pausable. For example, a playable with
        // canBePaused = false gets actions 0, so no play/pause controls are advertised.
        val canBePaused = stateData.playback?.playable?.canBePaused ?: false
        val actions =
            if (canBePaused) {
                PlaybackState.ACTION_PLAY or PlaybackState.ACTION_PAUSE or
                        PlaybackState.ACTION_PLAY_PAUSE
            }
            else {
                0L
            }

        Timber.d("#MediaSession changing state -> ${stateData.playerState} || ${stateData.currentPosition}")
        when (stateData.playerState) {
            PlayerState.PLAYING -> schedulePositionUpdate()
            else -> unschedulePositionUpdate()
        }

        // A null position is sent as -1, and the playback speed is always reported as 1.0.
        val state = PlaybackState.Builder()
                .setState(convertPlayerState(stateData.playerState), stateData.currentPosition ?: -1, 1.0f)
                .setActions(actions)
                .build()

        mediaSession?.setPlaybackState(state)

    }

    /**
     * Updates media metadata.
     */
    private fun updateMetaData(playable: Playable) {

        Timber.d("#MediaSession updating metadata")

        val builder = MediaMetadata.Builder()

        playable.title?.let {
            builder.putString(MediaMetadata.METADATA_KEY_TITLE, it)
        }
        // Only broadcast playables add the channel title as artist and the channel logo as display
        // icon.
        if (playable is BroadcastPlayable) {
            builder.putString(MediaMetadata.METADATA_KEY_ARTIST, playable.channel.title)
            // channel
            builder.putString(MediaMetadata.METADATA_KEY_DISPLAY_ICON_URI, playable.channel.whiteLogoUrl)
        }
        // only rating in range <0-5);
        playable.rating?.let {
            // Uses a 5-star scale with the value converted straight to float; for example, rating
            // 3 becomes 3.0 of 5 stars.
            builder.putRating(MediaMetadata.METADATA_KEY_RATING, Rating.newStarRating(5, it.toFloat()))
        }
        playable.year?.let {
            // The year is stored as text; a value such as "1999" becomes 1999L, and non-numeric
            // text is skipped without error.
            it.toLongOrNull()?.let {
                builder.putLong(MediaMetadata.METADATA_KEY_YEAR, it)
            }
        }
        playable.description?.let {
            builder.putString(MediaMetadata.METADATA_KEY_DISPLAY_SUBTITLE, it)
        }
        playable.duration?.millis?.let {
            builder.putLong(MediaMetadata.METADATA_KEY_DURATION, it)
        }
        // poster is loaded asynchronously, metadata are published once loading ends
        requestDisposables.clear()
        val poster = playable.poster
        if (poster != null) {
            Rx.subscribeSingle(
                    Single.fromCallable {
                        // The Glide future is awaited with a blocking get inside the Single, so
                        // the load ends in either the success or the error handler.
                        Glide.with(context)
                                .asBitmap()
                                .load(poster)
                                .override(METADATA_IMAGE_SIZE_PX, METADATA_IMAGE_SIZE_PX)
                                .submit()
                                .get()
                    },
                    {
                        builder.putBitmap(MediaMetadata.METADATA_KEY_ART, it)
                        mediaSession?.setMetadata(builder.build())
                    },
                    {
                        // If the poster fails to load, the same metadata is still published, just
                        // without art.
                        mediaSession?.setMetadata(builder.build())
                    },
                    disposables = requestDisposables
            )
        } else {
            mediaSession?.setMetadata(builder.build())
        }
    }

    /**
     * Several player states share one platform state: PAUSED_LIVE maps like PAUSED, COMPLETED like
     * STOPPED, and PREPARING like BUFFERING.
     */
    private fun convertPlayerState(playerState: PlayerState) : Int {
        return when (playerState) {
            PlayerState.IDLE -> PlaybackState.STATE_NONE
            PlayerState.STOPPED -> PlaybackState.STATE_STOPPED
            PlayerState.PREPARING -> PlaybackState.STATE_BUFFERING
            PlayerState.PAUSED -> PlaybackState.STATE_PAUSED
            PlayerState.PAUSED_LIVE -> PlaybackState.STATE_PAUSED
            PlayerState.PLAYING -> PlaybackState.STATE_PLAYING
            PlayerState.BUFFERING -> PlaybackState.STATE_BUFFERING
            PlayerState.DOWNLOADING -> PlaybackState.STATE_CONNECTING
            PlayerState.ERROR -> PlaybackState.STATE_ERROR
            PlayerState.COMPLETED -> PlaybackState.STATE_STOPPED
        }
    }

    private fun schedulePositionUpdate() {
        // Each PLAYING update, including those from the timer itself, reaches this guard, so only
        // one repeating task ever exists at a time.
        if (stateUpdateDisposables.size() == 0) {
            Rx.schedule(
                    { updateSessionState(mediaControllerListener.onStateDataRequested()) },
                    STATE_UPDATE_PERIOD_MS, STATE_UPDATE_PERIOD_MS,
                    disposables = stateUpdateDisposables
            )
        }
    }

    private fun unschedulePositionUpdate() {
        // Disposing the repeating task lets a later PLAYING state start a new one, because the
        // size check then sees zero.
        stateUpdateDisposables.clear()
    }

}
