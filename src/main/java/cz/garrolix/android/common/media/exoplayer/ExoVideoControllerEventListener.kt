/*
 * Turns ExoPlayer playback state changes and errors into callbacks on an optional media listener,
 * and sends subtitle cues to an optional subtitle view; other player events are only logged. Both
 * targets are mutable properties read when each event arrives, so events that arrive while they
 * are null are dropped. Readiness counts as prepared only when the injected predicate agrees.
 * Failures are sorted into session expiry, DRM failure or a generic player failure.
 */
package cz.garrolix.android.common.media.exoplayer

import android.os.Build
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.ui.SubtitleView
import com.google.android.exoplayer2.upstream.HttpDataSource
import cz.garrolix.android.common.media.MediaListener
import cz.garrolix.android.common.media.MediaListenerError
import timber.log.Timber

/**
 * isPreparedInfo is asked on every READY state; onPreparedAction, when given, runs just before the
 * listener's onPrepared.
 */
class ExoVideoControllerEventListener @JvmOverloads constructor(
    private val isPreparedInfo: () -> Boolean,
    private val onPreparedAction: (() -> Unit)? = null,
) : Player.Listener {
    var mediaListener: MediaListener? = null
    var subtitleView: SubtitleView? = null

    @Deprecated("Parent method deprecated.")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Timber.d("ExoPlayer state changed, playbackState: $playbackState " + playWhenReady)
        mediaListener?.let { listener ->
            when(playbackState) {
                Player.STATE_IDLE -> listener.onIdle()
                // The return below leaves the whole method because let is inline; the
                // playback-start check further down needs READY anyway, so skipping it changes
                // nothing.
                Player.STATE_BUFFERING -> {
                    // on API <= 22 buffering is reported only when playback is requested
                    if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 && !playWhenReady) return

                    listener.onBuffering()
                }
                // A READY state while the predicate returns false gives no prepared callback, and
                // this class does not retry it later.
                Player.STATE_READY -> if (isPreparedInfo()) {
                    onPreparedAction?.invoke()
                    listener.onPrepared()
                }
                Player.STATE_ENDED -> {
                    Timber.d("ExoPlayer STATE_ENDED")
                    listener.onCompletion()
                }
            }

            // Runs on every READY report with playWhenReady set, regardless of the predicate
            // above. So onPlaybackStart can follow a READY that skipped onPrepared, and it can
            // fire more than once.
            if (playbackState == Player.STATE_READY && playWhenReady) {
                listener.onPlaybackStart()
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        Timber.d("onPlayerError: $error")
        mediaListener?.let { listener ->
            val cause = error.cause
            val e = error
            // The 401 check comes first and takes precedence over the DRM checks.
            if (cause is HttpDataSource.InvalidResponseCodeException && cause.responseCode == 401) {
                listener.onSessionExpired()
            } else if (isDrmError(e) || isDrmVendorError(e) || isDrmSessionException(e)) {
                listener.onError(MediaListenerError.DrmPlaybackFailure)
            } else {
                listener.onError(MediaListenerError.ExoPlayerFailure(error))
            }
        }
    }

    /**
     * Checks if failure is caused by MediaSource missing DrmSessionManager.
     */
    private fun isDrmError(e: PlaybackException): Boolean {
        // This is an exact text comparison, so any change in the library's wording stops the
        // match.
        val cause = e.cause as? IllegalStateException ?: return false
        return cause.message == "Media requires a DrmSessionManager"
    }

    /**
     * Checks if failure is a DRM vendor-defined error while handling the key response.
     */
    private fun isDrmVendorError(e: PlaybackException): Boolean {
        val cause = e.cause as? DrmSession.DrmSessionException ?: return false
        return cause.message?.startsWith("android.media.MediaDrm\$MediaDrmStateException: Failed to handle key response: DRM vendor-defined error") == true
    }

    private fun isDrmSessionException(e: PlaybackException): Boolean {
        return e.cause is DrmSession.DrmSessionException
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        Timber.d("onLoadingChanged - isLoading: $isLoading")
    }

    override fun onTracksChanged(tracks: Tracks) {
        Timber.d("onTracksChanged - tracks: $tracks")
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        Timber.d("ExoPlayerStv.onTimelineChanged(): timeline = [$timeline], reason = [$reason]")
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        Timber.d("ExoPlayerStv.onRepeatModeChanged(): repeatMode = [$repeatMode]")
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        Timber.d("ExoPlayerStv.onShuffleModeEnabledChanged(): shuffleModeEnabled = [$shuffleModeEnabled]")
    }

    override fun onPositionDiscontinuity(reason: Int) {
        Timber.d("ExoPlayerStv.onPositionDiscontinuity(): reason = [$reason]")
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        Timber.d("ExoPlayerStv.onPlaybackParametersChanged(): playbackParameters = [$playbackParameters]")
    }

    fun onSeekProcessed() {
        Timber.d("ExoPlayerStv.onSeekProcessed()")
    }

    /**
     * Cues go straight to the view; with no view set they are discarded.
     */
    override fun onCues(cues: MutableList<Cue>) {
        subtitleView?.setCues(cues)
    }
}
