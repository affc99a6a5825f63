/*
 * Fetches the channel before or after a given one from ChannelRepository and republishes it
 * through adjacentChannelLoadedEvent. The repository result arrives wrapped in an Optional. Only a
 * present channel is forwarded. An empty result fires no event, so observers simply hear nothing
 * for that request.
 */
package cz.garrolix.androidtv.profile.pin_dialog

import dagger.hilt.android.lifecycle.HiltViewModel
import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.util.PreviousOrNext
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.repository.channel.ChannelRepository
import cz.garrolix.androidtv.base.BaseViewModel
import javax.inject.Inject

@HiltViewModel
class PinRootViewModel @Inject constructor(
    private val channelRepository: ChannelRepository
) : BaseViewModel() {

    val adjacentChannelLoadedEvent = SingleLiveEvent.Data<Channel>()

    fun loadAdjacentChannel(channel: Channel, previousOrNext: PreviousOrNext) {
        subscribeSingle(
            channelRepository.getAdjacentChannel(channel, previousOrNext),
            { opt: Optional<Channel> ->
                opt.orNull?.let { adjacentChannelLoadedEvent.call(it) }
            }
        )
    }

}
