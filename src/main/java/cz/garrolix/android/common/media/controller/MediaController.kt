/*
 * Coordinates a single swappable media player with audio focus, the media session, ad (VAST)
 * scheduling and playback reporting. A Playable is loaded into a Playback through PlaybackLoader
 * and then handed to the player. The player reports back through VideoEventListener, which moves
 * the controller through its PlayerState values and notifies up to two PlaybackListeners.
 * Positions are resolved through a priority order of saved error position, paused-live position,
 * wall-clock live offset, pending start position and, last, the player's own position. Client ads
 * interrupt the main stream by capturing the playback first, then playing ad playables, then
 * returning to the captured position.
 */
package cz.garrolix.android.common.media.controller

import android.widget.TextView

import com.google.android.exoplayer2.ui.SubtitleView
import com.google.android.exoplayer2.upstream.HttpDataSource

import cz.garrolix.android.collector.reporter.CurrentPlaybackAndPosition
import cz.garrolix.android.collector.reporter.ReporterPlaybackEvent
import cz.garrolix.android.common.media.DecoderInitializedListener
import cz.garrolix.android.common.media.DeviceType
import cz.garrolix.android.common.media.MediaListener
import cz.garrolix.android.common.media.MediaListenerError
import cz.garrolix.android.common.media.MediaPlayer
import cz.garrolix.android.common.media.PlayResult
import cz.garrolix.android.common.media.ScalableSurfaceView
import cz.garrolix.android.common.media.controller.session.MediaSessionManager
import cz.garrolix.android.common.media.controller.session.MediaSessionStateData
import cz.garrolix.android.common.media.loader.PlaybackLoader
import cz.garrolix.android.common.media.model.AdPlayback
import cz.garrolix.android.common.media.model.BroadcastPlayback
import cz.garrolix.android.common.media.model.LivePlayback
import cz.garrolix.android.common.media.model.Playback
import cz.garrolix.android.common.media.model.PlaybackError
import cz.garrolix.android.common.media.model.PlaybackStartError
import cz.garrolix.android.common.media.model.PvrPlayback
import cz.garrolix.android.common.media.model.TsPlayback
import cz.garrolix.android.common.media.model.VodPlayback
import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.rx.Rx.Companion.subscribeSingle
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.util.ConnectionRegainedObserverFactory
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.playable.AdPlayable
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PlayableConverter
import cz.garrolix.android.mobile.media.player.exo.SurfaceRenderView
import cz.garrolix.android.utils.netinfo.NetInfo
import cz.garrolix.android.vast.VastFreeSeek
import cz.garrolix.android.vast.VastManager
import cz.garrolix.android.vast.VastPreRoll
import cz.garrolix.android.vast.model.VastAd
import cz.garrolix.android.vast.model.getAdSkipTimeMs
import cz.garrolix.android.videoinfo.BandwidthInfoListener
import cz.garrolix.android.videoinfo.VideoInfoChangeListener

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton

import kotlin.math.max

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import st.suite.android.suitestinstrumentalservice.view.SuitestVideoController
import st.suite.android.suitestinstrumentalservice.view_util.Util

import timber.log.Timber

@Singleton
class MediaController @Inject constructor(
    private val mainPlayer: MediaPlayer,
    private val audioFocusManager: AudioFocusManager,
    private val mediaSessionManager: MediaSessionManager,
    private val playbackLoader: PlaybackLoader,
    private val timeInfo: TimeInfo,
    private val pinInfo: PinInfo,
    private val netInfo: NetInfo,
    private val collectorPlaybackUtil: CollectorPlaybackUtil,
    @Named("audioLanguage") private val audioLanguage: Provider<String>,
    @Named("deviceTypeFromUtils") private val deviceType: Provider<DeviceType>,
    private val playableConverter: PlayableConverter,
    private val connectionRegainedObserverFactory: ConnectionRegainedObserverFactory,
    internal val vastManager: VastManager,
    private val vastFreeSeek: VastFreeSeek,
    private val vastPreRoll: VastPreRoll
) : SuitestVideoController {
    /**
     * Set when play(Playable) starts loading and cleared once the loaded Playback reaches the
     * private play overload.
     */
    private var currentlyLoadingPlayable: Playable? = null

    var playback: Playback? = null
        private set
    var playbackListener: PlaybackListener? = null
    var playerUiListener: PlaybackListener? = null

    /**
     * Position captured when a live stream is paused. While the state is PAUSED_LIVE it replaces
     * the wall-clock live position, and resume() consumes it to restart from a time-shift
     * playback.
     */
    private var liveStreamPausedPosition: Long? = null
    /**
     * Position saved when an error occurs. While it is non-null, getCurrentMediaPosition returns
     * it before anything else, so retries and captures restart from the failure point. It is
     * cleared by clearErrorState, play(Playable) and release().
     */
    private var streamErrorPosition: Long? = null
    /**
     * True from the moment a new playback is handed to the player until onPrepared. During that
     * window getCurrentMediaPosition reports the requested startPositionMs instead of the player
     * position, which may still belong to the old stream.
     */
    private var playbackIsChangingState = false

    var userSelectedAudioTrack: Locale? = null

    private var state: PlayerState = PlayerState.IDLE
        private set

    /**
     * Holds the pending delay-and-load subscriptions of the play overloads. Clearing it cancels a
     * load that has not finished yet, so a newer play request wins over an older one.
     */
    private val playbackSetupDisposables = CompositeDisposable()

    /**
     * The currently active player, which starts as mainPlayer. Only changePlayer replaces it,
     * after moving the video listener over to the new instance.
     */
    var player: MediaPlayer = mainPlayer
        private set

    /**
     * Read once from mainPlayer during construction. It is not refreshed when changePlayer
     * installs another player.
     */
    val surfaceRenderView: SurfaceRenderView? = mainPlayer.getSurfaceRenderView()

    /**
     * Every callback has an empty default body, so implementers override only the ones they need.
     */
    interface PlaybackListener {
        fun onPlaybackDownloadStarted(playable: Playable) {}
        fun onPlaybackPreparing(playback: Playback) {}
        fun onPlaybackPrepared(playback: Playback) {}
        fun onPlaybackCompleted(justFinished: Playback) {}
        fun onError(playbackError: PlaybackError) {}
        fun onPlaybackChanged(playback: Playback) {}
        fun onPlayerStateChanged(playerState: PlayerState) {}
        fun onPlayerChanged(player: MediaPlayer) {}
        fun onPlayerReleased() {}
    }

    /**
     * Rebuilt on each access from the two listener slots, skipping any that are null. A listener
     * assigned later is therefore reached by the next notification.
     */
    private val playbackListeners
        get() = listOfNotNull(playbackListener, playerUiListener)

    private val videoListener = VideoEventListener()

    init {
        // Losing audio focus only has an effect while PLAYING, because pause() ignores every other
        // state.
        audioFocusManager.mediaComponentListener = object : AudioFocusManager.MediaComponentListener {
            override fun onLoseAudioFocus() {
                pause()
            }
        }
        // Both media session commands go through pauseResume. The action taken depends on the
        // current state, not on which command arrived.
        mediaSessionManager.connectMediaComponentListener(object : MediaSessionManager.MediaControllerListener {
            override fun onPlay() {
                pauseResume()
            }

            override fun onPause() {
                pauseResume()
            }

            override fun onStateDataRequested(): MediaSessionStateData {
                return MediaSessionStateData(
                    playback,
                    getCurrentMediaPosition(),
                    playerState
                )
            }
        })

        // Player events are routed into VideoEventListener, whose callbacks drive the state
        // changes below.
        player.setVideoListener(videoListener)
        // Global flag that lets other code detect that the singleton has been constructed.
        INSTANCE_CREATED = true
    }

    fun setVideoInfoChangeListener(debugTextView: TextView, videoInfoChangeListener: VideoInfoChangeListener) {
        player.setVideoInfoChangeListener(videoInfoChangeListener, BITRATE_UPDATE_INTERVAL_MS, debugTextView)
    }

    fun setBandwidthInfoListener(bandwidthInfoListener: BandwidthInfoListener) {
        player.setBandwidthInfoListener(bandwidthInfoListener)
    }

    fun setDecoderInitializedListener(decoderInitializedListener: DecoderInitializedListener) {
        player.setDecoderInitializedListener(decoderInitializedListener)
    }

    val playerState
        get() = state

    /**
     * Captures current player state and builds playback object.
     * For non-live playables, playback position is set to current playback position.
     * For live playables, playback position is whatever is currently set in startPositionMs.
     */
    fun capturePlayback(): Playback? {
        // The captured copy is a clone, so changing its startPositionMs leaves the active playback
        // untouched. A null position becomes 0.
        return playback?.clone()?.also { playback ->
            if (playback.playable !is LivePlayable) {
                getCurrentMediaPosition()
                    .let { playback.startPositionMs = it ?: 0 }
            }
        }
    }

    /**
     * Captures current player state to playback object & consider some specifics for ad playback.
     */
    private fun capturePlaybackBeforeAd(): Playback? {
        // A live playback is turned into time shift at the current position, so returning after
        // the ads resumes from the point where the ad began rather than from the live edge.
        return playback?.clone()?.let { capturedPlayback ->
            if (capturedPlayback is LivePlayback) {
                convertLiveToTimeShift(capturedPlayback, getCurrentMediaPosition() ?: 0)
            } else capturedPlayback
        }
    }

    /**
     * Works out how far the broadcast clock lies ahead of what the media position accounts for.
     * For example, with the broadcast at program start plus 600000 ms, a time-shift lead-in of
     * 300000 ms and a media position of 850000 ms, the result is 900000 - 850000 = 50000. PVR and
     * VOD playbacks, and cases where the broadcast position or program start is unknown, return 0.
     */
    fun getBroadcastTimeDifferenceMs(): Long {
        val broadcastPosition = getBroadcastPosition()?.millis
        val mediaPosition = getCurrentMediaPosition() ?: 0L
        val isVodOrPvrStreamType = playback is PvrPlayback || playback is VodPlayback
        val startTime = getProgramStartTime()
        if (broadcastPosition != null && mediaPosition != -1L && startTime != null && !isVodOrPvrStreamType) {
            Timber.d("Broadcast ${DateTime(broadcastPosition)} Current Ms $mediaPosition StartTime $startTime Curr ${startTime.plusMillis(
                mediaPosition.toInt()
            )}" )
            return (broadcastPosition + getTimeShiftBeforeProgramMs() - startTime.millis) - mediaPosition
        }
        return 0L
    }

    /**
     * Only time-shift playbacks contribute. Every other type, or a missing channel duration,
     * yields 0.
     */
    fun getTimeShiftBeforeProgramMs() = (playback as? TsPlayback)?.playable?.channel?.timeshiftBeforeEventDuration?.millis?.toInt()?: 0

    /**
     * VOD has no program start, so the epoch in UTC is used, which makes positions relative to it
     * equal to plain media offsets.
     */
    fun getProgramStartTime(): DateTime? =
        (playback as? BroadcastPlayback)?.playable?.startTime
            ?: (playback as? VodPlayback)?.let {
                DateTime(0).withZone(DateTimeZone.UTC)
            }

    /**
     * Picks the time the stream's position 0 corresponds to: the stream start for live, the
     * time-shift window start for TS, and the program start for PVR. VOD again uses the UTC epoch,
     * and any other playback type yields null.
     */
    fun getStreamStartTime(): DateTime? =
        when (playback) {
            is BroadcastPlayback -> {
                when (val playback = playback as BroadcastPlayback) {
                    is LivePlayback -> playback.playable.streamStartTime
                    is TsPlayback -> playback.timeShift.startTime
                    is PvrPlayback -> playback.playable.startTime
                }
            }
            is VodPlayback -> {
                DateTime(0).withZone(DateTimeZone.UTC)
            }
            else -> null
        }

    /**
     * The PIN check comes before the playability check, so a locked playable reports
     * PinProtectedPlayable even when it also can't be played. Any failure is reported through
     * triggerError before false is returned.
     */
    private fun assertValidPlayable(playable: Playable): Boolean {
        val error = when {
            playable.isPinProtected && !pinInfo.isPinUnlocked -> PlaybackStartError.PinProtectedPlayable
            !playable.canBePlayed -> PlaybackStartError.PlayableCantBePlayed
            else -> null
        }
        if (error != null) {
            triggerError(PlaybackError.Start(error))
        }
        return error == null
    }

    /**
     * Waits delayMs (negative values become 0), then takes the first result of the source. An
     * empty Optional starts nothing, and a failed load is reported as a start error.
     */
    fun play(playableSingle: Single<out Optional<out Playable>>, delayMs: Long = 0) {
        Rx.createObservableTimer(max(0, delayMs), TimeUnit.MILLISECONDS)
            .flatMapSingle { playableSingle }
            .firstOrError()
            .subscribeSingle(
                onSuccess = { optionalPlayable ->
                    optionalPlayable.getOrNull()?.let { playable -> play(playable) }
                },
                onError = {
                    triggerError(PlaybackError.Start(PlaybackStartError.PlayableLoadError(it)))
                },
                compositeDisposable = playbackSetupDisposables
            )
    }

    fun play(
        playable: Playable,
        delayMs: Long = 0,
        resetAdConfigs: Boolean = true,
        startTimeMs: Long? = null
    ) {
        // Cancels any earlier load that is still pending, so only the most recent request reaches
        // the player.
        playbackSetupDisposables.clear()
        // The old playback is reported as stopped before it is replaced, but only when the player
        // was ready and a position is known.
        if (state.isPlaybackReady) {
            val position = getCurrentMediaPosition()
            playback?.let { oldPlayback ->
                if (position != null) {
                    collectorPlaybackUtil.send(oldPlayback, ReporterPlaybackEvent.StopBeforeStart(position))
                }
            }
        }

        // Error and paused-live positions belong to the old playback and would otherwise override
        // the new position in getCurrentMediaPosition.
        streamErrorPosition = null
        liveStreamPausedPosition = null
        // stop() does nothing unless the player is ready, so an idle or errored player is left as
        // it is.
        stop()
        currentlyLoadingPlayable = playable

        // Listeners see DOWNLOADING before validation, so a blocked playable goes DOWNLOADING then
        // ERROR.
        changeState(PlayerState.DOWNLOADING)
        playbackListeners.forEach { it.onPlaybackDownloadStarted(playable) }

        // A blocked playable reports its error now and is not loaded.
        if (!assertValidPlayable(playable)) {
            return
        }

        // The loaded Playback is passed to play(Playback), which applies adjustSeekPosition by
        // default.
        Rx.createObservableTimer(max(0, delayMs), TimeUnit.MILLISECONDS)
            .flatMapSingle { playbackLoader.loadPlayback(playable) }
            .firstOrError()
            .subscribeSingle(onSuccess = { newPlayback ->
                if (resetAdConfigs) {
                    // Ad playables and return-to-stream calls pass false here, so the ad
                    // configuration of the interrupted program survives the switch.
                    vastManager.resetVastConfigsForNewPlayable()
                }
                // when playing a new playable, override startPositionMs if startTimeMs is set.
                // otherwise keep newPlayback.startPositionMs value unaltered
                startTimeMs?.let { newPlayback.startPositionMs = it }
                play(newPlayback)
            }, onError = {
                triggerError(PlaybackError.Start(PlaybackStartError.PlayableLoadError(it)))
            }, compositeDisposable = playbackSetupDisposables)
    }

    /**
     * Public entry point: it clears the retry state and marks the call as not resuming from live.
     */
    fun play(playback: Playback, seekToActualStart: Boolean = true) {
        play(playback, true, false, seekToActualStart)
    }

    /**
     * Shared start path. clearErrorState is false only for automatic retries, so the retry count
     * keeps growing across attempts. isResumingFromLive chooses which one-shot collector event is
     * armed.
     */
    private fun play(playback: Playback, clearErrorState: Boolean, isResumingFromLive: Boolean, seekToActualStart: Boolean) {
        Timber.d("#MediaController play(${playback.startPositionMs}, $clearErrorState, $isResumingFromLive)")
        // PREPARING is set before the new playback is stored, so listeners see the state change
        // while the old playback is still current.
        changeState(PlayerState.PREPARING)

        if (clearErrorState) {
            videoListener.clearErrorState()
        }

        currentlyLoadingPlayable = null
        liveStreamPausedPosition = null
        // From here until onPrepared, position queries return playback.startPositionMs.
        playbackIsChangingState = true

        playbackListeners.forEach { it.onPlaybackChanged(playback) }

        this.playback = playback

        // Drops any load still in flight, because a concrete playback is now being started.
        playbackSetupDisposables.clear()
        playbackListeners.forEach { it.onPlaybackPreparing(playback) }

        // Validation is repeated here because this overload can be reached directly, without the
        // Playable path. On failure, neither the player nor audio focus is touched.
        if (!assertValidPlayable(playback.playable)) {
            return
        }

        // Live starts are forced to 0 and a TS start at 0 moves to the time-shift beginning
        // offset. Every other position is kept.
        playback.startPositionMs = if (seekToActualStart) adjustSeekPosition(playback, playback.startPositionMs) else playback.startPositionMs

        val playbackUrl = playback.getPlaybackUrl(deviceType.get())

        // Leaving ad playback clears the captured main playback. An AdPlayback keeps it, so a
        // chain of ads can still return to the stream.
        if (playback !is AdPlayback) {
            capturedPlaybackBeforeAd = null

            val vastUrl = playback.vastUrl
            val eventId = playback.getEventIdIfAvailable()
            // Ads are scheduled only when both an event id (broadcast playbacks only) and a VAST
            // URL exist. Otherwise no event is active.
            if (eventId != null && vastUrl != null) {
                vastManager.addVastUrlAndSetAsActive(eventId, vastUrl)
            } else {
                vastManager.activeEventId = null
            }
        }

        val streamType = playback.streamType
        if (streamType != null && playbackUrl != null) {
            // A normal start arms a one-shot callback in onPrepared that registers the position
            // provider and sends the start event with the selected audio language. A resume from
            // paused live instead sends a transition event when playback actually starts.
            if (!isResumingFromLive) {
                videoListener.onNextPlaybackPrepared = {
                    collectorPlaybackUtil.getReporterPlaybackInfoObj(playback)?.let { playbackInfo ->
                        collectorPlaybackUtil.setPlaybackAndPositionProvider {
                            CurrentPlaybackAndPosition(playbackInfo, getCurrentMediaPosition())
                        }
                    }
                    val audioTrack = player.getSelectedAudioTrack()
                    val audioLanguage = audioTrack?.let { playback.getAudioLanguageStringByIndex(it) }
                    collectorPlaybackUtil.sendStartToCollector(playback, audioLanguage, getCurrentMediaPositionDirectly() ?: -1L)
                }
            } else {
                videoListener.onNextPlaybackStarted = {
                    collectorPlaybackUtil.send(playback,
                        ReporterPlaybackEvent.PlaybackStartedAfterLiveTimeShiftTransition(player.getCurrentPositionMs())
                    )
                }
            }
            // Live streams are passed no start position, so the player chooses its own starting
            // point. Other types pass startPositionMs as an Int.
            val startPosMs = if (playback is LivePlayback) null else playback.startPositionMs.toInt()
            val playResult = player.play(playbackUrl, startPosMs, playback.hasDrm(), false, playback)
            // A failure reported synchronously by the player becomes an init error. Asynchronous
            // failures arrive later through VideoEventListener.onError.
            if (playResult is PlayResult.Failure) {
                triggerError(PlaybackError.Init(playResult))
            }
        } else {
            triggerError(PlaybackError.Start(PlaybackStartError.MissingPlaybackUrlError))
        }

        // The session and audio focus are set up even after a missing-URL or init error, because
        // those branches do not return.
        mediaSessionManager.setup(playback, player.isRemote)
        audioFocusManager.requestAudioFocus()
    }

    /**
     * Only broadcast playbacks carry an event id. Every other type yields null, which disables
     * VAST in play.
     */
    private fun Playback.getEventIdIfAvailable(): String? {
        return if (this is BroadcastPlayback) {
            playable.program?.eventIdNullable
        } else null
    }

    fun pause() {
        Timber.d("#MediaController pause()")
        val localPlayback = playback ?: return
        // Pausing is allowed only from PLAYING. Calls in buffering, preparing or already paused
        // states are ignored.
        if (state != PlayerState.PLAYING) {
            return
        }
        vastManager.onPause()
        audioFocusManager.releaseAudioFocus()
        val currentPosition = getCurrentMediaPosition()

        // A live stream can't simply pause, so the player is stopped, the position is saved, and
        // the playback is replaced by a time-shift version. resume() then restarts it.
        if (localPlayback is LivePlayback) {
            liveStreamPausedPosition = getCurrentMediaPosition()
            player.stop()

            // If conversion isn't possible, convertLiveToTimeShift returns the live playback
            // unchanged.
            playback = convertLiveToTimeShift(localPlayback, currentPosition ?: 0)
            changeState(PlayerState.PAUSED_LIVE)
        } else {
            player.pause()
            changeState(PlayerState.PAUSED)
        }
        collectorPlaybackUtil.send(localPlayback, ReporterPlaybackEvent.Pause(currentPosition))
    }

    /**
     * vastManager.onResume is called before the state is checked, so it runs even when neither
     * branch below applies.
     */
    fun resume() {
        Timber.d("#MediaController resume()")
        val localPlayback = playback ?: return
        val liveStreamPlaybackPosition = liveStreamPausedPosition

        vastManager.onResume()

        // Restarts the time-shift playback prepared by pause(), with the retry state cleared and
        // isResumingFromLive set, so the collector gets the transition event.
        if (state == PlayerState.PAUSED_LIVE && liveStreamPlaybackPosition != null) {
            liveStreamPausedPosition = null
            collectorPlaybackUtil.send(localPlayback,
                ReporterPlaybackEvent.Resume(liveStreamPlaybackPosition)
            )
            play(localPlayback, true, true, true)
        } else if (state == PlayerState.PAUSED) {
            // An ordinary pause is resumed in place, with audio focus taken back first.
            audioFocusManager.requestAudioFocus()
            player.resume()
            changeState(PlayerState.PLAYING)
            collectorPlaybackUtil.send(localPlayback,
                ReporterPlaybackEvent.Resume(getCurrentMediaPosition())
            )
        }
    }

    /**
     * Maps each state to one action. IDLE and ERROR replay from the current position, COMPLETED
     * replays from 0, and transitional states such as DOWNLOADING, PREPARING and BUFFERING are
     * ignored.
     */
    fun pauseResume() {
        when (state) {
            PlayerState.IDLE -> replay(true)
            PlayerState.COMPLETED -> replay(false)
            PlayerState.ERROR -> replay(true)
            PlayerState.PLAYING -> pause()
            PlayerState.PAUSED -> resume()
            PlayerState.STOPPED -> resume()
            PlayerState.PAUSED_LIVE -> resume()
            else -> {
                // do nothing
            }
        }
    }

    /**
     * finish current playback (if not already stopped) and start it from scratch
     *
     * @param keepPosition if true, keep the same playback position, otherwise start from position 0 (beginning)
     */
    fun replay(keepPosition: Boolean) {
        Timber.d("#MediaController replay()")
        val playback = playback ?: return
        play(
            playback.clone().apply {
                // When no position is available, the clone keeps its previous startPositionMs.
                startPositionMs = if (keepPosition) getCurrentMediaPosition() ?: startPositionMs else 0
            })
    }

    fun stop() {
        Timber.d("#MediaController stop()")
        // Returns early when not ready, already stopped, or paused live. In PAUSED_LIVE the player
        // has already been stopped by pause().
        if (!state.isPlaybackReady || state == PlayerState.STOPPED || state == PlayerState.PAUSED_LIVE) {
            return
        }
        player.stop()
        changeState(PlayerState.STOPPED)
    }

    /**
     * The seek report is sent for every non-null playback, with the distance computed from the
     * position right after the seek was started. During the PREPARING window that is often
     * startPositionMs.
     */
    fun seekTo(playback: Playback?, position: Long) {
        Timber.d("#MediaController seek($position)")
        playback ?: return
        // Seeking in live means switching to time shift looked up just before the requested
        // position.
        if (playback is LivePlayback) {
            play(convertLiveToTimeShift(playback, position))
        } else if (playback == this.playback) {
            changeState(PlayerState.PREPARING)
            // A start-over seek past the secondary position switches to the live version of the
            // channel instead of seeking.
            if (isTsSeekTooFar(playback, position)) {
                play(playableConverter.convertTsPlayableToLivePlayable((playback as TsPlayback).playable))
            } else {
                player.seek(adjustSeekPosition(playback, position).toInt())
            }
        } else {
            // A different playback is restarted at the requested position. The passed object
            // itself is modified.
            playback.startPositionMs = position
            play(playback)
        }

        collectorPlaybackUtil.send(playback,
            ReporterPlaybackEvent.Seek(
                position,
                getCurrentMediaPosition()?.minus(position) ?: 0,
                false
            )
        )
    }

    fun seekToInCurrentPlayback(position: Long) {
        seekTo(playback, position)
    }

    fun seekToBeginningInCurrentPlayback() {
        seekTo(playback, 0L)
    }

    /**
     * Live playback always starts at position 0, seeking to 0 in time shift playback uses its beginning offset.
     *
     * @return adjusted seek position
     */
    private fun adjustSeekPosition(playback: Playback, positionMs: Long): Long {
        // For example, a TS playback with beginningOffsetMs = 30000 turns a seek to 0 into 30000,
        // while a seek to 5000 stays 5000.
        when (playback) {
            is LivePlayback -> return 0
            is TsPlayback -> {
                if (positionMs == 0L) {
                    return playback.beginningOffsetMs ?: 0L
                }
            }
            else -> { /* do nothing, position is OK */
            }
        }

        return positionMs
    }

    private fun isTsSeekTooFar(playback: Playback, positionMs: Long): Boolean {
        val tsPlayback = playback as? TsPlayback ?: return false
        if (positionMs == 0L) {
            // seeking to beginning is never too far
            return false
        }
        // Only start-over time-shift playbacks can overshoot. For example, with
        // secondaryPositionMs = 600000, a target of 600001 is too far and 600000 is not.
        return tsPlayback.isStartOver && positionMs > tsPlayback.secondaryPositionMs
    }

    private fun convertLiveToTimeShift(livePlayback: LivePlayback, position: Long): BroadcastPlayback {
        return if (livePlayback.playable.canBeResumed && livePlayback.isTimeShiftInitialized) {
            // Step back a little before the current position
            val timeShiftLookUpMs = max(0L, position - LIVE_TO_TIMESHIFT_TRANSITION_SHIFT)
            livePlayback.convertToTsPlayback(playableConverter, timeShiftLookUpMs) ?: livePlayback
        } else livePlayback
    }

    /**
     * To be called when other active UI info changes, but playable remains the same,
     * hence no need to fire playable change callbacks.
     */
    fun notifyLiveContentChanged() {
        // Only playerUiListener is refreshed. It receives changed, prepared and state callbacks in
        // that order, so the UI rebuilds without a new playback starting.
        Timber.d("notifyLiveContentChanged()")
        val nonNullPlayback = playback ?: return
        playerUiListener?.apply {
            Timber.d("calling callbacks for playerUiListener")
            onPlaybackChanged(nonNullPlayback)
            onPlaybackPrepared(nonNullPlayback)
            onPlayerStateChanged(state)
        }
    }

    fun getCurrentMediaPosition(): Long? {
        val playback = playback ?: return null
        // Order of precedence: saved error position, then paused-live position, then the
        // wall-clock live offset, then the pending start position while switching, then the
        // player.
        return streamErrorPosition ?: when {
            state == PlayerState.PAUSED_LIVE && liveStreamPausedPosition != null -> liveStreamPausedPosition
            playback is LivePlayback -> getCurrentPositionForLive(playback)
            // Reached only for non-live playbacks, because live is handled on the previous branch.
            playbackIsChangingState -> playback.startPositionMs
            else -> player.getCurrentPositionMs()
        }
    }

    /**
     * Skips the error, paused and switching overrides and forces the live calculation regardless
     * of state. The start event in onPrepared uses it, where playbackIsChangingState may still be
     * set.
     */
    private fun getCurrentMediaPositionDirectly(): Long? =
        if (playback is LivePlayback) getCurrentPositionForLive(playback as LivePlayback, true) else player.getCurrentPositionMs()

    /**
     * The live position is the elapsed time since the stream start, for example now 10:05:00 and
     * start 10:00:00 give 300000. Outside PLAYING, unless ignoreState is set, the paused position
     * is used, and that may be null.
     */
    private fun getCurrentPositionForLive(livePlayback: LivePlayback, ignoreState: Boolean = false): Long? {
        return if (state == PlayerState.PLAYING || ignoreState) {
            livePlayback.playable.streamStartTime?.let {
                timeInfo.now.millis - it.millis
            }
        } else {
            liveStreamPausedPosition
        }
    }

    /**
     * Null whenever the state is not playback-ready, even if the player still reports a value.
     */
    fun getBroadcastPosition(): DateTime? = player.getBroadcastPositionMs()?.takeIf { state.isPlaybackReady }?.let { DateTime(it) }

    /**
     * Full teardown: the playback is forgotten and the free-seek and pre-roll trackers are reset.
     */
    fun releasePlayer() {
        player.release()
        playback = null
        vastFreeSeek.reset()
        vastPreRoll.reset()

        release()
    }

    /**
     * Keeps the playback object and its stored position as they are.
     */
    fun releaseOnSuspend() {
        player.release()

        release()
    }

    /**
     * The playback is recaptured with its current position before the player is released, so a
     * later replay or resume can continue from there.
     */
    fun releaseOnStop() {
        playback = capturePlayback()
        player.release()

        release()
    }

    /**
     * Common cleanup that cancels pending loads and retries, drops the session and focus, and
     * finishes in IDLE.
     */
    private fun release() {
        Timber.d("#MediaController release")
        streamErrorPosition = null
        liveStreamPausedPosition = null
        playbackSetupDisposables.clear()
        mediaSessionManager.release()
        audioFocusManager.releaseAudioFocus()

        playbackIsChangingState = false

        // The video listener also stops its connection observer and delayed retries, so no retry
        // can restart the released player.
        playbackListeners.forEach { it.onPlayerReleased() }
        videoListener.onPlayerReleased()

        changeState(PlayerState.IDLE)
    }

    /**
     * Only reports to the collector. The player itself is left running.
     */
    fun shutdown() {
        val localPlayback = playback ?: return
        collectorPlaybackUtil.send(localPlayback,
            ReporterPlaybackEvent.Shutdown(getCurrentPosition())
        )
    }

    /**
     * The current playback is captured before releasePlayer clears it.
     */
    fun changePlayer(player: MediaPlayer) {
        val currentPlayback = capturePlayback()
        releasePlayer()

        // The listener is detached from the old player before it is attached to the new one, so
        // only the active player drives state.
        this.player.setVideoListener(null)
        player.setVideoListener(videoListener)
        this.player = player

        playbackListeners.forEach { it.onPlayerChanged(player) }
        // Restarts by reloading the captured playable through play(Playable), which runs the
        // loader again.
        if (currentPlayback != null) {
            play(currentPlayback.playable)
        }
    }

    fun changeToMainPlayer() {
        changePlayer(mainPlayer)
    }

    /**
     * Ends the current playback attempt. The position is saved first, because once ERROR is set,
     * getCurrentMediaPosition must keep returning the point of failure.
     */
    fun triggerError(error: PlaybackError) {
        Timber.d("#MediaController triggerError error: $error, throwable: ${error.errorThrowable}")
        saveStreamErrorStatePosition()
        changeState(PlayerState.ERROR)
        playbackListeners.forEach { it.onError(error) }
        // Only the playback is released. The player instance stays, so a later replay can reuse
        // it.
        player.releasePlayback()
    }

    /**
     * No check against the current state is made. Every call updates the media session and
     * notifies all listeners, even when the state is unchanged.
     */
    private fun changeState(state: PlayerState) {
        Timber.d("#MediaController changed state $state")
        this.state = state
        mediaSessionManager.updateSessionState()
        playbackListeners.forEach { it.onPlayerStateChanged(state) }
    }

    fun setSurfaceView(surfaceView: ScalableSurfaceView?) {
        player.setSurfaceView(surfaceView)
    }

    fun setSubtitleView(subtitleView: SubtitleView?) {
        player.setSubtitleView(subtitleView)
    }

    fun containsMultipleAudioTracks(): Boolean = player.containsMultipleAudioTracks()

    fun containsSubtitleTracks(): Boolean = player.containsSubtitleTracks()

    fun getAudioTrackLocales(): List<Locale> = player.getAudioTrackLocales()

    /**
     * The language change is reported only when the playback can map the index to a language
     * string.
     */
    fun selectAudioTrack(index: Int) {
        player.selectAudioTrack(index)
        sendSwitchAudioLanguageToCollector(index, getCurrentMediaPosition())
    }

    fun selectDefaultAudioTrack() {
        player.selectDefaultAudioTrack(audioLanguage.get())
    }

    private fun sendSwitchAudioLanguageToCollector(audioTrackIndex: Int, currentPosition: Long?) {
        playback?.let { playback ->
            playback.getAudioLanguageStringByIndex(audioTrackIndex)?.let { audioLanguage ->
                collectorPlaybackUtil.sendSwitchAudioLanguage(audioLanguage, currentPosition ?: 0L)
            }
        }
    }

    fun selectSubtitleTrack(index: Int) = player.selectSubtitleTrack(index)

    fun getSelectedAudioTrack(): Int? = player.getSelectedAudioTrack().also { Timber.d("#Tracks selected audio $it") }

    fun getSelectedSubtitleTrack(): Int? = player.getSelectedSubtitleTrack().also { Timber.d("#Tracks selected subtitle $it") }

    fun getSubtitleTrackLocales(): List<Locale> = player.getSubtitleTrackLocales()

    fun setSubtitlesEnabled(isEnabled: Boolean) = player.setSubtitlesEnabled(isEnabled)

    fun isSubtitlesEnabled() = player.isSubtitlesEnabled()

    fun toggleAspectRatio() = player.toggleAspectRatio()

    /**
     * Captured through the normal precedence, so an earlier saved error position is kept as it is.
     */
    private fun saveStreamErrorStatePosition() {
        streamErrorPosition = getCurrentMediaPosition()
    }

    /**
     * False only for a PVR playback without positive free-seek seconds. Every other playback type
     * enables VAST.
     */
    fun isVastEnabled(): Boolean {
        val playback = playback as? PvrPlayback
        val freeSeekSeconds = playback?.timeShift?.freeSeekSeconds ?: 0
        return this.playback !is PvrPlayback || freeSeekSeconds > 0
    }

    private fun capturePlaybackBeforeAdIfNeeded(currentAd: VastAd?) {
        // Playback before ad was already captured
        if (capturedPlaybackBeforeAd != null) {
            return
        }

        // The return position is the end of the current ad when that can be determined, otherwise
        // the current position, otherwise 0. Only the first ad of a chain captures, because later
        // calls return early.
        capturedPlaybackBeforeAd = capturePlaybackBeforeAd()?.also {
            it.startPositionMs = getVastAdEndTimeMs(currentAd) ?: getCurrentMediaPosition() ?: 0
        }
    }

    /**
     * Returns stream position where given ad ends (its skip time relative to stream start),
     * or null when it can't be determined or isn't ahead of the broadcast time difference.
     * For pre-roll, the main ad on current broadcast position is used.
     */
    private fun getVastAdEndTimeMs(vastAd: VastAd?): Long? {
        if (vastAd == null) {
            return null
        }
        getStreamStartTime()?.let {
            val startTime = it.millis
            // A pre-roll has no useful skip time of its own, so the main ad at the broadcast
            // position is used. With no such ad the end is 0, which yields null below unless the
            // stream starts at the epoch.
            val endTime = if (vastAd.id == "preroll") {
                val intersectingMainAd = vastManager.getMainAdOnPositionExceptPreRoll(getBroadcastPosition())
                intersectingMainAd?.getAdSkipTimeMs() ?: 0
            } else {
                vastAd.getAdSkipTimeMs()
            }
            if (endTime != null) {
                val adEndTimeMs = endTime - startTime
                // For example, a stream start of 1000, a skip time of 61000 and a broadcast
                // difference of 20000 give 60000 and then 60001. An end that lies behind the
                // broadcast difference returns null.
                if (adEndTimeMs > 0 && (adEndTimeMs - getBroadcastTimeDifferenceMs() > 0)) {
                    // +1 to land just after the ad end
                    return adEndTimeMs + 1
                }
            }
        }
        return null
    }

    /**
     * Marks pre-roll as played and clears client ad queue.
     */
    private fun onClientAdsFinished() {
        // Called both before the transition jingle and before the return to the stream, so client
        // ads are not replayed afterwards.
        vastPreRoll.setAsPlayed()
        vastManager.clearClientAds()
    }

    /**
     * Plays next client ad if available, otherwise plays transition jingle or returns into captured stream.
     */
    fun playNextClientAdIfAvailable(isUserAction: Boolean = false): Boolean {
        // The order is: play the next queued client ad; if none is left, play a transition jingle;
        // otherwise return to the captured stream.
        val currentMainAd = vastManager.currentAd
        val capturedPlaybackBeforeAdNullable = capturedPlaybackBeforeAd
        // The client ad queue is aligned with the live position only before the first ad, while
        // nothing has been captured yet.
        if (capturedPlaybackBeforeAdNullable == null && playback is LivePlayback) {
            vastManager.syncClientAdsWithLive(currentMainAd, getCurrentMediaPosition(), getVastAdEndTimeMs(currentMainAd))
        }

        // Ads are titled after the captured main playback when one exists, so a chain of ads keeps
        // the program title.
        val playbackTitle = capturedPlaybackBeforeAdNullable?.playable?.title ?: playback?.playable?.title ?: ""
        val adPlayable = vastManager.switchToNextClientAd(playbackTitle, isUserAction)
        if (adPlayable != null) {
            clientAdPlayNext(currentMainAd, adPlayable)
        } else {
            // The jingle check needs a captured playback and a current main ad. It is given the
            // captured start and end positions, with no end treated as unbounded.
            if (capturedPlaybackBeforeAdNullable != null && currentMainAd != null) {
                val playbackStartMss = capturedPlaybackBeforeAdNullable.startPositionMs
                val playbackEndMs = capturedPlaybackBeforeAdNullable.secondaryPositionMs ?: Long.MAX_VALUE
                // The captured playback is kept while the jingle plays, so when the jingle
                // completes, this method runs again and returns to the stream.
                if (vastManager.shouldPlayTransitionJingle(playbackStartMss, playbackEndMs)) {
                    clientAdPlayTransitionJingle(currentMainAd, playbackTitle)
                    return false
                }
            }
            // Without a captured playback nothing further starts, and the player stays in its
            // current state.
            capturedPlaybackBeforeAdNullable?.let {
                clientAdReturnIntoStream(it)
            }
        }
        return false
    }

    /**
     * Captures before play, because play on a new playable stops the current stream and changes
     * its position.
     */
    private fun clientAdPlayNext(mainAd: VastAd?, clientAdPlayable: AdPlayable): Boolean {
        capturePlaybackBeforeAdIfNeeded(mainAd)

        play(clientAdPlayable, resetAdConfigs = false)

        return true
    }

    /**
     * The jingle is created from the main ad id and start time. The client ads are cleared before
     * it plays, so the next completion leads back to the stream.
     */
    private fun clientAdPlayTransitionJingle(mainAd: VastAd, playbackTitle: String) {
        val jingleAd = vastManager.setTransitionJingleInProgress(mainAd.id, mainAd.startTime)
        val adPlayable = vastManager.createAdPlayable(playbackTitle, jingleAd)
        onClientAdsFinished()

        play(adPlayable, resetAdConfigs = false)
    }

    /**
     * Restarts the captured playable at its stored position through the loader.
     */
    private fun clientAdReturnIntoStream(capturedPlayback: Playback) {
        onClientAdsFinished()

        // A stored position beyond the start-over window resumes on live instead.
        val playable = if (isTsSeekTooFar(capturedPlayback, capturedPlayback.startPositionMs)) {
            playableConverter.convertTsPlayableToLivePlayable((capturedPlayback as TsPlayback).playable)
        } else capturedPlayback.playable
        play(playable, resetAdConfigs = false, startTimeMs = capturedPlayback.startPositionMs)
        // Cleared right away, even though the load runs asynchronously. The private play overload
        // clears it again for non-ad playbacks.
        capturedPlaybackBeforeAd = null
    }

    /**
     * Receives player callbacks and turns them into state changes, listener calls, retries and the
     * one-shot collector hooks armed by play.
     */
    inner class VideoEventListener : MediaListener {
        private val errorRecoveryDisposables = CompositeDisposable()
        internal val errorState = ErrorState()
        /**
         * When the connection returns, the broken playback is replayed after
         * DELAY_ON_RETRY_CONNECTION_ACQUIRED ms. It is started only after the final retry fails
         * while offline.
         */
        private val connectionObserver = connectionRegainedObserverFactory.create(false) {
            Rx.delayUI({ replayBrokenPlayback() }, DELAY_ON_RETRY_CONNECTION_ACQUIRED, errorRecoveryDisposables)
        }

        /**
         * In case of connection issues, onError() function is called periodically with exponentially increasing delay.
         */
        internal fun clearErrorState() {
            // Resets the backoff, cancels scheduled retries and stops waiting for connectivity.
            // Called on every successful prepare and on each user-started play.
            streamErrorPosition = null
            errorState.markAsWorking()
            errorRecoveryDisposables.clear()
            connectionObserver.stop()
        }

        /**
         * One-shot hooks armed by play. Each runs once at the next matching callback and is then
         * set to null.
         */
        var onNextPlaybackPrepared: (() -> Unit)? = null
        var onNextPlaybackStarted: (() -> Unit)? = null

        fun onPlayerReleased() {
            connectionObserver.stop()
            errorRecoveryDisposables.clear()
        }

        /**
         * Errors that are neither DRM nor HTTP related fall through both branches without any
         * action here.
         */
        override fun onError(error: MediaListenerError) {
            Timber.d("#MediaController onError: count ${errorState.attemptNumber} | ${errorState.delay}")
            // An ExoPlayer failure counts as retryable only when its cause is an HTTP data source
            // exception. Every native player error is treated as retryable.
            val isExoPlayerHttpError = when (error) {
                is MediaListenerError.ExoPlayerFailure ->
                    error.exoPlaybackException.cause is HttpDataSource.HttpDataSourceException
                is MediaListenerError.NativeVideoPlayerError ->
                    true
                else -> false
            }

            when {
                // DRM failures are not retried.
                error is MediaListenerError.DrmPlaybackFailure -> {
                    Timber.d("#MediaController onError, error is fatal, can't recover.")
                    triggerError(PlaybackError.Runtime(error))
                }
                isExoPlayerHttpError -> {
                    // The retry path keeps the player and only marks ERROR, so
                    // replayBrokenPlayback can restart from the saved position.
                    saveStreamErrorStatePosition()
                    changeState(PlayerState.ERROR)
                    errorState.markError()
                    Timber.d("#MediaController onError, attempting to recover, attempt ${errorState.attemptNumber}")

                    // With MAX_RETRY_ATTEMPTS = 3, the fourth consecutive error stops retrying.
                    // The first three wait 2000, 4000 and 8000 ms.
                    if (errorState.reachedMaximumRetries()) {
                        player.stopRetries()
                        Timber.d("#MediaController onError, reached maximum retries. can't recover")

                        // Report error to user
                        triggerError(PlaybackError.Runtime(error))

                        // Wait for the connection to come back
                        if (!netInfo.isConnected) {
                            // While offline, recovery waits for connectivity. When a connection
                            // exists, no further automatic retry is scheduled.
                            connectionObserver.start()
                        }
                    } else {
                        // Only one retry is pending at a time.
                        errorRecoveryDisposables.clear()
                        Rx.delayUI({ replayBrokenPlayback() }, errorState.delay, errorRecoveryDisposables)
                    }
                }
            }
        }

        /**
         * capturePlayback picks up streamErrorPosition, so the stream restarts where it failed.
         */
        internal fun replayBrokenPlayback() {
            // reload playback when previous player error
            capturePlayback()?.let { currentPlayback ->
                Timber.d("#MediaController onError, replaying broken playback, attempt #${errorState.attemptNumber}")
                // Sets urlSuffix to the attempt number, so each retry carries a distinct value.
                currentPlayback.urlSuffix = errorState.attemptNumber.toString()
                play(currentPlayback, clearErrorState = false, isResumingFromLive = false, seekToActualStart = true)
            }
        }

        /**
         * Order matters: the one-shot start hook runs before PLAYING is set and while
         * playbackIsChangingState is still true.
         */
        override fun onPrepared() {
            Timber.d("#MediaController onPrepared()")
            // A successful prepare resets the backoff, so later errors start again at 2000 ms.
            clearErrorState()
            onNextPlaybackPrepared?.let {
                it.invoke()
                onNextPlaybackPrepared = null
            }
            val currentPlayback = playback ?: return
            changeState(PlayerState.PLAYING)

            // Stores how far the live broadcast position lags behind now, for example now minus a
            // broadcast position 15000 ms earlier gives 15000. It is 0 when the broadcast position
            // is unknown.
            if (currentPlayback is LivePlayback) {
                // Difference between now and broadcast position of the live stream
                val mediaPosition = getBroadcastPosition()?.let { broadcastStartTime ->
                    timeInfo.now.millis - broadcastStartTime.millis
                } ?: 0
                currentPlayback.playable.broadcastTimeDiffMs = mediaPosition.toInt()
            }

            // Free-seek and pre-roll tracking are updated only for non-live broadcast playbacks,
            // that is TS and PVR.
            if (currentPlayback is BroadcastPlayback && currentPlayback !is LivePlayback) {
                vastFreeSeek.update(currentPlayback.playable, currentPlayback.timeShift?.freeSeekSeconds)
                vastPreRoll.update(currentPlayback.playable)
            }

            // From here on, positions come from the player instead of the requested start.
            playbackIsChangingState = false
            playbackListeners.forEach { it.onPlaybackPrepared(currentPlayback) }
        }

        /**
         * Runs the hook armed by a resume from paused live, reporting the player position at
         * actual start.
         */
        override fun onPlaybackStart() {
            onNextPlaybackStarted?.let {
                it.invoke()
                onNextPlaybackStarted = null
            }
        }

        override fun onCompletion() {
            val completedPlayback = playback ?: return
            // A live stream reaching its end is treated as an error, so no ad follow-up happens.
            if (completedPlayback is LivePlayback) {
                // error - live playback event already ended and we are at the end of a file
                changeState(PlayerState.ERROR)
            } else {
                // Ad bookkeeping runs before COMPLETED and the listener calls. After them, any
                // queued client ad or the return to the stream begins.
                vastManager.onCompletelyPlayedEvent()
                vastManager.setTransitionJingleInProgressAsDone()
                changeState(PlayerState.COMPLETED)

                playbackListeners.forEach { it.onPlaybackCompleted(completedPlayback) }

                playNextClientAdIfAvailable()
            }
        }

        override fun onSessionExpired() {}

        override fun onPaused() {
            changeState(PlayerState.PAUSED)
        }

        override fun onIdle() {
            changeState(PlayerState.IDLE)
        }

        override fun onBuffering() {
            changeState(PlayerState.BUFFERING)
        }
    }

    /**
     * Exponential backoff for retryable errors. The count and delay are incremented together and
     * reset together.
     */
    internal class ErrorState {
        var attemptNumber = 0
            private set

        var delay = DEFAULT_RETRY_DELAY
            private set

        /**
         * True from attemptNumber 4, that is after the limit of 3 has been exceeded.
         */
        fun reachedMaximumRetries(): Boolean {
            return attemptNumber > MAX_RETRY_ATTEMPTS
        }

        /**
         * The delay doubles before the first use, so the first retry waits 2000 ms rather than
         * DEFAULT_RETRY_DELAY.
         */
        fun markError() {
            attemptNumber += 1
            delay *= 2
        }

        fun markAsWorking() {
            this.attemptNumber = 0
            this.delay = DEFAULT_RETRY_DELAY
        }
    }

    companion object {
        private const val MAX_RETRY_ATTEMPTS = 3
        private const val BITRATE_UPDATE_INTERVAL_MS = 1000
        private const val DEFAULT_RETRY_DELAY = 1000L
        /**
         * Distance in milliseconds that convertLiveToTimeShift subtracts from the live position
         * when looking up the time-shift start.
         */
        private const val LIVE_TO_TIMESHIFT_TRANSITION_SHIFT = 72000L
        private const val DELAY_ON_RETRY_CONNECTION_ACQUIRED = 1000L

        /**
         * Set to true by the init block of the first instance, and never reset here.
         */
        var INSTANCE_CREATED = false
    }

    /**
     * The main playback to return to after client ads. It is written by
     * capturePlaybackBeforeAdIfNeeded and cleared when a non-ad playback starts or the stream is
     * returned to.
     */
    var capturedPlaybackBeforeAd: Playback? = null
        private set

    /**
     * Reports the playable's duration in whole seconds, and 0 when no playback exists.
     */
    override fun getDuration(): Long {
        return playback?.playable?.duration?.standardSeconds ?: 0L
    }

    override fun getCurrentPosition(): Long {
        return getCurrentMediaPosition() ?: 0
    }

    /**
     * States without a direct counterpart, such as DOWNLOADING, BUFFERING, STOPPED or PAUSED_LIVE,
     * map to UNKNOWN.
     */
    override fun getState(): Util.VideoInfo.State {
        return when (state) {
            PlayerState.IDLE -> Util.VideoInfo.State.IDLE
            PlayerState.PREPARING -> Util.VideoInfo.State.PREPARING
            PlayerState.PLAYING -> Util.VideoInfo.State.PLAYING
            PlayerState.PAUSED -> Util.VideoInfo.State.PAUSED
            PlayerState.ERROR -> Util.VideoInfo.State.ERROR
            PlayerState.COMPLETED -> Util.VideoInfo.State.PLAYBACK_COMPLETED
            else -> Util.VideoInfo.State.UNKNOWN
        }
    }

    /**
     * Uses the URL overload that takes no device type, and returns an empty string when there is
     * no playback.
     */
    override fun getUrl(): String {
        return playback?.getPlaybackUrl() ?: ""
    }

}
