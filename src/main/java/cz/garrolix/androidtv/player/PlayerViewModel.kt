package cz.garrolix.androidtv.player

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cz.garrolix.android.collector.model.flowType.SourcePlayFlow
import cz.garrolix.android.collector.model.flowType.toHomeScreenPlay
import cz.garrolix.android.collector.reporter.LogCollector
import cz.garrolix.android.collector.reporter.ReporterPlaybackEvent
import cz.garrolix.android.collector.reporter.SourcePlayReporter
import cz.garrolix.android.common.media.MediaPlayer
import cz.garrolix.android.common.media.controller.CollectorPlaybackUtil
import cz.garrolix.android.common.media.controller.MediaController
import cz.garrolix.android.common.media.controller.PlayerState
import cz.garrolix.android.common.media.controller.session.MediaSessionManager
import cz.garrolix.android.common.media.extensions.getLastAdBlockPosition
import cz.garrolix.android.common.media.model.BroadcastPlayback
import cz.garrolix.android.common.media.model.LivePlayback
import cz.garrolix.android.common.media.model.Playback
import cz.garrolix.android.common.media.model.PlaybackError
import cz.garrolix.android.common.media.model.PlaybackStartError
import cz.garrolix.android.common.media.model.TsPlayback
import cz.garrolix.android.common.media.queue.LocalEpg
import cz.garrolix.android.common.media.queue.PlaybackQueue
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.common.util.PreviousOrNext
import cz.garrolix.android.entities.context.PlayContext
import cz.garrolix.android.entities.extensions.isLive
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PlayableConverter
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.entities.playable.PvrPlayable
import cz.garrolix.android.entities.playable.TsPlayable
import cz.garrolix.android.entities.playable.VodPlayable
import cz.garrolix.android.entities.playable.VodTrailerPlayable
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.repository.EventRepository
import cz.garrolix.android.repository.PvrRepository
import cz.garrolix.android.repository.channel.ChannelRepository
import cz.garrolix.android.seekbarpreview.PreviewManager
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.android.utils.collector.PlayCollectorData.SourcePlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import cz.garrolix.android.vast.AdPlaybackListener
import cz.garrolix.android.vast.VastFreeSeek
import cz.garrolix.android.vast.VastManager
import cz.garrolix.android.vast.model.VastAd
import cz.garrolix.android.vast.model.VastClientAd
import cz.garrolix.android.vast.model.isPreRoll
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.channel.epg.ChannelEpgRepository
import cz.garrolix.androidtv.main.MainRxBus
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus
import cz.garrolix.androidtv.main.screenmanager.screen.PinScreen
import cz.garrolix.androidtv.main.screenmanager.screen.PlayerScreen
import cz.garrolix.androidtv.player.channellist.PlayerChannelListState
import cz.garrolix.androidtv.player.controls.PauseButtonType
import cz.garrolix.androidtv.player.controls.vast.AdControlState
import cz.garrolix.androidtv.util.PreferenceUtil2
import cz.garrolix.androidtv.util.StandardKeyCode

import io.reactivex.disposables.CompositeDisposable

import java.util.Locale

import javax.inject.Inject
import javax.inject.Named

import kotlin.math.ceil

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import timber.log.Timber

/**
 * Compile-time switches for logging, and only the ad logs are enabled.
 */
private const val CURRENT_AD_LOGS = false
private const val AD_LOGS = true

private const val SEEK_LOGS = false

@HiltViewModel
class PlayerViewModel @Inject constructor(
        internal val eventRepository: EventRepository,
        private val channelEpgRepository: ChannelEpgRepository,
        private val channelsRepository: ChannelRepository,
        private val pvrRepository: PvrRepository,
        private val mediaController: MediaController,
        private val screenManagerBus: ScreenManagerBus,
        private val mainBus: MainRxBus,
        private val timeInfo: TimeInfo,
        private val pinInfo: PinInfo,
        private val mediaSessionManager: MediaSessionManager,
        private val infiniteSeekCache: InfiniteSeekCache,
        private val watchingNowBus: WatchingNowBus,
        private val collectorPlaybackUtil: CollectorPlaybackUtil,
        private val playableFactory: PlayableFactory,
        private val previewManager: PreviewManager,
        private val preferenceUtil2: PreferenceUtil2,
        private val playableConverter: PlayableConverter,
        private val playbackQueue: PlaybackQueue,
        @Named("hasPictureInPictureSupport") private val hasPictureInPictureSupport: Boolean,
        private val vastManager: VastManager,
        private val vastFreeSeek: VastFreeSeek,
        private val sourcePlayReporter: SourcePlayReporter
) : BaseViewModel(),
        PlayerControlsViewModel, PlayerScreenViewModel {

    companion object {
        /**
         * Start used for playbacks that are not BroadcastPlayback in computeAdSkipMPosition.
         */
        private val ZERO_UTC_TIME = DateTime(0).withZone(DateTimeZone.UTC)

        private const val PREVIOUS_NEXT_BUTTON_FULL_REFRESH_INTERVAL_MS = 5000L
        private const val PLAYER_CHANNEL_LIST_HINT_DURATION_MS = 2000L
        private const val AD_CONTROL_VIEW_DURATION_MS = 5000L

        private const val UI_UPDATE_INTERVAL_MS = 1000L
    }

    override var lastFocusedLocalEpgItem: Any? = null

    private var nextButtonEvent: Playable? = null
    private var previousButtonEvent: Playable? = null
    private var previousNextButtonsFullRefreshJob: Job? = null

    override var seekingForwardBlocked = false

    /**
     * To disable pause button when time shift is not initialized
     */
    private var livePlaybackInitializationPending = true

    /**
     * Disposable to schedule hiding of player list hint after player controls are hidden
     */
    private val playerChannelListHintDisposables = CompositeDisposable()

    /**
     * Disposable to schedule autohide of ad control view.
     */
    private val adControlViewDisposables = CompositeDisposable()

    /**
     * Disposable to schedule UI update
     */
    private val scheduledDisposables = CompositeDisposable()

    private var controlsDisplayed = true

    override val pendingPlayableToLoad = MutableLiveData<Playable>()

    override val currentPlayback = MutableLiveData<Playback>()

    override val uiUpdateTick = SingleLiveEvent.Empty()

    override val onErrorEvent = SingleLiveEvent.Data<Throwable>()
    override val goToDetailEvent = SingleLiveEvent.Data<Playable>()

    override val progressBarDisplayed = MutableLiveData(false)

    override val playerChannelListHintDisplayed = MutableLiveData(false)

    override val playerChannelListState = PlayerChannelListState()

    override val localEpg = MutableLiveData<LocalEpg>()
    override val skipButtonsActive = MutableLiveData(false)

    /**
     * Starts from the controller's state, because the player may already be playing when this is
     * created.
     */
    override val markedAsPlaying = MutableLiveData(mediaController.playerState == PlayerState.PLAYING)

    override val pauseButtonEnabled = MutableLiveData<Boolean>()

    override val previousButtonEnabled = MutableLiveData<Boolean>()
    override val nextButtonEnabled = MutableLiveData<Boolean>()

    override val recordButtonMarkedAsRecorded = MutableLiveData<Boolean>()
    override val recordButtonEnabled = MutableLiveData<Boolean>()
    override val recordButtonDisplayed = MutableLiveData<Boolean>()

    override val trackSelectorButtonDisplayed = MutableLiveData(false)
    override val pipButtonDisplayed = MutableLiveData<Boolean>()

    override val seekbarAdData = MutableLiveData<List<VastAd>>(ArrayList())

    override val seekingEnabled = MutableLiveData(false)
    override val seekPlayback = MutableLiveData<SeekPlaybackInfo>()

    override val seekPlaybackChangeResolvedEvent = SingleLiveEvent.Empty()

    override val seekCancelledEvent = SingleLiveEvent.Data<Boolean>()

    override val onSeekbarKeyPressedEvent = SingleLiveEvent.Data<StandardKeyCode>()
    override val onTrackSelectorButtonClickedEvent = SingleLiveEvent.Empty()

    override val requestSeekbarFocusEvent = SingleLiveEvent.Empty()
    override val requestPlayButtonFocusEvent = SingleLiveEvent.Empty()

    override val adControlState = MutableLiveData<AdControlState>(AdControlState.Hidden)
    override val adControlViewDisplayed = MutableLiveData(false)

    /**
     * Holds selected audio language to keep user selected audio track
     */
    override var selectedAudio = mediaController.userSelectedAudioTrack

    override fun setup() {
        setupMediaControllerListener()
        setupVastAdPlaybackListener()

        mediaSessionManager.connectUI(createMediaSessionCallback())

        // First update after 1000 ms, then every 1000 ms until onDestroyView clears
        // scheduledDisposables.
        Rx.scheduleUI(
                { update() },
                UI_UPDATE_INTERVAL_MS,
                UI_UPDATE_INTERVAL_MS,
                disposables = scheduledDisposables
        )

        pipButtonDisplayed.value = hasPictureInPictureSupport
    }

    private fun createMediaSessionCallback() = object : MediaSessionManager.ButtonCallback {
        override fun onPlay() {
            pauseResume()
        }

        override fun onPause() {
            pauseResume()
        }
    }

    private fun setupMediaControllerListener() {
        mediaController.playerUiListener = object : MediaController.PlaybackListener {
            override fun onPlaybackPreparing(playback: Playback) {
                super.onPlaybackPreparing(playback)
            }

            override fun onPlayerChanged(player: MediaPlayer) {
                super.onPlayerChanged(player)
            }

            override fun onPlayerReleased() {
                super.onPlayerReleased()
            }

            override fun onPlaybackCompleted(justFinished: Playback) {
                (justFinished.playable as? VodTrailerPlayable)?.also {
                    goToDetailEvent.call(it)
                }
            }

            override fun onPlaybackDownloadStarted(playable: Playable) {
                markAsLoading(playable)
            }

            override fun onPlaybackChanged(playback: Playback) {
                markAsLoading(playback.playable)
            }

            override fun onPlaybackPrepared(playback: Playback) {
                markAsReady(playback)
            }

            override fun onPlayerStateChanged(playerState: PlayerState) {
                val isPlaying = playerState == PlayerState.PLAYING
                val isPausedLive = playerState == PlayerState.PAUSED_LIVE

                markedAsPlaying.value = isPlaying

                if (isPlaying) {
                    setSubtitlesIfEnabled(true)
                }
                else if (isPausedLive) {
                    // When paused live, the current playback is re-read from the controller and
                    // the seek target is reset to it.
                    val playback = mediaController.playback
                    currentPlayback.value = playback
                    seekPlayback.value =
                            SeekPlaybackInfo(playback, SeekPlaybackInfo.Direction.NONE)
                }

                // The periodic button refresh runs only while paused live. Any other state cancels
                // it.
                if (isPausedLive) {
                    startPreviousNextButtonsFullRefresh()
                } else {
                    stopPreviousNextButtonsFullRefresh()
                }
            }

            override fun onError(playbackError: PlaybackError) {
                handlePlayerError(playbackError)
            }
        }
    }

    /**
     * Periodically recomputes previous and next button state.
     */
    private fun startPreviousNextButtonsFullRefresh() {
        // Any earlier loop is cancelled first, so only one refresh loop ever runs.
        previousNextButtonsFullRefreshJob?.cancel()
        previousNextButtonsFullRefreshJob = viewModelScope.launch {
            // The first refresh comes after 5000 ms, because the buttons were just set up.
            delay(PREVIOUS_NEXT_BUTTON_FULL_REFRESH_INTERVAL_MS)

            while (true) {
                currentPlayback.value?.playable?.let { currentPlayable ->
                    setupPreviousAndNextButtons(currentPlayable)
                }

                delay(PREVIOUS_NEXT_BUTTON_FULL_REFRESH_INTERVAL_MS)
            }
        }
    }

    private fun stopPreviousNextButtonsFullRefresh() {
        previousNextButtonsFullRefreshJob?.cancel()
    }

    override fun setSubtitlesIfEnabled(enabled: Boolean) {
        var subtitleTrackLocales: List<String> = listOf()
        var selectedTrack: String? = null

        if (enabled) {
            selectedTrack = preferenceUtil2.selectedSubtitleTrack
            subtitleTrackLocales = mediaController.getSubtitleTrackLocales().map { it.toString() }
        }

        // Subtitles turn on only if the saved track is among the available locales. When disabled,
        // the list is empty, so subtitles turn off.
        val hasSelectedTrack = selectedTrack != null && subtitleTrackLocales.contains(selectedTrack)

        mediaController.setSubtitlesEnabled(hasSelectedTrack)

        if (hasSelectedTrack)
            mediaController.selectSubtitleTrack(subtitleTrackLocales.indexOf(selectedTrack))

        // Hold selected audio language to keep user selected audio track
        selectedAudio?.let {
            // The user's audio language is reapplied only if the new stream has it. If the index
            // is -1, the track is left as it is.
            val index = mediaController.getAudioTrackLocales().indexOf(it)

            if (index != -1)
                mediaController.selectAudioTrack(index)
        }
    }

    override fun onAudioChanged(audioTrack: Locale?) {
        mediaController.userSelectedAudioTrack = audioTrack
        selectedAudio = audioTrack
    }

    private fun markAsLoading(playable: Playable) {
        // Download-started and playback-changed can both fire for the same playable. The equality
        // check stops the second one from resetting state again.
        if (playable == this.pendingPlayableToLoad.value) {
            return
        }

        Timber.d("#PlayerVM LOADING")

        this.pendingPlayableToLoad.value = playable

        // Only the base class's disposables are cleared. The UI tick, the hint timer and the ad
        // view timer are in their own composites and keep running.
        disposables.clear()

        this.currentPlayback.value = null

        this.playerChannelListState.updateAllowed()
        this.infiniteSeekCache.onDestroy()

        // The seek target is reset to no playback, so seeking and ad skipping do nothing until
        // markAsReady sets a new one.
        seekPlayback.value = SeekPlaybackInfo(null, SeekPlaybackInfo.Direction.NONE)

        skipButtonsActive.value = false
        seekingEnabled.value = false
        markedAsPlaying.value = false

        update()
    }

    private fun setupVastAdPlaybackListener() {
        vastManager.connectMainAdPlaybackListener(object : AdPlaybackListener {
            override fun onAdDataLoaded(eventId: String?, ads: List<VastAd>) {
                Timber.d("onAdDataLoaded, eventId: $eventId, ads: $ads")
                seekbarAdData.value = ads
            }

            override fun onAdPlaybackStarted(mainAd: VastAd, clientAd: VastClientAd?) {
                Timber.d("onAdPlaybackStarted, ad: $mainAd")

                val skipped = processPendingAdSkipSeek()

                // Forward seeking stays blocked while an unskippable ad plays, unless the ad was
                // just skipped or free seek is active.
                seekingForwardBlocked = mediaController.isVastEnabled() &&
                        !skipped &&
                        !mainAd.canBeSkipped &&
                        !vastFreeSeek.isActive
            }

            override fun onAdPlaybackStopped() {
                Timber.d("onAdPlaybackStopped")

                seekingForwardBlocked = false
            }

            override fun onAdRemainingSkipTimeChanged(timeS: Double?, clientAd: VastClientAd?) {
                Timber.d("onAdRemainingTimeChanged")
                updateAdControlState()
            }

            override fun onAdClientsLoaded(mainAd: VastAd, isEmpty: Boolean) {
            }
        })

        updateAdControlState()
    }

    private fun updateAdControlState() {
        val playback = mediaController.playback
        val playable = playback?.playable

        // Free seek takes priority over the state of the current ad.
        val state = if (playback?.vastUrl != null && vastFreeSeek.isActive) {
            AdControlState.Timed.FreeSeek(vastFreeSeek.remainingSeconds)
        }
        else {
            val activeAd = vastManager.currentAd
            val remainingSkipTimeS = vastManager.remainingSkipTimeS

            when {
                activeAd == null -> AdControlState.Hidden
                // Ad controls are never shown for live playables, even when an ad is active.
                playable is LivePlayable -> AdControlState.Hidden
                // An unknown remaining skip time is treated the same as an ad that cannot be
                // skipped.
                remainingSkipTimeS == null -> {
                    getStateForNonSkippableAd(activeAd)
                }
                !activeAd.canBeSkipped -> {
                    getStateForNonSkippableAd(activeAd)
                }
                remainingSkipTimeS == 0.0 -> AdControlState.SkipAd
                else -> {
                    // Rounded up, so 4.2 s left to skip shows as 5. A value of exactly 0.0 is
                    // handled above as SkipAd.
                    AdControlState.Timed.CountdownAd(ceil(remainingSkipTimeS).toInt())
                }
            }
        }

        // While player controls are hidden, the ad control view is shown or hidden whenever the
        // state changes.
        val previousState = adControlState.value
        adControlState.value = state

        if (!controlsDisplayed && previousState != state) {
            when (state) {
                is AdControlState.Hidden -> hideAdControlView()
                else -> showAdControlView()
            }
        }
    }

    private fun getStateForNonSkippableAd(
            activeAd: VastAd
    ): AdControlState {
        val waypoint = mediaController.getBroadcastPosition()

        val endTime = getEndTime(activeAd)

        // With no broadcast position, or once that position passes the ad's end time, there is
        // nothing left to count down.
        return if (waypoint == null || waypoint.isAfter(endTime)) {
            AdControlState.Hidden
        } else {
            // Remaining milliseconds are rounded up to whole seconds, so 2300 ms left shows as 3
            // and the countdown reads 0 only at the end.
            val remainingTimeS = ((endTime.millis - waypoint.millis) / 1000.0).let {
                ceil(it).toInt()
            }

            AdControlState.Timed.CountdownAd(remainingTimeS)
        }
    }

    private fun getEndTime(activeAd: VastAd): DateTime {
        val extrasEndTime = activeAd.seekOver?.playTo

        // The exact broadcast end is used only when seekOver.playTo exists and falls after it, so
        // playTo never runs past the broadcast end. Without playTo, the ad's own endTime is used.
        val endTime =
                getBroadcastExactEndTime()
                        ?.takeIf { exactEndTime ->
                            extrasEndTime != null && extrasEndTime.millis > exactEndTime.millis
                        }
                        ?: extrasEndTime
                        ?: activeAd.endTime

        return endTime
    }

    private fun getBroadcastExactEndTime() : DateTime? {
        return (currentPlayback.value?.playable as? BroadcastPlayable)?.let {
            // The program end is shifted by the controller's broadcast time difference. The value
            // is cut to Int, so it must stay within Int range (about ±24 days).
            it.endTime?.plusMillis(mediaController.getBroadcastTimeDifferenceMs().toInt())
        }
    }

    private fun updateFreeSeek() {
        // Forward seeking is blocked while an unskippable ad plays, unless free seek is active.
        seekingForwardBlocked = mediaController.isVastEnabled() &&
                vastManager.isPlayingUnSkippableAd &&
                !vastFreeSeek.isActive
    }

    private fun markAsReady(playback: Playback) {
        Timber.d("#PlayerVM READY")

        this.pendingPlayableToLoad.value = null
        this.currentPlayback.value = playback

        changeSeekPlayback(playback, SeekPlaybackInfo.Direction.NONE)

        setupTracks()

        this.playerChannelListState.updateAllowed()

        watchingNowBus.postCurrentPlayable(playback.playable)

        // A live playback without initialized timeshift starts with seek and pause disabled.
        // updateLivePlaybackPauseAndSeekState enables them on a later tick. Live seeks only with
        // the time shift the server gave its programme (the EPG's availability may date from
        // before the programme started).
        if (playback is LivePlayback && !playback.isTimeShiftInitialized) {
            seekingEnabled.value = false
            pauseButtonEnabled.value = false
            livePlaybackInitializationPending = true
        } else {
            livePlaybackInitializationPending = false
            seekingEnabled.value = playback.playable.canBeSeeked && (playback !is LivePlayback || playback.timeShift != null)
            pauseButtonEnabled.value = playback.playable.canBePaused
        }

        // Skip buttons stay inactive until onQueueChanged or the adjacent-program request sets
        // them active again.
        skipButtonsActive.value = false
        setupRecordButton(playback.playable)

        this.onQueueChanged()

        vastManager.updateAds()

        update()
    }

    override val pauseButtonType: PauseButtonType get() {
        val playable = mediaController.playback?.playable

        return if (playable != null && playable.canBeResumed) {
            PauseButtonType.PAUSE
        }
        else PauseButtonType.STOP
    }

    private fun setupTracks() {
        trackSelectorButtonDisplayed.value = mediaController.containsMultipleAudioTracks() || mediaController.containsSubtitleTracks()
    }

    private fun setupRecordButton(playable: Playable) {
        // Record state is unknown until PvrInfo arrives, so the button starts disabled.
        if (playable is LivePlayable || playable is TsPlayable) {
            recordButtonEnabled.value = false

            playable as BroadcastPlayable
            val eventId = playable.program

            if (eventId == null) {
                recordButtonDisplayed.value = false
            } else {
                subscribeSingle(
                        pvrRepository.getPvrInfo()
                                .map { it.isRecorded(playable.program) },
                        {
                            recordButtonDisplayed.value = true
                            // Also enabled when already recorded, because a click on a recorded
                            // event deletes the recording.
                            recordButtonEnabled.value = it or playable.canBeRecorded
                            recordButtonMarkedAsRecorded.value = it
                        }
                )
            }
        } else if (playable is PvrPlayable || playable is VodPlayable) {
            // Any other playable type leaves the record button state unchanged.
            recordButtonDisplayed.value = false
        }
        // ignore others
    }

    override fun onQueueChanged() {
        Timber.d("#Qu onQueueChanged")
        // If the queue is not ready, the buttons keep their inactive state and the local EPG is
        // left unchanged.
        if (!playbackQueue.isReady) return

        currentPlayback.value?.playable?.let { currentPlayable ->
            setupPreviousAndNextButtons(currentPlayable)
            setupLocalEpg(currentPlayable)
        }
    }

    private fun setupPreviousAndNextButtons(playable: Playable) {
        // Three sources for previous and next: the queue, adjacent EPG programs of a broadcast, or
        // none.
        val usesQueue = playbackQueue.playContext.usesQueue

        if (usesQueue) {
            previousButtonEvent = playbackQueue.previous(playable)
            nextButtonEvent = playbackQueue.next(playable)
            skipButtonsActive.value = true
            updatePreviousAndNextButton()
        } else if (playable is BroadcastPlayable && playable.program != null) {
            subscribeSingle(
                    channelEpgRepository.getAdjacentPrograms(playable.program!!),
                    { adjacentProgramList ->
                        previousButtonEvent =
                                adjacentProgramList.previousItem?.let {
                                    val playable = playableFactory.createTsPlayable(
                                            (playable as BroadcastPlayable).channel,
                                            it
                                    )
                                    // An adjacent program that cannot be played leaves its button
                                    // target null.
                                    if (playable != null && playable.canBePlayed) playable else null
                                }

                        nextButtonEvent =
                                adjacentProgramList.nextItem?.let {
                                    val playable = playableFactory.createTsPlayable(
                                            (playable as BroadcastPlayable).channel,
                                            it
                                    )
                                    if (playable != null && playable.canBePlayed) playable else null
                                }
                        // This is set only after the EPG answer arrives, so button clicks are
                        // ignored while the request is pending.
                        skipButtonsActive.value = true
                        updatePreviousAndNextButton()
                    }
            )
        } else {
            previousButtonEvent = null
            nextButtonEvent = null
            skipButtonsActive.value = true
            updatePreviousAndNextButton()
        }
    }

    private fun setupLocalEpg(playable: Playable) {
        Timber.d("setupLocalEpg")
        Timber.d("playbackQueue.playContext.usesQueue: ${playbackQueue.playContext.usesQueue}")
        // A playable that cannot be played gets no local EPG. A broadcast without a program also
        // gets none.
        if (!playable.canBePlayed) {
            localEpg.value = LocalEpg.None
        } else if (playbackQueue.playContext.usesQueue) {
            localEpg.value = LocalEpg.Queue
        } else if (playable is BroadcastPlayable) {
            val program = playable.program
            localEpg.value = if (program != null) {
                val tsPlayable = playableFactory.createTsPlayable(playable.channel, program)
                LocalEpg.Infinite(tsPlayable)
            } else {
                LocalEpg.None
            }
        }
    }

    override fun loadLocalEpg(playable: TsPlayable) {
        channelEpgRepository.onEventChanged(playable)
    }

    private fun setupTimeData(playback: Playback) {
        previewManager.onPlaybackChanged(playback.timedDataUrl, playback.playable.isContentLive)
    }

    /**
     * [skipButtonsActive] prevents play events while a program is being loaded / reloaded
     */
    private fun areButtonsActive(): Boolean = this.skipButtonsActive.value == true

    override fun onRecordButtonClicked() {
        val playable = currentPlayback.value?.playable
        if (playable is BroadcastPlayable) {
            val eventId = playable.program
            if (eventId == null) { return }
            subscribeSingle(
                    pvrRepository.getPvrInfo()
                            .flatMap { pvrInfo ->
                                if (pvrInfo.isRecorded(eventId)) {
                                    eventRepository.deleteRecordById(pvrInfo.getRecordId(eventId)).toSingleDefault(false)
                                } else {
                                    eventRepository.record(eventId).toSingleDefault(true)
                                }
                            },
                    { recordButtonMarkedAsRecorded.value = it },
                    onError = this::handleSecondaryError
            )
        }
    }

    override fun updateEventRecordedState() {
        val playable = currentPlayback.value?.playable
        if (playable != null && playable is BroadcastPlayable && playable !is PvrPlayable) {
            subscribeSingle(
                    pvrRepository.getPvrInfo()
                            .map { it.isRecorded(playable.program) },
                    { recordButtonMarkedAsRecorded.value = it }
            )
        }
    }

    override fun onPreviousButtonClicked() {
        if (!areButtonsActive() || previousButtonEnabled.value != true) return

        seekCancelledEvent.call(false)
        // When completed or paused live, previous replays instead of seeking or switching.
        if (listOf(PlayerState.COMPLETED, PlayerState.PAUSED_LIVE).contains(mediaController.playerState)) {
            mediaController.replay(false)
        } else {
            if (shouldPlayFromBeginning()) {
                mediaController.seekToBeginningInCurrentPlayback()
            } else {
                previousButtonEvent?.let { previousButtonEvent ->
                    play(
                            previousButtonEvent,
                            playCollectorData =
                                    SourcePlayCollectorData(
                                            SourcePlay.PLAYER_PREVIOUS_NEXT,
                                            previousButtonEvent.id
                                    )
                    )
                }
            }
        }
    }

    override fun onNextButtonClicked() {
        if (!areButtonsActive() || nextButtonEnabled.value != true) return

        seekCancelledEvent.call(false)
        // If current playable is watched LIVE
        val playable = currentPlayback.value?.playable
        // While a TsPlayable's program is still live, next does not go to the next event. It sends
        // a seek report for the timeshift playback and then switches to the live playable, keeping
        // the current ad configs.
        if (playable is TsPlayable && playable.program.isLive(timeInfo)) {
            currentPlayback.value?.also { currentPlayback ->
                // Collect playback stop data
                val currentPosition = mediaController.getCurrentMediaPosition() ?: 0L
                val actualEndMediaPosition = getCurrentEndTime(playable.program)
                collectorPlaybackUtil.send(
                    currentPlayback,
                    ReporterPlaybackEvent.Seek(
                            currentPosition,
                            actualEndMediaPosition,
                            true
                    )
                )
            }
            val livePlayable = playableConverter.convertTsPlayableToLivePlayable(
                    tsPlayable = playable
            )
            play(
                    playable = livePlayable,
                    resetAdConfigs = false,
                    playCollectorData =
                            SourcePlayCollectorData(
                                    SourcePlay.PLAYER_PREVIOUS_NEXT,
                                    playable.id
                            ),
            )
        } else {
            nextButtonEvent?.also { nextButtonEvent ->
                play(
                        nextButtonEvent,
                        playCollectorData =
                                SourcePlayCollectorData(
                                        SourcePlay.PLAYER_PREVIOUS_NEXT,
                                        nextButtonEvent.id
                                )
                )
            }
        }
    }

    override fun shouldPlayFromBeginning(): Boolean {
        // Replay from the beginning once past the first 5 seconds of the playback
        val beginningOffsetMs =
                (mediaController.playback as? BroadcastPlayback)?.beginningOffsetMs?.toInt() ?: 0
        val currentMediaTime = mediaController.getCurrentMediaPosition()
        // Example: with a beginning offset of 60000 ms, previous restarts the current playback
        // only from 65000 ms on. Before that it goes to the previous item.
        return currentMediaTime != null && currentMediaTime >= beginningOffsetMs + 5000
    }

    override fun shouldNextPlayLive(): Boolean {
        val tsPlayable = currentPlayback.value?.playable as? TsPlayable
        return tsPlayable != null && tsPlayable.program.isLive(timeInfo)
    }

    private fun getCurrentEndTime(program: Program): Long {
        // Time elapsed since the program start, in ms. It is reported as the end position when
        // jumping from timeshift to live. Example: started 10:00, now 10:42 gives 2520000.
        return timeInfo.getNow().millis - program.startTime.millis
    }

    override fun initialLoad() {
        val mediaPlayback = mediaController.playback
        if (mediaPlayback != null) {
            markAsReady(mediaPlayback)
        }
    }

    override fun initialLoad(
            playable: Playable,
            playContext: PlayContext,
            delayMs: Long,
            playCollectorData: PlayCollectorData?,
    ) {
        skipButtonsActive.value = false
        // The EPG cache is cleared and the skip buttons are deactivated before the first play.
        this.channelEpgRepository.clearCache()
        play(
                playable = playable,
                playContext = playContext,
                delayMs = delayMs,
                playCollectorData = playCollectorData,
        )
    }

    private fun play(
            playable: Playable,
            playContext: PlayContext,
            delayMs: Long,
            resetAdConfigs: Boolean = true,
            playCollectorData: PlayCollectorData?,
    ) {
        var playableCopy = playable.clone()
        // A PIN-protected playable with a locked PIN goes to the PIN screen, which wraps the
        // player screen with the same arguments. Nothing is played or reported.
        if (playableCopy.isPinProtected && !pinInfo.isPinUnlocked) {
            val pinScreen = PinScreen(
                PlayerScreen(
                    PlayerFragment.Arguments(
                            playable = playableCopy,
                            playContext = playContext,
                            playCollectorData = playCollectorData,
                    ),
                )
            )
            screenManagerBus.changeScreenMessage.post(pinScreen)
            return
        }

        // The play context changes before loading starts, and the play is reported before the
        // controller starts playback.
        playbackQueue.changePlayContext(playContext)
        markAsLoading(playableCopy)
        reportCollectorPlayIfSet(data = playCollectorData)
        mediaController.play(
            playableCopy,
            delayMs,
            resetAdConfigs,
        )
    }

    override fun play(
        playable: Playable,
        resetAdConfigs: Boolean,
        playCollectorData: PlayCollectorData,
    ) {
        // Live playables always use the broadcast event context. Anything else keeps the queue's
        // current context.
        val playContext = if (playable is LivePlayable) {
            PlayContext.BROADCAST_EVENT
        } else {
            playbackQueue.playContext
        }
        play(
            playable = playable,
            playContext = playContext,
            delayMs = 0,
            resetAdConfigs = resetAdConfigs,
            playCollectorData = playCollectorData,
        )
    }

    private fun playAdjacentChannel(offset: PreviousOrNext, sourcePlay: SourcePlay) {
        // A playable still loading takes precedence, so repeated channel up and down steps from it
        // rather than from the one on screen. Only live and timeshift playables have a channel.
        val channel = when (val playableToCheck = pendingPlayableToLoad.value
                ?: currentPlayback.value?.playable) {
            is LivePlayable, is TsPlayable -> {
                (playableToCheck as BroadcastPlayable).channel
            }
            else -> null
        }

        channel?.let {
            // If the adjacent channel fails to load, the failure goes to the controller as a start
            // error. An empty result plays nothing.
            subscribeSingle(
                    channelsRepository.getAdjacentChannel(it, offset)
                            .map { channelOpt -> channelOpt.transform { playableFactory.createLivePlayable(it) } },
                    { playableOpt ->
                        playableOpt.orNull?.also { playable ->
                            play(playable, playCollectorData =
                                    SourcePlayCollectorData(
                                            sourcePlay,
                                            playable.id
                                    )
                            )
                        }
                    },
                    onError = {
                        mediaController.triggerError(
                                PlaybackError.Start(PlaybackStartError.PlayableLoadError(it))
                        )
                    }
            )
        }
    }

    override fun playPreviousChannel() {
        playAdjacentChannel(PreviousOrNext.PREVIOUS, SourcePlay.PLAYER_CHANNEL_UP_DOWN)
    }

    override fun playNextChannel() {
        playAdjacentChannel(PreviousOrNext.NEXT, SourcePlay.PLAYER_CHANNEL_UP_DOWN)
    }

    private fun update() {
        uiUpdateTick.call()
        updatePreviousAndNextButton()
        updateLivePlaybackPauseAndSeekState()
        updateAdControlState()
        updateFreeSeek()
    }

    private fun updatePreviousAndNextButton() {
        // While skip buttons are inactive, the enabled values keep what they were last set to.
        if (skipButtonsActive.value == false) {
            return
        }

        val playable = currentPlayback.value?.playable

        // With no current playable, both buttons are disabled.
        if (playable == null) {
            previousButtonEnabled.value = false
            nextButtonEnabled.value = false
        }
        else {
            // Previous is also enabled when it can seek back to the beginning of the current playback
            previousButtonEnabled.value =
                    previousButtonEvent?.canBePlayed == true ||
                            (playable.canBeSeeked &&
                                    (mediaController.getCurrentMediaPosition() ?: 0L) >= 5000)
            // Next is also enabled when it can jump to live
            nextButtonEnabled.value =
                    nextButtonEvent?.canBePlayed == true ||
                            (playable is TsPlayable && playable.program.isLive(timeInfo))
        }
    }

    override fun onTrackSelectorButtonClicked() {
        onTrackSelectorButtonClickedEvent.call()
    }

    private fun updateLivePlaybackPauseAndSeekState() {
        val playback = currentPlayback.value

        // This runs on every update tick but does its work only once per playback, because the
        // pending flag is cleared when timeshift becomes ready.
        if (livePlaybackInitializationPending && playback is LivePlayback) {
            if (playback.isTimeShiftInitialized) {
                seekingEnabled.value = playback.playable.canBeSeeked && playback.timeShift != null
                pauseButtonEnabled.value = playback.playable.canBePaused
                changeSeekPlayback(playback, SeekPlaybackInfo.Direction.NONE)
                livePlaybackInitializationPending = false
            }
        }
    }

    override val audioTrackLocalesPair: Pair<List<Locale>, Int?> get() {
        return Pair(mediaController.getAudioTrackLocales(), mediaController.getSelectedAudioTrack())
    }

    override val subtitleTrackLocalesPair: Pair<List<Locale>, Int?> get() {
        return Pair(mediaController.getSubtitleTrackLocales(), mediaController.getSelectedSubtitleTrack())
    }

    /**
     * Responds to onClick event of pause button
     */
    override fun pauseResume() {
        when {
            // In error or idle, the pending playable is retried; otherwise the last playback is
            // replayed. Completed playback replays as well. Otherwise pause and resume only work
            // while the pause button is enabled.
            mediaController.playerState in setOf(PlayerState.ERROR, PlayerState.IDLE) -> {
                pendingPlayableToLoad.value?.also {
                    play(
                            playable = it,
                            playCollectorData = SourcePlayCollectorData(source = SourcePlay.PLAYER, it.id)
                    )
                } ?: mediaController.replay(true)
            }
            mediaController.playerState == PlayerState.COMPLETED -> mediaController.replay(false)
            pauseButtonEnabled.value == true -> mediaController.pauseResume()
        }
    }

    override val currentMostPrecisePositionMs: Long? get() {
        val playbackPos = mediaController.getBroadcastPosition()

        val playable = currentPlayback.value?.playable

        if (playbackPos != null && (playable is LivePlayable || playable is TsPlayable)) {
            val streamStartTime = (playable as BroadcastPlayable).streamStartTime
            if (streamStartTime != null) {
                // Position inside the broadcast. Example: broadcast position 12:01:10 with stream
                // start 12:00:00 gives 70000 ms. Without a stream start this falls back to the
                // media position.
                val position = playbackPos.millis - streamStartTime.millis

                // A negative position is not valid, null is returned instead.
                return if (position < 0) null else position
            }
        }

        return mediaController.getCurrentMediaPosition()
    }

    override val seekSegmentDifferenceMs: Long get() {
        val playable = currentPlayback.value?.playable

        val seekPlayable = seekPlayback.value?.playback?.playable

        val playbackPos = mediaController.getBroadcastPosition()
        val mediaPosition = mediaController.getCurrentMediaPosition()

        // The broadcast position, measured from stream start, minus the media position. Example:
        // position 10:00:30 on a stream started at 10:00:00 gives 30000 ms; with a media position
        // of 27000 ms the result is 3000 ms. It is non-zero only for a TsPlayable that is also the
        // seek target and not paused live. Otherwise it is 0.
        return if (playbackPos != null && mediaPosition != null && playable is TsPlayable
                && playable == seekPlayable && mediaController.playerState != PlayerState.PAUSED_LIVE) {
            (playbackPos.millis - playable.streamStartTime.millis) - mediaPosition
        } else {
            0
        }
    }

    override fun onSeek(positionMs: Long) {
        val seekInfo = seekPlayback.value ?: return
        val playback = seekInfo.playback ?: return
        mediaController.seekTo(playback, positionMs)

        val sourcePlay = when (seekInfo.direction) {
            SeekPlaybackInfo.Direction.PREVIOUS -> SourcePlay.PLAYER_SEEK_PREVIOUS
            SeekPlaybackInfo.Direction.NEXT -> SourcePlay.PLAYER_SEEK_NEXT
            SeekPlaybackInfo.Direction.NONE -> null
        }

        if (sourcePlay != null) {
            reportCollectorPlayIfSet(SourcePlayCollectorData(sourcePlay, playback.playable.id))
        }
    }

    override fun enterPipMode() {
        if (!hasPictureInPictureSupport) return

        // Subtitles are turned off before entering PiP.
        setSubtitlesIfEnabled(false)
        mainBus.pipModeMessage.post(true)
    }

    override fun onSeekbarKeyEvent(action: Int, keyCode: StandardKeyCode): Boolean {
        onSeekbarKeyPressedEvent.call(keyCode)
        // Returns false, so the key is not consumed here.
        return false
    }

    private fun changeSeekPlayback(
            playback: Playback?,
            direction: SeekPlaybackInfo.Direction
    ) {
        Timber.d("changeSeekPlayback(), direction: $direction, playback: $playback")
        // Automatic ad updates stop while the seek target is another event and resume when the
        // direction is NONE.
        vastManager.allowAutomaticUpdate = !direction.hasDirection

        if (playback != null) {
            // Adjacent events are cached only once the player is ready.
            if (mediaController.playerState.isPlaybackReady) {
                infiniteSeekCache.cacheAdjacentEvents(playback.playable)
            }

            setupTimeData(playback)
            seekPlayback.value = SeekPlaybackInfo(playback, direction)
            updateAdsAfterSeek(direction, playback)
        }

        // This fires even when the playback is null. Failed lookups fire it too, so the seekbar
        // always gets an answer.
        seekPlaybackChangeResolvedEvent.call()
    }

    private fun updateAdsAfterSeek(
            direction: SeekPlaybackInfo.Direction,
            playback: Playback
    ) {
        Timber.d("updateAdsAfterSeek, direction: $direction, playback: $playback")

        if (direction.hasDirection) {
            // Old ad markers are cleared before the target event's ads load.
            seekbarAdData.value = emptyList()
        }

        val vastUrl = playback.vastUrl
        Timber.d("vastUrl: $vastUrl")
        if (direction.hasDirection && playback is BroadcastPlayback && vastUrl != null) {
            val eventId = playback.playable.program?.eventIdNullable
            Timber.d("eventId: $eventId")

            if (eventId != null) {
                vastManager.addVastUrl(eventId, vastUrl)

                val isLive = playback.playable.program?.isLive(timeInfo) == true
                vastManager.updateAds(eventId = eventId, forceUpdate = isLive)
            }
        }
    }

    override fun onSeekToPreviousEvent() {
        val playback = seekPlayback.value?.playback ?: return
        val playable = playback.playable ?: return

        subscribeSingle(
                infiniteSeekCache.getPreviousEvent(playable),
                { changeSeekPlayback(it.orNull, SeekPlaybackInfo.Direction.PREVIOUS) },
                onError = { seekPlaybackChangeResolvedEvent.call() }
        )
    }

    override fun onSeekToNextEvent() {
        val playback = seekPlayback.value?.playback ?: return
        val playable = playback.playable ?: return

        subscribeSingle(
                infiniteSeekCache.getNextEvent(playable),
                { changeSeekPlayback(it.orNull, SeekPlaybackInfo.Direction.NEXT) },
                onError = { seekPlaybackChangeResolvedEvent.call() }
        )
    }

    override fun onBeforeSeekStarted() {
        val playback = currentPlayback.value

        changeSeekPlayback(
                playback = if (playback is LivePlayback) {
                    // Live is converted to timeshift so the seekbar can move within it. For other
                    // playbacks, null leaves the seek target unchanged.
                    playback.convertToTsPlayback(playableConverter)
                }
                else {
                    null
                },
                direction = SeekPlaybackInfo.Direction.NONE
        )
    }

    override fun onSeekRestored() {
        val playback = currentPlayback.value

        // The seek target goes back to the current playback, and ads are refreshed for live or
        // non-live.
        changeSeekPlayback(playback, SeekPlaybackInfo.Direction.NONE)

        val isLive: Boolean
        if (playback is BroadcastPlayback) {
            isLive = playback.playable.program?.isLive(timeInfo) == true
        }
        else isLive = false

        vastManager.updateAds(forceUpdate = isLive)
    }

    override fun skipAd(): Boolean {
        val activeAd = vastManager.currentAd

        if (activeAd == null || !activeAd.canBeSkipped) {
            return false
        }

        val skipMPosition = computeAdSkipMPosition(activeAd)

        // Seekability is checked on the seek playback, which may be a different event from the
        // current one.
        val canSeek = seekPlayback.value?.playback?.playable?.canBeSeeked == true

        // Skipping needs a seekable target and a computed position. The skip is reported to the
        // VAST manager before seeking.
        return if (canSeek && skipMPosition != null) {
            vastManager.onAdSkippedEvent()
            onSeek(skipMPosition)
            true
        } else {
            false
        }
    }

    override fun shouldHighlightNonSkippableAds(): Boolean {
        return preferenceUtil2.highlightNonSkippableAds
    }

    /**
     * Compute playback position where to seek from 0 (beginning of video)
     */
    private fun computeAdSkipMPosition(ad: VastAd): Long? {
        val playback = seekPlayback.value?.playback ?: return null
        // A pre-roll has no place in the broadcast: skipping it plays the programme from its start.
        if (ad.isPreRoll()) return 0

        val skipTo: Long? = ad.seekOver?.skipTo?.millis

        val duration = if (skipTo != null) skipTo else ad.endTime.millis

        // Non-broadcast playbacks count from the epoch.
        val playableStart = (playback as? BroadcastPlayback)?.playable?.startTime ?: ZERO_UTC_TIME

        // The ad's skipTo, or else its end time, is turned into a media position: subtract the
        // playable start, then the seek segment difference. Example: the ad ends 120000 ms after a
        // start at 20:00:00 and the difference is 3000 ms, so the seek goes to 117000. For
        // playbacks that are not BroadcastPlayback the start is the epoch, so only the difference
        // is subtracted.
        val skipMPosition = duration - playableStart.millis - seekSegmentDifferenceMs

        return skipMPosition
    }

    override fun onControlsDisplayed() {
        controlsDisplayed = true
        hidePlayerChannelListHint()
        hideAdControlView()
    }

    override fun onControlsHidden() {
        controlsDisplayed = false
        // Hiding the controls cancels a seek with true. Previous and next cancel with false.
        seekCancelledEvent.call(true)
        showPlayerChannelListHint()
        updateAdControlViewAfterHidingPlayerUi()
    }

    override fun hidePlayerChannelListHint() {
        playerChannelListHintDisposables.clear()
        playerChannelListHintDisplayed.value = false
    }

    /**
     * Shows player channel list hint after controls are hidden and hides it again after
     * [PLAYER_CHANNEL_LIST_HINT_DURATION_MS].
     */
    private fun showPlayerChannelListHint() {
        playerChannelListHintDisposables.clear()

        if (playerChannelListState.isAllowed && playerChannelListState.isHintAllowed) {
            playerChannelListHintDisplayed.value = true

            Rx.delayUI(
                action = { playerChannelListHintDisplayed.value = false },
                delayMs = PLAYER_CHANNEL_LIST_HINT_DURATION_MS,
                disposables = playerChannelListHintDisposables
            )
        }
    }

    private fun hideAdControlView() {
        adControlViewDisposables.clear()
        adControlViewDisplayed.value = false
    }

    override fun showAdControlView() {
        Timber.d("showAdControlView")

        adControlViewDisposables.clear()

        // The timer is cleared first, so a new show never inherits an old autohide.
        val adControlState = adControlState.value ?: return

        // Having different state handling, allows us to have free seek handled in a different way
        // than skipping ads.

        when (adControlState) {
            is AdControlState.SkipAd -> {
                displayAdControlViewAndSetAutohide()
            }
            is AdControlState.Timed.CountdownAd -> {
                // A countdown stays visible with no autohide.
                adControlViewDisplayed.value = true
            }
            is AdControlState.Timed.FreeSeek -> {
                displayAdControlViewAndSetAutohide()
            }
            is AdControlState.Hidden -> {
                adControlViewDisplayed.value = false
            }
        }
    }

    /**
     * Updates ad control view state after player UI is hidden. Only a countdown keeps the view
     * displayed.
     */
    private fun updateAdControlViewAfterHidingPlayerUi() {
        // Any state other than a countdown hides the view when the controls hide.
        val isVisible = adControlState.value is AdControlState.Timed.CountdownAd
        adControlViewDisplayed.value = isVisible
    }

    private fun displayAdControlViewAndSetAutohide() {
        adControlViewDisplayed.value = true

        Rx.delayUI(
                action = { adControlViewDisplayed.value = false },
                delayMs = AD_CONTROL_VIEW_DURATION_MS,
                disposables = adControlViewDisposables
        )
    }

    private fun handlePlayerError(playbackError: PlaybackError) {
        // When nothing is loading or loaded, the error leaves the controls untouched. Otherwise
        // pause is enabled so pauseResume can retry.
        if (!canRecoverFromError()) {
            return
        }

        pauseButtonEnabled.value = true
        markedAsPlaying.value = false
    }

    private fun handleSecondaryError(throwable: Throwable) {
        onErrorEvent.call(throwable)
    }

    /**
     * Determines whether player error can be caught or not.
     */
    private fun canRecoverFromError(): Boolean =
        pendingPlayableToLoad.value != null || currentPlayback.value != null

    /**
     * Initial ads are skipped when the first ad starts. The flag is cleared only after a skip
     * succeeds, so a failed attempt is retried on the next ad start.
     */
    private fun processPendingAdSkipSeek(): Boolean {
        currentPlayback.value?.playable?.let { playable ->
            val skipExecutedEarly = playable.skipInitialAds && skipAd()

            if (skipExecutedEarly) {
                playable.skipInitialAds = false
            }

            return skipExecutedEarly
        }

        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        playerChannelListState.reset()
        scheduledDisposables.clear()
        playerChannelListHintDisposables.clear()
        infiniteSeekCache.onDestroy()
        watchingNowBus.clearCurrentPlayable()
        mediaSessionManager.disconnectUI()
        vastManager.disconnectMainAdPlaybackListener()
    }

    override fun getLastNonSkippableAdBlockPositionInCurrentPlayback(
            currentPositionMs: Long,
            seekToMs: Long,
    ): Long? {
        // Looks for the last non-skippable ad block between the two positions. The seek target and
        // free seek state are passed in as well.
        return getLastAdBlockPosition(
                currentPlayback.value,
                vastManager,
                currentPositionMs = currentPositionMs,
                seekToMs = seekToMs,
                onlyUnskippable = true,
                seekPlayback = seekPlayback.value?.playback,
                vastFreeSeek = vastFreeSeek
        )
    }

    override fun getSeekPlaybackType(seekPlayback: Playback): SeekPlaybackType? {
        // Only a broadcast current playback with timeshift and a timeshift seek target can be
        // classified.
        val currentPlayback = this.currentPlayback.value as? BroadcastPlayback ?: return null
        val seekPlayback = seekPlayback as? TsPlayback ?: return null

        val currentTimeShiftStart = currentPlayback.timeShift?.startTime ?: return null
        val seekPlaybackStart = seekPlayback.playable.program.startTime

        // The seek target is classified by comparing its program start with the start of the
        // current timeshift.
        return when {
            seekPlaybackStart.isBefore(currentTimeShiftStart) -> SeekPlaybackType.PREVIOUS
            seekPlaybackStart == currentTimeShiftStart -> SeekPlaybackType.CURRENT
            else -> SeekPlaybackType.NEXT
        }
    }

    override fun onChannelListHidden() {
        // The autohide restarts only if the skip view is still visible after the channel list
        // closes.
        if (adControlViewDisplayed.value == true &&
            adControlState.value is AdControlState.SkipAd
        ) {
            displayAdControlViewAndSetAutohide()
        }
    }

    override fun isChannelListDisplayed(): Boolean {
        return playerChannelListState.isDisplayed && !playerChannelListState.isTransitioning
    }

    private fun reportCollectorPlayIfSet(data: PlayCollectorData?) {
        when (data) {
            is PlayCollectorData.SourcePlayCollectorData -> {
                data.homeScreenPlayCollectorData?.let {
                    LogCollector.sendHomeScreenPlay(it.toHomeScreenPlay())
                }

                val eventId = data.eventId ?: ""
                sourcePlayReporter.report(
                        SourcePlayFlow(
                                source = data.source.id,
                                eventId = eventId,
                                showId = data.showId,
                                recommendationId = data.recommendationId
                        )
                )
            }
            else -> {}
        }
    }
}
