/*
 * Loads TV or radio channels as live playables for a channel grid, picks the channel to focus
 * first, and routes clicks to playback, a PIN screen or a detail event. initialize must run before
 * load, because the feed choice reads the stored repository type and throws without it. load
 * publishes the channel list first, then the initial model, then starts a one-minute tick for
 * refreshing program info. A PIN unlock reloads only the list. lastClickedModel and the screen
 * manager's previous screen together let focus return to the clicked channel after the PIN screen.
 */
package cz.garrolix.androidtv.channel.grid

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import cz.garrolix.android.common.media.controller.MediaController
import cz.garrolix.android.common.media.model.BroadcastPlayback
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.util.PinBus
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.context.PlayContext
import cz.garrolix.android.entities.extensions.isLocked
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.repository.channel.ChannelRepository
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.main.screenmanager.ScreenManager
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus
import cz.garrolix.androidtv.main.screenmanager.screen.PinScreen
import cz.garrolix.androidtv.main.screenmanager.screen.PlayerScreen
import cz.garrolix.androidtv.player.PlayerFragment
import cz.garrolix.androidtv.repository.epg.EpgRepository
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class ChannelGridViewModel @Inject constructor(
    private val channelsRepository: ChannelRepository,
    private val mediaController: MediaController,
    private val screenManagerBus: ScreenManagerBus,
    private val playableFactory: PlayableFactory,
    private val pinBus: PinBus,
    private val pinInfo: PinInfo,
) : BaseViewModel() {
    companion object {
        /**
         * Sixty seconds, used as both the first delay and the repeat interval, so the first tick
         * fires a minute after loading.
         */
        private const val REFRESH_INTERVAL_MS = 60 * 1000L
    }

    val channels = MutableLiveData<List<LivePlayable>>()
    /**
     * Null when no channel can be chosen, for example an empty list with nothing playing.
     */
    val initialModel = MutableLiveData<LivePlayable?>()
    val epgUpdateTick = SingleLiveEvent.Empty()
    val goToDetailEvent = SingleLiveEvent.Data<Playable>()

    /**
     * Set by every click and by showInfoDialog, but read only when the previous screen is the PIN
     * screen.
     */
    private var lastClickedModel: LivePlayable? = null

    private var screenManager: ScreenManager? = null
    private var repositoryType: EpgRepository.Type? = null

    fun initialize(repositoryType: EpgRepository.Type, screenManager: ScreenManager) {
        this.repositoryType = repositoryType
        this.screenManager = screenManager
    }

    /**
     * error throws IllegalStateException when initialize has not been called.
     */
    private fun requireRepositoryType(): EpgRepository.Type {
        return this.repositoryType
                ?: error("Please specify repository type")
    }

    fun load() {
        // channels must be set before computeInitialModel runs, because its last fallback reads
        // channels.value.
        subscribeSingle(getChannelsFeed(),
                onSuccess = { channels ->
                    this.channels.value = channels

                    val initialModel = this.computeInitialModel()
                    initialModel?.let {
                        Timber.d("#Grid initialChannel -> ${initialModel.channel.title}")
                    }

                    this.initialModel.value = initialModel

                    startUpdatingEpg()
                }
        )
        handlePinLockChanges()
    }

    private fun getChannelsFeed(): Single<List<LivePlayable>> {
        // The when covers both types with no else, so a new enum value needs a branch here.
        return when (requireRepositoryType()) {
            EpgRepository.Type.TV -> channelsRepository.getTvChannels()
            EpgRepository.Type.RADIO -> channelsRepository.getRadioChannels()
        }
                .map { channels ->
                    channels.map { playableFactory.createLivePlayable(it) }
                }
    }

    private fun handlePinLockChanges() {
        // On unlock only the list is replaced; the initial model and the EPG tick keep their
        // current state.
        disposables.add(pinBus.pinUnlockedEvent.subscribe { _ ->
            subscribeSingle(getChannelsFeed(), onSuccess = {
                channels.value = it
            })
        })
    }

    private fun computeInitialModel(): LivePlayable? {
        val previousScreen = screenManager?.previousScreen

        Timber.d("#Grid SM null? ${screenManager == null} previousScreen ${previousScreen?.simpleName}")

        // Restore the last clicked channel only when returning from the PIN screen,
        // otherwise prefer the currently playing channel, then the first one.
        val initialModel: LivePlayable? = when (previousScreen) {
            in setOf(PinScreen::class.java) -> lastClickedModel
            else -> null
        } ?: (mediaController.playback as? BroadcastPlayback)?.playable?.channel?.let {
            // A new LivePlayable is built from the playing channel rather than looked up in
            // channels.
            playableFactory.createLivePlayable(it)
        } ?: channels.value?.firstOrNull()

        return initialModel
    }

    private fun startUpdatingEpg() {
        scheduleUI(
                action = { epgUpdateTick.call() },
                interval = REFRESH_INTERVAL_MS,
                initialDelay = REFRESH_INTERVAL_MS
        )
    }

    private fun play(playable: LivePlayable) {
        screenManagerBus.changeScreenMessage.post(PlayerScreen(
                PlayerFragment.Arguments(
                        playable, PlayContext.BROADCAST_EVENT,
                        playCollectorData = PlayCollectorData.SourcePlayCollectorData(SourcePlay.CHANNEL_LIST, playable.id)
                )
        ))
    }

    private fun showPinDialog(playable: LivePlayable) {
        // The PIN screen wraps the same PlayerScreen that play posts directly, so both paths lead
        // to the same player arguments.
        screenManagerBus.changeScreenMessage.post(
                PinScreen(
                        PlayerScreen(
                                PlayerFragment.Arguments(playable, PlayContext.BROADCAST_EVENT,
                                        playCollectorData = PlayCollectorData.SourcePlayCollectorData(SourcePlay.CHANNEL_LIST, playable.id)
                                )
                        )
                )
        )
    }

    fun onModelClicked(playable: LivePlayable) {
        lastClickedModel = playable
        // The lock check comes first, so a locked channel goes to the PIN screen even when it can
        // be played. A channel that is neither locked nor playable falls back to the info dialog.
        when {
            playable.channel.isLocked(pinInfo) -> showPinDialog(playable)
            playable.canBePlayed -> play(playable)
            else -> showInfoDialog(playable)
        }
    }

    fun showInfoDialog(playable: LivePlayable) {
        lastClickedModel = playable
        // With no current program nothing is emitted, but the click is still remembered.
        playable.program ?: return
        goToDetailEvent.call(playable)
    }

    override fun onDestroyView() {
        // Only the initial model is reset; channels keep their last value.
        initialModel.value = null
        super.onDestroyView()
    }

    fun onDestroy() {
        // With no screen manager, computeInitialModel finds no previous screen and skips restoring
        // the last click.
        screenManager = null
    }
}
