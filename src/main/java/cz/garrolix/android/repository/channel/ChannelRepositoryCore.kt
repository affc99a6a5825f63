package cz.garrolix.android.repository.channel

import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.repository.base.Repository
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The channel source behind [ChannelRepository]: loads the playlist and sends the channel order.
 */
interface ChannelRepositoryCore : Repository {

    fun getChannels(): Single<List<Channel>>

    fun sendChannelSort(channels: List<Channel>, channelType: Channel.ChannelType): Completable

    fun pickFavoriteChannels(channels: List<Channel>, profileId: Long): Completable
}
