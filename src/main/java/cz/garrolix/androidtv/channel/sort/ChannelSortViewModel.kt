/*
 * Loads the TV or radio channel list from the repository and publishes it through the channels
 * LiveData for the sort screen.
 */
package cz.garrolix.androidtv.channel.sort

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.repository.channel.ChannelRepository
import cz.garrolix.androidtv.base.BaseViewModel
import javax.inject.Inject

@HiltViewModel
class ChannelSortViewModel @Inject constructor(
    private val channelsRepository: ChannelRepository
) : BaseViewModel() {

    val channels = MutableLiveData<List<Channel>>()

    fun loadChannels(channelType: Channel.ChannelType) {
        // Runs before the source is chosen, so both the TV and radio requests start from a cleared
        // cache.
        channelsRepository.clearCache()
        // Identity mapping, so the list passes through unchanged.
        val feed: (List<Channel>) -> List<Channel> = { it }
        val channelSource = when (channelType) {
            Channel.ChannelType.TV -> channelsRepository.getTvChannels()
            Channel.ChannelType.RADIO -> channelsRepository.getRadioChannels()
        }
        channelSource
            .map { feed(it) }
            .subscribeSingle {
                // Uses setValue, which must run on the main thread, so the callback from
                // subscribeSingle has to arrive there.
                channels.value = it
            }
    }

}
