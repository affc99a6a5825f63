/*
 * Connects a media controller's playback callbacks to LiveData that the TV playback screen
 * observes: loading state, the kind of surface to show, the playback URL and one-shot errors. The
 * view first registers its surfaces, info views and the playback listener, and the listener then
 * drives everything else. When a live playback is prepared, time-shift data for its program is
 * loaded once and ad state is set up. A 200 ms poll then watches for the live program to change
 * and reloads time shift and ads when it does. onDestroyView cancels both timer groups and
 * detaches views and the listener from the controller.
 */
package cz.garrolix.androidtv.playback

import dagger.hilt.android.lifecycle.HiltViewModel
import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import com.google.android.exoplayer2.ui.SubtitleView

import cz.garrolix.android.collector.reporter.ReporterPlaybackEvent
import cz.garrolix.android.common.media.ScalableSurfaceView
import cz.garrolix.android.common.media.controller.CollectorPlaybackUtil
import cz.garrolix.android.common.media.controller.MediaController
import cz.garrolix.android.common.media.controller.PlayerState
import cz.garrolix.android.common.media.model.BroadcastPlayback
import cz.garrolix.android.common.media.model.LivePlayback
import cz.garrolix.android.common.media.model.Playback
import cz.garrolix.android.common.media.model.PlaybackError
import cz.garrolix.android.common.media.queue.PlaybackQueue
import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.util.logBaseTvInputIssue
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.repository.TimeShiftRepository
import cz.garrolix.android.repository.service.PinLockManager
import cz.garrolix.android.vast.VastFreeSeek
import cz.garrolix.android.vast.VastManager
import cz.garrolix.android.videoinfo.BandwidthInfoListener
import cz.garrolix.android.videoinfo.VideoInfoChangeListener
import cz.garrolix.android.videoinfo.VideoInfoFormatter
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.util.PreferenceUtil2

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import timber.log.Timber

@HiltViewModel
class PlaybackViewModel @Inject constructor(
    private val timeShiftRepository: TimeShiftRepository,
    private val mediaController: MediaController,
    private val collectorPlaybackUtil: CollectorPlaybackUtil,
    private val playbackQueue: PlaybackQueue,
    private val pinLockManager: PinLockManager,
    internal val videoInfoFormatter: VideoInfoFormatter,
    private val prefs: PreferenceUtil2,
    internal val vastManager: VastManager,
    internal val vastFreeSeek: VastFreeSeek
) : BaseViewModel() {

    /**
     * Baseline program for live change detection, set on prepare and after each handled change; it
     * is null for non-live playback, and a null baseline means checkProgramChange never reports a
     * change.
     */
    internal var lastLiveProgram: Program? = null
    /**
     * Radio for radio-channel broadcasts, Video otherwise, and null once the player is released.
     */
    val surfaceSource = MutableLiveData<SurfaceSource?>()
    val onErrorEvent = SingleLiveEvent.Data<PlaybackError>()
    val playbackUrl = MutableLiveData<String?>(null)
    /**
     * Starts true so the screen shows progress until the first playback is prepared.
     */
    val isLoading = MutableLiveData<Boolean>(true)

    /**
     * Set to false by playNext when the queue advances on its own. Only the first download-started
     * or preparing callback after that skips raising isLoading, and it resets the flag to true.
     */
    private var showProgressBarOnNextEvent: Boolean = true
    /**
     * Kept apart from pinLockDisposables so stopping program polling never cancels the PIN timer,
     * and the reverse.
     */
    private val liveProgramChangeDetectionDisposables = CompositeDisposable()
    private val pinLockDisposables = CompositeDisposable()

    /**
     * onDestroyView sets both views back to null on the controller.
     */
    fun registerSurfaces(videoSurface: ScalableSurfaceView, subtitleSurface: SubtitleView) {
        mediaController.setSurfaceView(videoSurface)
        mediaController.setSubtitleView(subtitleSurface)
    }

    /**
     * The codec view is wrapped together with this view model into the decoder-initialized
     * listener.
     */
    fun registerVideoInfo(
        infoView: TextView,
        codecView: TextView,
        listener: VideoInfoChangeListener,
    ) {
        mediaController.setVideoInfoChangeListener(infoView, listener)
        mediaController.setDecoderInitializedListener(
            VideoInfoDecoderListener(codecView, this)
        )
    }

    fun registerBandwidthInfo(bandwidthInfoListener: BandwidthInfoListener) {
        mediaController.setBandwidthInfoListener(bandwidthInfoListener)
    }

    /**
     * Assigning replaces any earlier listener. Callbacks set LiveData values directly, and
     * onDestroyView clears the listener again.
     */
    fun registerMediaControllerListener() {
        mediaController.playbackListener = object : MediaController.PlaybackListener {

            override fun onPlaybackDownloadStarted(playable: Playable) {
                Timber.d("onPlaybackDownloadStarted, playable: $playable")
                if (showProgressBarOnNextEvent) {
                    isLoading.value = true
                } else {
                    showProgressBarOnNextEvent = true
                }
            }

            override fun onPlaybackPreparing(playback: Playback) {
                Timber.d("onPlaybackPreparing, playback: $playback")

                // Stops the previous item's poll so that only the one started in
                // onPlaybackPrepared runs.
                stopLiveProgramChangeDetection()

                if (showProgressBarOnNextEvent) {
                    isLoading.value = true
                } else {
                    showProgressBarOnNextEvent = true
                }
            }

            override fun onPlaybackPrepared(playback: Playback) {
                Timber.d("onPlaybackPrepared, playback: $playback")

                isLoading.value = false

                playbackQueue.onPlaybackPrepared(playback)

                // lastLiveProgram must be set before polling starts, so the first poll has a
                // baseline to compare against.
                if (playback is LivePlayback) {
                    lastLiveProgram = (playback as LivePlayback).playable.program
                    initializeLivePlayback(playback)
                    startLiveProgramChangeDetection()
                } else {
                    lastLiveProgram = null
                }
            }

            override fun onPlaybackCompleted(justFinished: Playback) {
                Timber.d("onPlaybackCompleted, justFinished: $justFinished")
                // The queue resolves the next item asynchronously. playNext reports the end of the
                // finished item and plays the next one if there is one.
                playNext(playbackQueue.getNextPlayback(justFinished.playable), justFinished)
            }

            override fun onPlaybackChanged(playback: Playback) {
                logBaseTvInputIssue("onPlaybackChanged %s", playback.playable.title ?: "")
                Timber.d("#PlaybackVM onPlaybackChanged")
                handlePinLock(playback)
                handleLastPlayedChannel(playback.playable)

                // Only a broadcast on a RADIO-type channel gets the Radio surface, which carries
                // the channel. Live or other broadcasts on video channels fall to Video.
                if (playback is BroadcastPlayback && playback.playable.channel.type == Channel.ChannelType.RADIO) {
                    surfaceSource.value = SurfaceSource.Radio(playback.playable.channel)
                } else {
                    surfaceSource.value = SurfaceSource.Video
                }

                playbackUrl.value = playback.getPlaybackUrl()
            }

            override fun onPlayerReleased() {
                stopLiveProgramChangeDetection()
                surfaceSource.value = null
            }

            override fun onError(playbackError: PlaybackError) {
                // Sent as a single event so an observer that re-subscribes does not see the same
                // error again.
                logBaseTvInputIssue("onPlaybackError %s", playbackError.errorThrowable.toString())
                onErrorEvent.call(playbackError)
            }

            override fun onPlayerStateChanged(playerState: PlayerState) {
                // Pausing live stops polling. In this class polling only restarts on the next
                // onPlaybackPrepared.
                if (playerState == PlayerState.PAUSED_LIVE) {
                    stopLiveProgramChangeDetection()
                }
            }
        }
    }

    private fun handlePinLock(playback: Playback) {
        // Clearing first cancels any running refresh, so switching to unprotected content stops
        // the ticks.
        pinLockDisposables.clear()

        if (playback.playable.isPinProtected) {
            Timber.d("#PinLock protected content playback => starting timer")
            // Tickles right away, then every 5000 ms after an initial 5000 ms delay (0 s, 5 s, 10
            // s, ...) for as long as the protected playback stays current.
            pinLockManager.tickle()

            Rx.schedule({
                Timber.d("#PinLock protected content still playing => refreshing timer")
                pinLockManager.tickle()
            }, 5000L, 5000L, disposables = pinLockDisposables)
        }
    }

    private fun handleLastPlayedChannel(playable: Playable) {
        // Pin-protected channels are never stored as the last played channel.
        if (playable is BroadcastPlayable && !playable.isPinProtected) {
            prefs.lastPlayedChannelId = playable.channel.id
        }
    }

    private fun playNext(nextPlayback: Single<Optional<Playback>>, justFinished: Playback) {
        // The End event carries the current position, or 0 when it is unknown, and a flag that is
        // true when the queue has no next item.
        subscribeSingle(nextPlayback, { next: Optional<Playback> ->
            collectorPlaybackUtil.send(justFinished, ReporterPlaybackEvent.End(
                mediaController.getCurrentMediaPosition() ?: 0L,
                next is Optional.None
            ))

            if (next is Optional.Some) {
                showProgressBarOnNextEvent = false
                // The next item skips its initial ads, and the progress bar is suppressed for its
                // first loading callback.
                next.value.playable.skipInitialAds = true
                mediaController.play(next.value, false)
            }
        })
    }

    private fun initializeLivePlayback(playback: LivePlayback) {
        Timber.d("initializeLivePlayback(), playback: $playback")
        val currentProgram = playback.playable.program

        // Time shift is loaded at most once per playback object. A failed request, or a missing
        // program, still marks it initialized, so it is not retried on a later prepare.
        if (!playback.isTimeShiftInitialized) {
            if (currentProgram != null) {
                subscribeSingle(timeShiftRepository.getEventTimeShift(currentProgram), {
                    playback.timeShift = it
                    playback.isTimeShiftInitialized = true

                    val eventId = currentProgram.eventIdNullable
                    val vastUrl = playback.vastUrl
                    if (eventId != null && vastUrl != null) {
                        vastManager.addVastUrl(eventId, vastUrl)
                    }
                    // activeEventId is assigned even when eventId is null. A VAST URL is only
                    // registered when both the id and the URL exist.
                    vastManager.activeEventId = eventId
                    // Free-seek receives the time shift's freeSeekSeconds, or null when the time
                    // shift is absent.
                    vastFreeSeek.update(playback.playable as BroadcastPlayable, playback.timeShift?.freeSeekSeconds)
                    vastManager.updateAds(forceUpdate = true)
                }, onError = {
                    playback.isTimeShiftInitialized = true
                })
            } else {
                playback.isTimeShiftInitialized = true
            }
        }
    }

    private fun startLiveProgramChangeDetection() {
        // Runs checkProgramChange every 200 ms after an initial 200 ms delay, until the detection
        // disposables are cleared.
        Rx.schedule({
            checkProgramChange()
        }, 200, 200, disposables = liveProgramChangeDetectionDisposables)
    }

    private fun checkProgramChange() {
        // Reads the controller's current playback on each tick rather than a captured one, so an
        // item switch is picked up without restarting the poll.
        val playback = mediaController.playback

        val livePlayback = playback as? LivePlayback
        val currentProgram = livePlayback?.playable?.program

        if (livePlayback != null && currentProgram != null) {
            // A change needs a non-null baseline that differs from the current program under
            // Program's equality.
            if (lastLiveProgram != null && lastLiveProgram != currentProgram) {
                Timber.d("program change detected")
                // The request is added to the detection group, so stopping detection also cancels
                // a pending time-shift load.
                Rx.subscribeSingle(
                    timeShiftRepository.getEventTimeShift(currentProgram),
                    {
                        livePlayback.timeShift = it

                        val eventId = currentProgram.eventIdNullable
                        val vastUrl = livePlayback.vastUrl
                        if (eventId != null && vastUrl != null) {
                            vastManager.addVastUrl(eventId, vastUrl)
                        }
                        vastManager.activeEventId = eventId
                        vastManager.updateAds(forceUpdate = true)
                        // The baseline advances only after the load completes, and the controller
                        // is then told the live content changed.
                        lastLiveProgram = currentProgram
                        mediaController.notifyLiveContentChanged()
                    },
                    {
                        // On failure the baseline still advances and the time shift is cleared, so
                        // this program change is handled once rather than re-detected on every
                        // tick.
                        lastLiveProgram = currentProgram
                        livePlayback.timeShift = null
                        mediaController.notifyLiveContentChanged()
                    },
                    disposables = liveProgramChangeDetectionDisposables
                )
            }
        }
    }

    private fun stopLiveProgramChangeDetection() {
        liveProgramChangeDetectionDisposables.clear()
    }

    override fun onDestroyView() {
        // Cancels both timer groups and sets the controller's views and listener to null, so no
        // callback reaches this view model after its view is gone.
        super.onDestroyView()
        stopLiveProgramChangeDetection()
        pinLockDisposables.clear()
        mediaController.setSubtitleView(null)
        mediaController.setSurfaceView(null)
        mediaController.playbackListener = null
    }
}
