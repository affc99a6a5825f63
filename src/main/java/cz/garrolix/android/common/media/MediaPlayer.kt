package cz.garrolix.android.common.media

import android.media.PlaybackParams
import android.view.Surface
import android.widget.TextView

import com.google.android.exoplayer2.ui.SubtitleView

import cz.garrolix.android.mobile.media.player.exo.SurfaceRenderView
import cz.garrolix.android.videoinfo.BandwidthInfoListener
import cz.garrolix.android.videoinfo.VideoInfoChangeListener

import java.util.Locale

/**
 * Most members have empty or false/empty-list defaults, so an implementation overrides only the
 * features it supports.
 */
interface MediaPlayer {
    val isPlaying: Boolean
    val isPaused: Boolean
        get() = false
    fun isSubtitlesEnabled(): Boolean
    fun setSubtitlesEnabled(isEnabled: Boolean)
    /**
     * True if playback is remote, false if playback is local (on phone or connected device)
     */
    val isRemote: Boolean
        get() = false

    fun getCurrentPositionMs(): Long
    /**
     * Nullable, unlike currentPositionMs, so an implementation may report no broadcast position.
     */
    fun getBroadcastPositionMs(): Long?
    fun getDuration(): Long?

    fun setSurface(surface: Surface?) {}
    fun setSurfaceView(surfaceView: ScalableSurfaceView?) {}

    /**
     * Returns the outcome as a PlayResult, so callers must check for Failure.
     */
    fun play(url: String, seekToMs: Int?, hasDrm: Boolean, clearAudioTrackSelection: Boolean, playback: Any?): PlayResult
    fun resume()
    fun pause()
    fun stop()
    fun stopRetries()

    fun seek(positionMs: Int)

    fun setVideoListener(videoListener: MediaListener?)
    fun setDecoderInitializedListener(decoderInitializedListener: DecoderInitializedListener) {}

    fun setSubtitleView(subtitleView: SubtitleView?) {}

    fun setVideoInfoChangeListener(videoInfoChangeListener: VideoInfoChangeListener, bitrateUpdateIntervalMs: Int, debugTextView: TextView) {}
    fun setBandwidthInfoListener(bandwidthInfoListener: BandwidthInfoListener) {}

    fun getAudioTrackLocales(): List<Locale> = listOf()
    fun getSelectedAudioTrack(): Int?

    /**
     * Selects an audio track
     */
    fun selectAudioTrack(index: Int)
    /**
     * The default does nothing, so players without track support keep their current audio.
     */
    fun selectDefaultAudioTrack(defaultLanguage: String?) {}

    fun getSubtitleTrackLocales(): List<Locale> = listOf()
    fun getSelectedSubtitleTrack(): Int?
    /**
     * Selects a subtitle track. The supplied index is the index of the track within [getSubtitleTrackLocales].
     */
    fun selectSubtitleTrack(index: Int) {}

    /**
     * Defaults to false, matching the empty default of getAudioTrackLocales.
     */
    fun containsMultipleAudioTracks(): Boolean = false
    fun containsSubtitleTracks(): Boolean = false

    val supportsSeamlessAudioTrackSwitch: Boolean
        get() = false

    fun releasePlayback() {}

    fun release()

    /**
     * Can be null in cases when this is not possible.
     */
    fun getSurfaceRenderView(): SurfaceRenderView?

    /**
     * @return desired aspect ratio mode, or -1 when not supported
     */
    fun toggleAspectRatio(): Int = -1

    fun setPlaybackParams(params: PlaybackParams?) {}

    fun setVolume(volume: Float) {}
}
