/*
 * Backs a TV or radio channel list. setup fixes the repository type and clears the EPG cache.
 * prepare then loads the matching channels and publishes them as live playables in data, together
 * with a starting playable, and afterwards schedules update ticks. onMiddleClicked remembers the
 * clicked playable and emits playEvent or goToDetailEvent; that playable is reused once as the
 * starting playable when the list is prepared again after the PIN screen.
 */
package cz.garrolix.androidtv.channel.list

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import cz.garrolix.android.common.media.controller.MediaController
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.entities.extensions.isLive
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.entities.playable.PlayableConverter
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.entities.playable.PvrPlayable
import cz.garrolix.android.entities.playable.TsPlayable
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.repository.channel.ChannelRepository
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.channel.epg.ChannelEpgRepository
import cz.garrolix.androidtv.channel.list.item.ChannelListInitialData
import cz.garrolix.androidtv.channel.list.item.MiddleActionSource
import cz.garrolix.androidtv.main.screenmanager.ScreenManager
import cz.garrolix.androidtv.main.screenmanager.screen.PinScreen
import cz.garrolix.androidtv.repository.epg.EpgRepository
import cz.garrolix.androidtv.repository.epg.getRepositoryType
import io.reactivex.Single
import javax.inject.Inject

@HiltViewModel
class ChannelListViewModel @Inject constructor(
        private val timeInfo: TimeInfo,
        private val channelsRepository: ChannelRepository,
        private val channelEpgRepository: ChannelEpgRepository,
        private val mediaController: MediaController,
        private val playableFactory: PlayableFactory,
        private val screenManager: ScreenManager,
        private val playableConverter: PlayableConverter
) : BaseViewModel() {

    companion object {
        private const val DATA_UPDATE_INTERVAL_MS = 15000L
    }

    /**
     * Set only in setup; prepare reads it through getChannelsSingle, so calling prepare before
     * setup throws UninitializedPropertyAccessException.
     */
    private lateinit var repositoryType: EpgRepository.Type
    /**
     * Written on every middle click and cleared by each getInitialData call, so it can seed at
     * most one later prepare.
     */
    private var lastClickedPlayable: BroadcastPlayable? = null

    val goToDetailEvent = SingleLiveEvent.Data<BroadcastPlayable>()
    val playEvent = SingleLiveEvent.Data<BroadcastPlayable>()
    val data = MutableLiveData<ChannelListInitialData?>()
    val updateTick = SingleLiveEvent.Empty()

    fun setup(repositoryType: EpgRepository.Type) {
        this.repositoryType = repositoryType
        channelEpgRepository.clearCache()
    }

    fun prepare() {
        // The starting playable is chosen from the same channel list, and the update ticks are
        // scheduled only after data has been set.
        subscribeSingle(getChannelsSingle()
            .map { channels -> // turn channels into channel list initial data
                ChannelListInitialData(
                    channels.map { playableFactory.createLivePlayable(it) },
                    getInitialData(channels))
            }, { channelListInitialData ->
                // publish the channel playables together with
                // the stored or first channel playable for detail view
                data.setValue(channelListInitialData)
                startUpdatingData()
            })
    }

    /**
     * Only live and timeshift playables reach the EPG repository; any other playable, such as a
     * PVR one, is ignored.
     */
    fun load(playable: BroadcastPlayable) {
        when (playable) {
            is LivePlayable -> {
                channelEpgRepository.onEventChanged(playable)
            }
            is TsPlayable -> {
                channelEpgRepository.onEventChanged(playable)
            }
            else -> {}
        }
    }

    private fun getInitialData(channels: List<Channel>): BroadcastPlayable? {
        val storedPlayable = lastClickedPlayable
        // Outside the PIN case, whatever the media controller is currently playing is tried, but
        // only if it is a broadcast playable.
        val initialClicked = if (storedPlayable != null &&
                screenManager.previousScreen in setOf(PinScreen::class.java)) {
            // returning from the PIN screen, take the clicked channel
            storedPlayable
        } else {
            mediaController.playback?.playable as? BroadcastPlayable
        }
        lastClickedPlayable = null
        // A candidate failing isInitialPlayableValid is dropped. For example, a radio channel
        // still playing when the TV list opens falls back to a live playable for the first TV
        // channel. With no channels and no valid candidate, the result is null.
        return initialClicked?.let { playable ->
            playable.takeIf { isInitialPlayableValid(it) }
        } ?: channels.firstOrNull()?.let { playableFactory.createLivePlayable(it) } // fallback to first channel
    }

    private fun getChannelsSingle(): Single<List<Channel>> = when (repositoryType) {
        EpgRepository.Type.TV -> channelsRepository.tvChannels
        EpgRepository.Type.RADIO -> channelsRepository.radioChannels
    }

    private fun isInitialPlayableValid(playable: BroadcastPlayable): Boolean {
        if (playable is PvrPlayable) {
            return false // pvr playables are never used as the initial playable
        } else {
            return getRepositoryType(playable.channel) == repositoryType
        }
    }

    private fun startUpdatingData() {
        // The 15000 ms interval is passed for both timing arguments of scheduleUI.
        scheduleUI({ updateTick.call() }, DATA_UPDATE_INTERVAL_MS, DATA_UPDATE_INTERVAL_MS)
    }

    fun onMiddleClicked(playable: BroadcastPlayable, middleActionSource: MiddleActionSource) {
        // Stored before any branching, so a return from the PIN screen restores the playable as
        // clicked, before any live conversion below.
        lastClickedPlayable = playable
        when (middleActionSource) {
            MiddleActionSource.INFO_BUTTON -> {
                goToDetailEvent.call(playable)
            }
            MiddleActionSource.PLAY_PAUSE, MiddleActionSource.OK -> {
                // a timeshift playable of a program still on air is played live
                val playable = if (playable is TsPlayable && playable.program.isLive(timeInfo)) {
                    playableConverter.convertTsPlayableToLivePlayable(playable) as BroadcastPlayable
                } else {
                    playable
                }
                // A playable that cannot be played opens its detail instead, so OK and play/pause
                // always lead somewhere; other sources do nothing.
                if (playable.canBePlayed) playEvent.call(playable)
                else goToDetailEvent.call(playable)
            }
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the published list, so data holds null until prepare sets it again.
        data.value = null
    }

}
