/*
 * Wraps another MediaPlayer and ties a DRM session's heartbeats and stop request to its playback.
 * Each play, stop, release and releasePlayback first ends the previous session. A DRM play with a
 * successful registration then starts a heartbeat loop and remembers the stop URL. Every other
 * member forwards straight to the wrapped player. The two nullable fields are the shared state:
 * clearDrm cancels the job, posts the stop URL once and clears both. Network work runs on
 * GlobalScope and outlives the caller. Instances come from the assisted Factory, which supplies
 * the wrapped player.
 */
package cz.garrolix.android.common.media

import android.media.PlaybackParams
import android.view.Surface
import android.widget.TextView
import com.google.android.exoplayer2.ui.SubtitleView
import cz.garrolix.android.drm.DrmInfo
import cz.garrolix.android.drm.DrmRegistrationResult
import cz.garrolix.android.drm.HeartbeatInfo
import cz.garrolix.android.drm.HttpPostUtil
import cz.garrolix.android.drm.getHeartbeatInfo
import cz.garrolix.android.entities.drm.DrmRegistration
import cz.garrolix.android.mobile.media.player.exo.SurfaceRenderView
import cz.garrolix.android.videoinfo.BandwidthInfoListener
import cz.garrolix.android.videoinfo.VideoInfoChangeListener
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/***
 * MediaPlayer decorator which controls heartbeats and deregistration of DRM session
 */
class DrmPlayerDecorator @AssistedInject constructor(
    @Assisted private val mediaPlayer: MediaPlayer,
    private val drmInfo: DrmInfo,
    private val httpPostUtil: HttpPostUtil,
) : MediaPlayer {

    /**
     * Non-null only while a heartbeat loop started by handleDrmHeartbeats may be running.
     */
    private var drmHeartbeatJob: Job? = null

    /**
     * Set only by a DRM play with a successful registration, and cleared as soon as its stop
     * request is launched.
     */
    private var drmStopUrl: String? = null

    override fun play(
        url: String,
        seekToMs: Int?,
        hasDrm: Boolean,
        clearAudioTrackSelection: Boolean,
        playback: Any?,
    ): PlayResult {
        // Runs even for non-DRM URLs, so the old registration's stop is posted before any new
        // heartbeats start.
        clearDrm()

        if (hasDrm) {
            // Read from shared DrmInfo; null means registration has produced no result yet. In
            // both failure branches the wrapped player is never called.
            when (val drmRegistrationResult: DrmRegistrationResult? = drmInfo.drmRegistrationResult) {
                null -> {
                    return PlayResult.Failure(PlayResultError.DRM_REGISTRATION_INFO_NOT_AVAILABLE)
                }

                is DrmRegistrationResult.Error -> {
                    return PlayResult.Failure(PlayResultError.DRM_REGISTRATION_FAILED,
                        drmRegistrationResult.throwable)
                }

                is DrmRegistrationResult.Success -> {
                    drmRegistrationResult.drmRegistration.let { drmRegistration: DrmRegistration ->
                        // start DRM heartbeats
                        handleDrmHeartbeats(drmRegistration)

                        // Stored so the next clearDrm posts this URL and ends the session on the
                        // server side.
                        drmStopUrl = drmRegistration.info.stopUrl
                    }
                }


                // this is kind of hack to make compiler warn us about unsupported subclasses
            }::class
        }

        // Non-DRM plays, and DRM plays past registration, reach the wrapped player with unchanged
        // arguments.
        return mediaPlayer.play(url, seekToMs, hasDrm, clearAudioTrackSelection,
            playback)
    }

    private fun handleDrmHeartbeats(drmRegistration: DrmRegistration) {
        // handle heartbeats
        val heartBeatInfo: HeartbeatInfo? = drmRegistration.info.getHeartbeatInfo()
        Timber.d("heartbeatInfo: $heartBeatInfo")
        // Without heartbeat info no loop starts, but the caller still stores the stop URL.
        if (heartBeatInfo != null) {
            // The interval is in seconds; multiplying by a Long literal gives milliseconds as a
            // Long, e.g. 30 becomes 30000.
            val delayMs = heartBeatInfo.heartbeatInterval * 1000L
            // The job is kept so clearDrm can cancel it.
            drmHeartbeatJob = GlobalScope.launch {
                drmHeartbeatLoop(delayMs, httpPostUtil, heartBeatInfo)
            }
        }
    }

    private fun clearDrm() {
        // Both steps are null-guarded, so repeated calls do nothing extra once the state is
        // cleared.
        drmHeartbeatJob?.cancel()
        drmHeartbeatJob = null
        sendDrmStopIfAvailable()
    }

    private fun sendDrmStopIfAvailable() {
        drmStopUrl?.let {
            sendDrmStop(it)
            // Cleared right after launching so a later clearDrm does not post the same URL twice;
            // the outcome of the post is not checked.
            drmStopUrl = null
        }
    }

    private fun sendDrmStop(drmStopUrl: String) {
        // Launched without waiting, so the caller returns before the request completes.
        GlobalScope.launch {
            httpPostUtil.sendPostSuspend(drmStopUrl)
        }
    }

    override fun releasePlayback() {
        // Ends the DRM session before the wrapped player gives up its playback.
        clearDrm()

        mediaPlayer.releasePlayback()
    }

    override fun release() {
        // Ends the DRM session before the wrapped player is released.
        clearDrm()

        mediaPlayer.release()
    }

    override fun stop() {
        // Ends the DRM session before the wrapped player stops.
        clearDrm()

        mediaPlayer.stop()
    }

    /**
     * Only play, stop, release and releasePlayback touch DRM state; the remaining members forward
     * unchanged.
     */
    override fun isSubtitlesEnabled(): Boolean = mediaPlayer.isSubtitlesEnabled()

    override val supportsSeamlessAudioTrackSwitch: Boolean
        get() = mediaPlayer.supportsSeamlessAudioTrackSwitch

    override val isRemote: Boolean
        get() = mediaPlayer.isRemote

    override fun getBroadcastPositionMs(): Long? = mediaPlayer.getBroadcastPositionMs()

    override val isPlaying: Boolean
        get() = mediaPlayer.isPlaying
    override fun getSurfaceRenderView(): SurfaceRenderView? = mediaPlayer.getSurfaceRenderView()
    override val isPaused: Boolean
        get() = mediaPlayer.isPaused

    /**
     * Pausing keeps the heartbeat loop and stop URL alive; only stopping or releasing ends the
     * session.
     */
    override fun pause() {
        mediaPlayer.pause()
    }

    override fun getCurrentPositionMs(): Long = mediaPlayer.getCurrentPositionMs()

    override fun getDuration(): Long? = mediaPlayer.getDuration()

    override fun resume() {
        mediaPlayer.resume()
    }

    override fun seek(positionMs: Int) {
        mediaPlayer.seek(positionMs)
    }

    override fun selectDefaultAudioTrack(defaultLanguage: String?) {
        mediaPlayer.selectDefaultAudioTrack(defaultLanguage)
    }

    override fun selectAudioTrack(index: Int) {
        mediaPlayer.selectAudioTrack(index)
    }

    override fun selectSubtitleTrack(index: Int) {
        mediaPlayer.selectSubtitleTrack(index)
    }

    override fun setVolume(volume: Float) {
        mediaPlayer.setVolume(volume)
    }

    override fun setSurfaceView(surfaceView: ScalableSurfaceView?) {
        mediaPlayer.setSurfaceView(surfaceView)
    }

    override fun setSurface(surface: Surface?) {
        mediaPlayer.setSurface(surface)
    }

    override fun setSubtitleView(subtitleView: SubtitleView?) {
        mediaPlayer.setSubtitleView(subtitleView)
    }

    override fun getSelectedAudioTrack(): Int? = mediaPlayer.getSelectedAudioTrack()

    override fun getSelectedSubtitleTrack(): Int? = mediaPlayer.getSelectedSubtitleTrack()

    override fun getAudioTrackLocales(): List<Locale> {
        return mediaPlayer.getAudioTrackLocales()
    }

    override fun containsMultipleAudioTracks(): Boolean {
        return mediaPlayer.containsMultipleAudioTracks()
    }

    override fun getSubtitleTrackLocales(): List<Locale> = mediaPlayer.getSubtitleTrackLocales()

    override fun containsSubtitleTracks(): Boolean {
        return mediaPlayer.containsSubtitleTracks()
    }

    override fun setPlaybackParams(params: PlaybackParams?) {
        mediaPlayer.setPlaybackParams(params)
    }

    override fun setDecoderInitializedListener(decoderInitializedListener: DecoderInitializedListener) {
        mediaPlayer.setDecoderInitializedListener(decoderInitializedListener)
    }

    override fun setBandwidthInfoListener(bandwidthInfoListener: BandwidthInfoListener) {
        mediaPlayer.setBandwidthInfoListener(bandwidthInfoListener)

    }

    override fun setVideoInfoChangeListener(
        videoInfoChangeListener: VideoInfoChangeListener,
        bitrateUpdateIntervalMs: Int,
        debugTextView: TextView,
    ) {
        mediaPlayer.setVideoInfoChangeListener(videoInfoChangeListener, bitrateUpdateIntervalMs,
            debugTextView)
    }

    override fun setVideoListener(videoListener: MediaListener?) {
        mediaPlayer.setVideoListener(videoListener)
    }

    override fun stopRetries() = mediaPlayer.stopRetries()

    override fun toggleAspectRatio(): Int = mediaPlayer.toggleAspectRatio()
    override fun setSubtitlesEnabled(isEnabled: Boolean) {
        mediaPlayer.setSubtitlesEnabled(isEnabled)
    }

    /**
     * Hilt supplies DrmInfo and HttpPostUtil, and the caller passes the player to wrap.
     */
    @AssistedFactory
    interface Factory {
        fun create(mediaPlayer: MediaPlayer): DrmPlayerDecorator
    }
}
