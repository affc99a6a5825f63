package cz.garrolix.androidtv.epg

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import cz.garrolix.android.common.media.controller.MediaController
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.time.EpgEdgeInfo
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.PvrPlayable
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.repository.channel.ChannelRepository
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.epg.adapter.EpgAdapterConfiguration
import cz.garrolix.androidtv.epg.cache.Epg2Repository
import cz.garrolix.androidtv.epg.item.EpgItem
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class EpgViewModel @Inject constructor(
    private val channelRepository: ChannelRepository,
    private val epg2Repository: Epg2Repository,
    private val mediaController: MediaController,
    private val epgEdgeInfo: EpgEdgeInfo,
) : BaseViewModel() {

    /** Used for keeping the state when the view is destroyed. */
    var savedConfiguration: EpgAdapterConfiguration? = null

    val isProgressBarDisplayed = MutableLiveData(true)

    val onLoadedEvent = SingleLiveEvent.Data<List<Channel>>()

    fun load() {
        // The repository is connected before the loaded event fires, so observers of the event can
        // already query it for the received channels.
        subscribeSingle(channelRepository.tvChannels, { channels: List<Channel> ->
            epg2Repository.connect(channels)
            onLoadedEvent.call(channels)
        })
    }

    /**
     * Called if the epg is created for the first time and not being recreated.
     * @return [EpgAdapterConfiguration] with the [EpgItem.Event] of the currently playing program, or null
     */
    fun generateInitialConfiguration(channels: List<Channel>): EpgAdapterConfiguration? {
        // An empty list has no row to place an event in.
        if (channels.isEmpty()) return null

        // check if there is something playing
        val playback = mediaController.playback
        val playable = playback?.playable

        // Only broadcast playables carry a channel and program that can map to an EPG event.
        if (playable !is BroadcastPlayable) {
            return null
        }

        // get corresponding EPG channel and set it into the configuration
        if (playable !is PvrPlayable && playable.channel.type == Channel.ChannelType.TV) {

            // check if an event for the program exist, if so, set it up into the configuration
            val program = if (playable.program?.endTime?.isBefore(epgEdgeInfo.leftEdge) == false) {
                // A missing program or end time fails the comparison with false and falls to null,
                // as does a program that ended before the left edge.
                playable.program
            } else {
                null
            }

            if (program == null) {
                return null
            }

            // The row is matched by the program's channel id; if that channel is not in the list,
            // there is no initial configuration.
            val epgChannel = channels.find { it.id == program.channelId } ?: return null
            // The index is the channel's position in the given list, so it matches the row order
            // passed in.
            val eventItem = EpgItem.Event(epgChannel, program, channels.indexOf(epgChannel), false)

            return EpgAdapterConfiguration(eventItem)
        } else {
            // Recordings and non-TV channels never produce an initial event.
            return null
        }
    }

    fun onLoadedStateChanged(isLoaded: Boolean) {
        Timber.d("#E2L loadedStateChanged => isLoaded? $isLoaded")
        // The progress bar is shown exactly while the EPG is not loaded.
        isProgressBarDisplayed.value = !isLoaded
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with the connect call made in load.
        epg2Repository.disconnect()
    }
}
