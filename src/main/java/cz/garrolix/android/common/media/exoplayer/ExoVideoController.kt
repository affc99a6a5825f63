/*
 * Wraps one ExoPlayer SimpleExoPlayer behind the MediaPlayer interface, reusing it across plays
 * until release drops it. play resolves an optional DRM license URL, builds a media source from
 * the URL's inferred content type and hands it to finishPlayerInit, which reattaches surfaces and
 * listeners and schedules the initial seek. Track state lives in the shared DefaultTrackSelector,
 * which the constructor, channel changes, subtitle toggling and track lookups all read or rewrite.
 * When displayVideoInfo is on, a repeating task, a size listener, a debug text helper and a
 * bandwidth listener feed info listeners; setVideoInfoChangeListener must come before play or
 * resume for the task and helper to start.
 */
package cz.garrolix.android.common.media.exoplayer

import android.content.Context
import android.graphics.PixelFormat
import android.media.PlaybackParams
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.view.Surface
import android.view.SurfaceHolder
import android.widget.TextView

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.ui.SubtitleView
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.util.DebugTextViewHelper
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize

import cz.garrolix.android.common.media.AudioLanguageProvider
import cz.garrolix.android.common.media.DecoderInitializedListener
import cz.garrolix.android.common.media.DecoderType
import cz.garrolix.android.common.media.MediaListener
import cz.garrolix.android.common.media.MediaPlayer
import cz.garrolix.android.common.media.PlayResult
import cz.garrolix.android.common.media.PlayResultError
import cz.garrolix.android.common.media.ScalableSurfaceView
import cz.garrolix.android.common.media.SurfaceRenderViewProvider
import cz.garrolix.android.drm.DrmInfo
import cz.garrolix.android.drm.DrmRegistrationResult
import cz.garrolix.android.drm.DrmUrlUtil
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.exoplayer.drm.FrameworkMediaDrmWrapper
import cz.garrolix.android.mobile.media.player.AspectRatioList
import cz.garrolix.android.mobile.media.player.exo.SurfaceRenderView
import cz.garrolix.android.utils.Preconditions
import cz.garrolix.android.utils.ScheduledTask
import cz.garrolix.android.vast.VastManager
import cz.garrolix.android.vast.getBroadcastPositionMs
import cz.garrolix.android.videoinfo.BandwidthInfo
import cz.garrolix.android.videoinfo.BandwidthInfoListener
import cz.garrolix.android.videoinfo.ChunkInfo
import cz.garrolix.android.videoinfo.LastVideoInfoContainer
import cz.garrolix.android.videoinfo.VideoInfoChangeListener

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Dependencies are injected; exoPlayerHandler is the thread on which media source debug events and
 * bandwidth samples are delivered, and displayVideoInfo gates every video-info feature below.
 */
class ExoVideoController @Inject constructor(
        private val simpleExoPlayerProvider: Provider<SimpleExoPlayer>,
        private val mediaSourceFactory: MediaSourceFactory,
        private val infoTask: ScheduledTask,
        private val debugMediaSourceListener: DebugMediaSourceListener,
        @Named("exoPlayerHandler") private val exoPlayerHandler: Handler,
        @Named("displayVideoInfo") private val displayVideoInfo: Boolean,
        private val trackSelector: DefaultTrackSelector,
        private val drmInfo: DrmInfo,
        private val frameworkMediaDrmWrapper: FrameworkMediaDrmWrapper,
        private val drmUrlUtil: DrmUrlUtil,
        @ApplicationContext private val appContext: Context,
        surfaceRenderViewProvider: SurfaceRenderViewProvider,
        audioLanguageProvider: AudioLanguageProvider,
        private val vastManager: VastManager,
        private val defaultBandwidthMeter: DefaultBandwidthMeter,
        @Named("debugPlayerLogging") private val debugPlayerLogging: Boolean
) : MediaPlayer {

    /**
     * Resolved once at construction and may be null, so every use below checks it first.
     */
    private val surfaceRenderView = surfaceRenderViewProvider.getSurfaceRenderView()

    /**
     * Null before the first play and after release; otherwise finishPlayerInit reuses the same
     * instance for each new stream.
     */
    var mPlayer: SimpleExoPlayer? = null
    // todo: pridat typy pro listener
    private val analyticsListeners = mutableListOf<AnalyticsListener>()
    private val mAspectRatioList = AspectRatioList()
    private var mSurface: Surface? = null
    private var mSurfaceHolder: SurfaceHolder? = null
    /**
     * The no-argument Handler binds to the looper of the constructing thread; seek retries are the
     * only callbacks this class posts to it.
     */
    private val mHandler = Handler()
    /**
     * Holds the pending manifest-wait retry so release can remove it from mHandler.
     */
    private var mSeekRetryRunnable: Runnable? = null
    /**
     * Stays 0 until setVideoInfoChangeListener stores a positive value, which is used as both the
     * first delay and the period of the info task.
     */
    private var bitrateUpdateInterval = 0
    private var videoInfoChangeListener: VideoInfoChangeListener? = null
    private var decoderInitializedListener: DecoderInitializedListener? = null
    /**
     * Accumulates dimensions, bitrate and buffer length between updates and is cleared on every
     * successful play.
     */
    private val lastVideoInfoContainer = LastVideoInfoContainer()
    private var debugTextView: TextView? = null
    private var debugTextViewHelper: DebugTextViewHelper? = null
    /**
     * Kept so the next finishPlayerInit can remove it from a reused player before registering a
     * fresh one, which avoids stacking size listeners.
     */
    private var videoSizeChangedListener: Player.Listener? = null
    /**
     * At most one bandwidth listener is registered with the meter, because
     * setBandwidthInfoListener removes the previous one first.
     */
    private var bandwidthEventListener: BandwidthMeter.EventListener? = null

    /**
     * The lambda reads isPrepared at call time, so the listener always sees the current flag
     * rather than a copy taken at construction.
     */
    private val eventListener = ExoVideoControllerEventListener(
            isPreparedInfo = { isPrepared }
    )

    // TODO: zmenit initialization
    private var channel: Channel? = null
    /**
     * Set by play, resume, seek and progressive (TYPE_OTHER) starts; cleared by pause, stop and
     * release.
     */
    private var isPrepared = false

    /**
     * Applies the stored audio language preference before any player exists, so the first track
     * selection already uses it.
     */
    init {
        val audioLanguage = audioLanguageProvider.getAudioLanguage()
        if (audioLanguage != null) {
            setDefaultTracks(audioLanguage)
        }
    }

    override fun getSurfaceRenderView(): SurfaceRenderView? {
        return surfaceRenderView
    }

    /**
     * On a DRM failure the result is returned before isPrepared changes or the info task starts;
     * only a success resets the info container and starts the repeating task.
     */
    override fun play(
        url: String,
        seekToMs: Int?,
        hasDrm: Boolean,
        clearAudioTrackSelection: Boolean,
        playback: Any?
    ): PlayResult {
        Timber.d("play - url: $url, hasDrm: $hasDrm, seekToMs: $seekToMs, clearAudioTrackSelection: $clearAudioTrackSelection")
        // Cancelling retries first keeps a manifest-wait seek from the previous stream from firing
        // on the new one.
        stopRetries()

        clearChunkInfoCache()

        // initPlayer fails only while resolving DRM; media source creation and player setup always
        // report success.
        val initResult = initPlayer(url, seekToMs, channel, hasDrm)
        if (initResult is PlayResult.Failure) {
            return initResult
        }

        // TODO: ACTIVATE CHANNEL

        this.channel = channel
        // Marks playback as started for eventListener, which reads the flag through its lambda.
        isPrepared = true
        lastVideoInfoContainer.clear()
        startVideoInfoRepeatingTask()
        return PlayResult.Success
    }

    private fun clearChunkInfoCache() {
        debugMediaSourceListener.clearChunkInfoCache()
    }


    /**
     * Resets track choices on a channel change, resolves the license URL, builds the media source,
     * optionally attaches the chunk-info listener and then configures the player.
     */
    private fun initPlayer(url: String, seekTo: Int?, channel: Channel?, isWithDrm: Boolean): PlayResult {
        Timber.d("initPlayer - url: $url, seekTo: $seekTo")


        // pokud menime kanal, tak chci odznacit vyber audio stop, ktere je zadanych custom uzivatelem
        handleChangingChannel(channel)

        // Null without DRM. With DRM, the registration's licenseUrl is combined with the stream
        // URL by buildLicenseUrl; a registration error or an absent result gives
        // DRM_REGISTRATION_FAILED, and a device without DRM support gives UNSUPPORTED_DRM with its
        // exception.
        val drmBaseUrl = if (isWithDrm) {
            when (frameworkMediaDrmWrapper) {
                is FrameworkMediaDrmWrapper.Success -> {
                    val registrationResult = drmInfo.drmRegistrationResult
                    if (registrationResult is DrmRegistrationResult.Error) {
                        val throwable = registrationResult.throwable
                        Timber.e(throwable, "DRM registration failed")
                        return PlayResult.Failure(PlayResultError.DRM_REGISTRATION_FAILED)
                    } else if (registrationResult is DrmRegistrationResult.Success) {
                        val drmBaseUrl = registrationResult.drmRegistration.info.licenseUrl
                        drmUrlUtil.buildLicenseUrl(drmBaseUrl, url)
                    } else {
                        Timber.e("Missing DRM registration")
                        return PlayResult.Failure(PlayResultError.DRM_REGISTRATION_FAILED)
                    }
                }
                is FrameworkMediaDrmWrapper.UnsupportedDrm -> {
                    // drm not supported by device
                    val throwable = frameworkMediaDrmWrapper.unsupportedDrmException
                    Timber.e(throwable, "DRM not supported")
                    return PlayResult.Failure(PlayResultError.UNSUPPORTED_DRM, throwable)
                }
            }
        } else {
            null
        }

        val playerUri = Uri.parse(url)
        // ExoPlayer infers the type from the URI, for example a path ending in .m3u8 gives
        // C.TYPE_HLS, and unrecognised paths give C.TYPE_OTHER.
        val type = Util.inferContentType(playerUri)
        val mediaSource = mediaSourceFactory.createMediaSource(playerUri, type, drmBaseUrl)

        // Chunk info comes only from DASH and HLS sources, and its events arrive on
        // exoPlayerHandler.
        if (displayVideoInfo && isDashOrHls(type)) {
            mediaSource.addEventListener(exoPlayerHandler, debugMediaSourceListener)
        }

        finishPlayerInit(seekTo, type, mediaSource)

        return PlayResult.Success
    }

    /**
     * Must run after the media source is built; it reuses or creates the player, replaces
     * per-stream listeners and binds whichever output surface was set last.
     */
    private fun finishPlayerInit(seekTo: Int?, type: Int, mediaSource: MediaSource) {
        // Stopping and clearing a reused player first drops the previous stream before the new
        // source is set.
        mPlayer?.stop()
        mPlayer?.clearMediaItems()

        // The provider is asked for a player only when none exists, that is on the first play or
        // after release.
        mPlayer = mPlayer ?: simpleExoPlayerProvider.get()
        mPlayer?.run {
            // Removes the previous stream's size listener from the reused player before a new one
            // may be added below.
            if (videoSizeChangedListener != null) {
                removeListener(videoSizeChangedListener!!)
            }
            videoSizeChangedListener = null

            playWhenReady = true
            // The false argument asks ExoPlayer not to reset the playback position when the source
            // is set.
            setMediaSource(mediaSource, false)
            prepare()

            // The render view's holder is attached first; the holder or surface checked further
            // down replaces it when set, because the last surface call wins.
            if (surfaceRenderView != null) {
                setVideoSurfaceHolder(surfaceRenderView.holder)
            }

            // Progressive (TYPE_OTHER) streams ignore seekTo and start from the beginning; for
            // DASH, HLS and the other inferred types the seek is deferred.
            when (type) {
                C.TYPE_OTHER -> {
                    playWhenReady = true
                    // nastavim priznak, ze je video nastarovan
                    isPrepared = true
                }
                else -> {
                    if (seekTo != null) {
                        // The seek runs on the main dispatcher after a 1 ms delay; if no manifest
                        // has loaded by then, seek itself keeps retrying every
                        // SEEK_RETRY_DELAY_MS.
                        MainScope().launch {
                            delay(TimeUnit.MILLISECONDS.toMillis(1))
                            seek(seekTo)
                        }
                    }
                }
            }

            // A size listener is needed either to resize the render view or to report dimensions
            // to the info listener.
            if (displayVideoInfo || surfaceRenderView != null) {
                videoSizeChangedListener = object : Player.Listener {
                    override fun onVideoSizeChanged(videoSize: VideoSize) {
                        mPlayer ?: return
                        val format = mPlayer?.getVideoFormat() ?: return

                        if (surfaceRenderView != null) {
                            // Divides by the pixel aspect ratio so anamorphic video displays
                            // correctly: a 1440x1080 frame with ratio 4/3 gives 1080 / 1.333 =
                            // 810, so the view is sized 1440x810.
                            val height = (videoSize.height / format.pixelWidthHeightRatio).toInt()
                            surfaceRenderView.setVideoSize(videoSize.width, height)
                        }
                        // The info listener receives the raw decoded dimensions, not the corrected
                        // height passed to the view.
                        videoInfoChangeListener?.run {
                            lastVideoInfoContainer.setDimensions(videoSize.width, videoSize.height)
                            onVideoInfoChange(lastVideoInfoContainer.getVideoInfo())
                        }
                    }
                }
                addListener(videoSizeChangedListener!!)

                // Runs only inside this branch, so without a render view or displayVideoInfo no
                // debug text helper is started.
                startDebugTextViewHelper()
            }

            if (mSurfaceHolder != null) {
                setVideoSurfaceHolder(mSurfaceHolder)
            } else if (mSurface != null) {
                setVideoSurface(mSurface)
            }

            // The event listener and analytics listeners are registered again for each new stream.
            addListener(eventListener)
            setDebugListeners(this)
        }
    }

    /**
     * Removes the analytics listeners this controller added earlier, then adds either a
     * decoder-reporting listener, when a DecoderInitializedListener is set, or an EventLogger,
     * when debug logging is on, never both. Each listener added is recorded in analyticsListeners
     * so removeDebugListeners can detach it.
     */
    private fun setDebugListeners(player: SimpleExoPlayer) {
        // nejdriv odstranim listener, kdyby tam byl
        removeDebugListeners(player)
        val listener = decoderInitializedListener
        if (listener != null) {
            val analyticsListener = object : AnalyticsListener {
                override fun onAudioDecoderInitialized(
                    eventTime: AnalyticsListener.EventTime,
                    decoderName: String,
                    initializationDurationMs: Long
                ) {
                    Timber.d("onAudioDecoderInitialized, decoderName: $decoderName")
                    listener.onDecoderInitialized(DecoderType.AUDIO, decoderName)
                }

                override fun onVideoDecoderInitialized(
                    eventTime: AnalyticsListener.EventTime,
                    decoderName: String,
                    initializationDurationMs: Long
                ) {
                    Timber.d("onVideoDecoderInitialized, decoderName: $decoderName")
                    listener.onDecoderInitialized(DecoderType.VIDEO, decoderName)
                }
            }
            analyticsListeners.add(analyticsListener)
            player.addAnalyticsListener(analyticsListener)
        } else if (debugPlayerLogging) {
            // DefaultTrackSelector extends MappingTrackSelector, which EventLogger needs to
            // describe track mappings.
            val eventLogger = EventLogger(trackSelector as MappingTrackSelector)
            analyticsListeners.add(eventLogger)
            player.addAnalyticsListener(eventLogger)
        }
    }

    /**
     * Keeps the player and its position; only playback intent, the prepared flag and the info task
     * change.
     */
    override fun pause() {
        Timber.d("pause")
        isPrepared = false
        mPlayer?.playWhenReady = false
        infoTask.cancel()
    }

    /**
     * isPrepared is set only when a player exists, but the info task restarts regardless and skips
     * its ticks while nothing plays.
     */
    override fun resume() {
        Timber.d("resume")
        mPlayer?.run {
            playWhenReady = true
            isPrepared = true
        }
        startVideoInfoRepeatingTask()
    }

    /**
     * Skips the stop call once playback has ended; the player object stays for reuse by the next
     * play.
     */
    override fun stop() {
        Timber.d("stop")
        isPrepared = false
        mPlayer?.run {
            if (playbackState != Player.STATE_ENDED) {
                stop()
            }
        }
        infoTask.cancel()
    }

    /**
     * Removing every callback and message with a null token also cancels any seek retry already
     * posted, not just the one held in mSeekRetryRunnable.
     */
    override fun stopRetries() {
        mSeekRetryRunnable = null
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Negative positions are ignored silently; for HLS a target past the playlist end falls back
     * to the default position.
     */
    override fun seek(positionMs: Int) {
        Timber.d("seekTo $positionMs")
        val player = mPlayer ?: return
        stopRetries()

        if (positionMs < 0) {
            return
        }

        // todo: tohle jen pro hls?
        val manifest = player.getCurrentManifest()
        // Without a manifest, the same position is retried every SEEK_RETRY_DELAY_MS (500 ms) on
        // mHandler until a manifest appears, or until stopRetries() clears the handler, as the
        // next seek or play does.
        if (manifest == null) {
            // pokud manifest neni k dispozici, tak vytvorim retry a seek zkusim opakovat
            mSeekRetryRunnable = Runnable {
                seek(positionMs)
            }.also {
                mHandler.postDelayed(it, SEEK_RETRY_DELAY_MS)
            }
            return
        }

        // The media playlist end is in microseconds and is divided by 1000: an end of 600_000_000
        // µs is 600_000 ms, so seeking to 500_000 goes there directly while 700_000 goes to the
        // default position.
        if (manifest is HlsManifest) {
            // hls manifest, kontrola konce playlistu
            val positionEndTimeMs: Long = manifest.mediaPlaylist.getEndTimeUs() / 1000
            if (positionEndTimeMs >= positionMs.toLong()) {
                player.seekTo(positionMs.toLong())
            } else {
                player.seekToDefaultPosition()
            }
        } else {
            // ostatni manifesty
            player.seekTo(positionMs.toLong())
        }

        // A successful seek always resumes playback and marks the controller as prepared.
        player.playWhenReady = true
        isPrepared = true
    }

    /**
     * True whenever playback is requested and not ended, which includes buffering and idle states.
     */
    override val isPlaying: Boolean get() {
        val player = mPlayer ?: return false
        return player.playbackState != Player.STATE_ENDED && player.playWhenReady
    }

    /**
     * Null only without a player; ExoPlayer itself reports C.TIME_UNSET while the duration is
     * unknown.
     */
    override fun getDuration(): Long? {
        Timber.d("getDuration")
        return mPlayer?.duration
    }

    /**
     * Returns 0 when no player exists.
     */
    override fun getCurrentPositionMs(): Long {
        return mPlayer?.currentPosition ?: 0L
    }

    override fun setVideoListener(videoListener: MediaListener?) {
        eventListener.mediaListener = videoListener
    }

    /**
     * Analytics listeners are detached before the player is released; the VAST manager, debug
     * helper and bandwidth listener are released even when no player exists.
     */
    override fun release() {
        Timber.d("ExoVideoController release")
        mPlayer?.let { player ->
            removeDebugListeners(player)
            player.release()
            mPlayer = null
            isPrepared = false

            if (mSeekRetryRunnable != null) {
                mHandler.removeCallbacks(mSeekRetryRunnable!!)
            }
            // prepnutim formatu se obnovi surface
            if (surfaceRenderView != null) {
                surfaceRenderView.holder.setFormat(PixelFormat.TRANSPARENT)
                surfaceRenderView.holder.setFormat(PixelFormat.OPAQUE)
            }
        }
        vastManager.release()
        stopDebugTextViewHelper()

        if (displayVideoInfo) {
            removeBandwidthListener()
        }
    }

    /**
     * Ignored entirely when displayVideoInfo is off; the new interval and listener take effect at
     * the next play or resume, not on an already running task.
     */
    override fun setVideoInfoChangeListener(
            videoInfoChangeListener: VideoInfoChangeListener,
            bitrateUpdateIntervalMs: Int,
            debugTextView: TextView
    ) {
        if (!displayVideoInfo) return
        Timber.d("setVideoInfoChangeListener")
        Preconditions.checkArgument(bitrateUpdateIntervalMs > 0, "bitrateUpdateIntervalMs must be > 0")
        bitrateUpdateInterval = bitrateUpdateIntervalMs
        this.videoInfoChangeListener = Preconditions.checkNotNull(videoInfoChangeListener)
        this.debugTextView = Preconditions.checkNotNull(debugTextView)
    }

    /**
     * Replaces any earlier listener; each meter sample is wrapped in a BandwidthInfo and delivered
     * on exoPlayerHandler.
     */
    override fun setBandwidthInfoListener(bandwidthInfoListener: BandwidthInfoListener) {
        if (!displayVideoInfo) return
        removeBandwidthListener()
        val listener = BandwidthMeter.EventListener { elapsedMs, bytesTransferred, bitrateEstimate ->
            bandwidthInfoListener.onBandwidthSample(
                    BandwidthInfo(
                            elapsedMs,
                            bytesTransferred,
                            bitrateEstimate
                    )
            )
        }
        bandwidthEventListener = listener
        defaultBandwidthMeter.addEventListener(exoPlayerHandler, listener)
    }

    private fun removeBandwidthListener() {
        bandwidthEventListener?.let {
            defaultBandwidthMeter.removeEventListener(it)
        }
        bandwidthEventListener = null
    }

    /**
     * Detaches the current analytics listeners at once, but the new listener is attached only by
     * the next finishPlayerInit, so until then no decoder events or EventLogger output arrive.
     */
    override fun setDecoderInitializedListener(decoderInitializedListener: DecoderInitializedListener) {
        this.decoderInitializedListener = decoderInitializedListener
        mPlayer?.run {
            removeDebugListeners(this)
        }
    }

    /**
     * Detaches only listeners recorded by setDebugListeners, then forgets them so none is removed
     * twice.
     */
    private fun removeDebugListeners(player: SimpleExoPlayer) {
        for (listener in analyticsListeners) {
            player.removeAnalyticsListener(listener)
        }
        analyticsListeners.clear()
    }

    override fun getSelectedAudioTrack(): Int? {
        return getSelectedTrack(TrackType.AUDIO)
    }

    override fun getSelectedSubtitleTrack(): Int? {
        return getSelectedTrack(TrackType.SUBTITLE)
    }

    private fun getSelectedTrack(trackType: TrackType): Int? {
        // The index is found by the language of the currently selected format of the same track
        // type. The result is null with no player, no current language, or no match.
        val currentLanguage = (if (trackType == TrackType.SUBTITLE) getCurrentSubtitleLanguage() else getCurrentLanguage()) ?: return null

        // Language codes compare case-insensitively, and the first match in getTracks order wins,
        // so two tracks sharing a language both resolve to the lower index.
        return mPlayer?.let {
            val tracks = getTracks(trackType)
            for (i in tracks.indices) {
                val track = tracks[i]
                if (!TextUtils.isEmpty(track.language) && !TextUtils.isEmpty(currentLanguage)) {
                    if (track.language.equals(currentLanguage, true)) {
                        return i
                    }
                }
            }
            return null
        }
    }

    /**
     * Builds a fresh track info view from the player and selector on every call; with no player
     * the list is empty, which the contains and locale getters below rely on.
     */
    private fun getTracks(trackType: TrackType): List<Locale> {
        Timber.d("getTracks, trackType: $trackType")
        val player = mPlayer ?: return emptyList()
        val trackInfo = ExoVideoControllerTrackInfo(player, trackSelector)
        return trackInfo.getLocales(trackType).also {
            Timber.d("locales: $it")
        }
    }

    /**
     * Reported as true for every stream and state.
     */
    override val supportsSeamlessAudioTrackSwitch: Boolean get() = true

    override fun selectAudioTrack(index: Int) {
        selectTrack(TrackType.AUDIO, index)
    }

    override fun selectSubtitleTrack(index: Int) {
        selectTrack(TrackType.SUBTITLE, index)
    }


    /**
     * The local name shadows the injected selector and wraps it; nothing happens without a player.
     */
    private fun selectTrack(trackType: TrackType, trackIndex: Int) {
        mPlayer?.let { player ->
            val trackSelector = ExoVideoControllerTrackSelector(trackSelector)
            trackSelector.selectTrack(player, trackType, trackIndex)
        }
    }


    /**
     * Advances through the aspect ratio list and applies the id to the render view if there is
     * one; the id is returned even without a view.
     */
    override fun toggleAspectRatio(): Int {
        Timber.d("toggleAspectRatio")
        val aspectRatio = mAspectRatioList.nextAspectRatioId
        getSurfaceRenderView()?.apply {
            setAspectRatio(aspectRatio)
        }
        return aspectRatio
    }

    /**
     * Each tick skips when the listener is gone or nothing plays, so mPlayer is set by then;
     * bitrate comes from chunk info for the current window position. Buffer seconds truncate:
     * buffered 12_500 ms at position 4_000 ms gives 8_500 / 1000 = 8.
     */
    private fun startVideoInfoRepeatingTask() {
        if (!displayVideoInfo) return
        // spusti se jen pokud je nastaveny listener
        if (videoInfoChangeListener != null) {
            infoTask.runDelayedRepeating(
                    bitrateUpdateInterval.toLong(),
                    bitrateUpdateInterval.toLong()
            ) {
                val listener = videoInfoChangeListener ?: return@runDelayedRepeating
                if (!isPlaying) return@runDelayedRepeating
                val currentWindowIndex = getCurrentWindowPosition()
                val chunk: ChunkInfo? = debugMediaSourceListener.getChunkInfo(currentWindowIndex)
                chunk?.run {
                    lastVideoInfoContainer.setBitrate(bitrate)
                }
                // TODO: substitute !!
                lastVideoInfoContainer.setBufferRemainingSeconds(((mPlayer!!.bufferedPosition - mPlayer!!.currentPosition) / 1000).toInt())
                listener.onVideoInfoChange(lastVideoInfoContainer.getVideoInfo())
            }
        }
    }

    /**
     * Callers must ensure mPlayer is set. When the timeline has periods, the current period's
     * positionInWindowMs is subtracted, for example position 90_000 with offset 60_000 gives
     * 30_000; an empty timeline returns the raw position.
     */
    private fun getCurrentWindowPosition(): Long {
        // TODO: pretypovat bez !!

        val player = mPlayer!!
        var position = player.currentPosition
        val timeline = player.currentTimeline
        if (!timeline.isEmpty) {
            val period = Timeline.Period()
            position -= timeline.getPeriod(player.currentPeriodIndex, period).positionInWindowMs
        }
        return position
    }

    /**
     * The helper is created once and bound to the player that exists at that moment, then
     * restarted on later plays with the same player; stopDebugTextViewHelper clears it so a player
     * obtained after release gets a new helper.
     */
    private fun startDebugTextViewHelper() {
        if (!displayVideoInfo) return
        if (debugTextView == null) {
            return
        }
        debugTextViewHelper = debugTextViewHelper ?: DebugTextViewHelper(mPlayer!!, debugTextView!!)
        debugTextViewHelper!!.start()
    }

    /**
     * Nulls the helper so the next start binds a new one to the current player.
     */
    private fun stopDebugTextViewHelper() {
        if (!displayVideoInfo) return
        if (debugTextViewHelper != null) {
            debugTextViewHelper!!.stop()
        }
        debugTextViewHelper = null
    }

    override val isPaused: Boolean get() = true

    // TODO: implementovat -> jeste je potreba zistit jaky je rozdil mezi setPlaybackParams a setSpeed
    override fun setPlaybackParams(params: PlaybackParams?) {
    }

    /**
     * Requires at least two distinct audio locales; a single audio track reports false.
     */
    override fun containsMultipleAudioTracks(): Boolean {
        return getTracks(TrackType.AUDIO).size > 1
    }

    override fun containsSubtitleTracks(): Boolean {
        return getTracks(TrackType.SUBTITLE).isNotEmpty()
    }

    override fun getAudioTrackLocales(): List<Locale> {
        return getTracks(TrackType.AUDIO)
    }

    override fun getSubtitleTrackLocales(): List<Locale> {
        return getTracks(TrackType.SUBTITLE)
    }

    /**
     * The language of the audio format currently being played, or null when no audio format is
     * active.
     */
    private fun getCurrentLanguage(): String? {
        return mPlayer?.audioFormat?.language
    }

    /**
     * Uses the first text renderer only and the first format of its current selection; null when
     * there is no player, no text renderer or no selection.
     */
    private fun getCurrentSubtitleLanguage(): String? {
        val player = mPlayer ?: return null
        for (i in 0 until player.rendererCount) {
            if (player.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                return player.currentTrackSelections.get(i)?.getFormat(0)?.language
            }
        }
        return null
    }

    /**
     * Returns -1 when the player has no audio renderer; mPlayer must be set.
     */
    private fun getAudioRendererIndex(): Int {
        Timber.d("getAudioRendererIndex")
        val player = mPlayer!!
        val rendererCount = player.rendererCount
        for (i in 0 until rendererCount) {
            if (player.getRendererType(i) == C.TRACK_TYPE_AUDIO) {
                return i
            }
        }

        // pokud by exception byl problem, tak lze vratit null
        return -1
    }

    /**
     * Null until the selector has mapped tracks for the current stream.
     */
    private fun getTrackGroups(audioRendererIndex: Int): TrackGroupArray? {
        val trackInfo = trackSelector.getCurrentMappedTrackInfo()
        return trackInfo?.getTrackGroups(audioRendererIndex)
    }

    /**
     * Maps a track group index of the audio renderer to the language of that group's first format.
     * Null when there is no audio renderer, the index is null or it is out of range;
     * currentMappedTrackInfo must be non-null.
     */
    private fun getRequestedLanguage(currentMappedTrackInfo: MappingTrackSelector.MappedTrackInfo?, selectedAudioTrackIndex: Int?): String? {
        val rendererTrackIndex = getAudioRendererIndex()
        Timber.d("audio renderer index: $rendererTrackIndex, mSelectedAudioIndex: $selectedAudioTrackIndex")
        if (rendererTrackIndex == -1) {
            return null
        }
        val groups = currentMappedTrackInfo!!.getTrackGroups(rendererTrackIndex)
        if (selectedAudioTrackIndex != null && selectedAudioTrackIndex < groups.length) {
            val trackGroup = groups[selectedAudioTrackIndex]
            val format = trackGroup.getFormat(0)
            return format.language
        }
        return null
    }

    /**
     * Turns a group index into a preferred audio language instead of a fixed override, so the
     * selector picks the matching track itself; a null language leaves no preference.
     */
    private fun setLanguageTrack(trackIndex: Int) {
        val currentMappedTrackInfo = trackSelector.getCurrentMappedTrackInfo()
        // TODO: tady plpla exception!
        val requestedLanguage = getRequestedLanguage(currentMappedTrackInfo, trackIndex)
        Timber.d("setting language track to: $requestedLanguage")
        val parameters = trackSelector.getParameters().buildUpon()
        parameters.setPreferredAudioLanguage(requestedLanguage)
        trackSelector.setParameters(parameters.build())
    }


    // todo: extension ScalableSurfaceView -> mozna by to chtelo vice automatizovat.... abych se vyhnul zde matchovani konkretnich objektu
    override fun setSurfaceView(surfaceView: ScalableSurfaceView?) {
        // Only stored; the holder is bound at the next finishPlayerInit, and it takes precedence
        // over any surface from setSurface.
        mSurfaceHolder = surfaceView?.holder
    }

    /**
     * The event listener owns the subtitle view and renders cues into it.
     */
    override fun setSubtitleView(subtitleView: SubtitleView?) {
        Timber.d("SET SUBTITLE VIEW")
        eventListener.subtitleView = subtitleView
    }

    /**
     * Applied to the current player at once and stored for later streams, where a stored holder
     * from setSurfaceView still wins.
     */
    override fun setSurface(surface: Surface?) {
        Timber.d("setting surface")
        mSurface = surface

        mPlayer?.run {
            setVideoSurface(surface)
        }
    }

    override fun setVolume(volume: Float) {
        mPlayer?.run { setVolume(volume) }
    }

    /**
     * Delegates to the VAST extension on the player; null without a player.
     */
    override fun getBroadcastPositionMs(): Long? {
        return mPlayer?.getBroadcastPositionMs()
    }

    /**
     * Switching to the same non-null channel keeps the user's track choices. Any other case clears
     * all selection overrides and disables the text renderer, turning subtitles off; without a
     * player the renderer count is 0, so only the overrides are cleared.
     */
    private fun handleChangingChannel(channel: Channel?) {
        if (channel != null && channel == this.channel) {
            // menime na ten samy kanal, chci zachovat nastaveni audio stopy
            return
        }
        Timber.d("changing channel")
        val textRendererIndex = (0 until (mPlayer?.rendererCount ?: 0))
                .firstOrNull { mPlayer?.getRendererType(it) == C.TRACK_TYPE_TEXT }
        val builder = trackSelector.buildUponParameters().clearSelectionOverrides()
        if (textRendererIndex != null) {
            builder.setRendererDisabled(textRendererIndex, true)
        }
        trackSelector.setParameters(builder)
    }

    /**
     * A null language leaves the selector untouched.
     */
    override fun selectDefaultAudioTrack(defaultLanguage: String?) {
        if (defaultLanguage != null) {
            setDefaultTracks(defaultLanguage)
        }
    }

    /**
     * Builds parameters from scratch, which discards earlier overrides and disabled renderers;
     * "cs" sets cs as the preferred audio language, while "default" sets no preference.
     */
    private fun setDefaultTracks(audioLanguage: String) {
        val builder = DefaultTrackSelector.ParametersBuilder(appContext)
        if (audioLanguage != "default") {
            builder.setPreferredAudioLanguage(audioLanguage)
        }
        trackSelector.setParameters(builder.build() as TrackSelectionParameters)
    }

    /**
     * Subtitles count as enabled when the text renderer's disabled flag is clear; the renderer is
     * searched only within the mapped renderer count, so this needs both mapped tracks and a
     * player.
     */
    override fun isSubtitlesEnabled(): Boolean {
        val parameters = trackSelector.getParameters()
        val mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo()
        val trackRendererIndex = (0 until (mappedTrackInfo?.rendererCount ?: 0))
                .firstOrNull { mPlayer?.getRendererType(it) == C.TRACK_TYPE_TEXT }
        return !parameters.getRendererDisabled(trackRendererIndex ?: 0)
    }

    /**
     * Does nothing without mapped tracks or a text renderer; enabling also clears that renderer's
     * overrides so the selector chooses the subtitle track itself.
     */
    override fun setSubtitlesEnabled(isEnabled: Boolean) {
        val trackInfo = trackSelector.getCurrentMappedTrackInfo()
        val trackRendererIndex = (0 until (trackInfo?.rendererCount ?: 0))
                .firstOrNull { mPlayer?.getRendererType(it) == C.TRACK_TYPE_TEXT } ?: return
        trackSelector.setParameters(
                trackSelector.buildUponParameters()
                        .setRendererDisabled(trackRendererIndex, !isEnabled)
                        .clearSelectionOverrides(trackRendererIndex)
                        .build()
        )
    }

    /**
     * Only DASH and HLS expose the chunk events that the debug listener collects.
     */
    private fun isDashOrHls(type: Int): Boolean {
        return when (type) {
            C.TYPE_DASH, C.TYPE_HLS -> true
            else -> false
        }
    }

    companion object {
        /**
         * Interval between seek attempts while the manifest has not loaded yet.
         */
        private const val SEEK_RETRY_DELAY_MS = 500L
    }


}
