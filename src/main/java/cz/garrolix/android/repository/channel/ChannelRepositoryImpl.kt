/*
 * Serves the playlist from IpChannelRepository and answers each lookup (by type, id, logical
 * channel number, position or neighbour) from a new getChannels call. Each successful load also
 * updates ChannelPositions, which getChannelByPosition then reads, so positions match the list
 * just loaded. The suspend lookups run the same Single on the IO scheduler and await it.
 */
package cz.garrolix.android.repository.channel

import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.common.util.PreviousOrNext
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.repository.radioChannels
import cz.garrolix.android.repository.toChannelMap
import cz.garrolix.android.repository.tvChannels
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.rx2.await

@Singleton
class ChannelRepositoryImpl @Inject constructor(
    private val channelRepositoryCore: IpChannelRepository,
    private val channelPositions: ChannelPositions
) : ChannelRepository {

    /**
     * Every load refreshes the channel positions, so they follow the list the caller receives.
     */
    override fun getChannels(): Single<List<Channel>> =
        channelRepositoryCore.getChannels().doOnSuccess { channelPositions.update(it) }

    override fun getTvChannels(): Single<List<Channel>> = getChannels().map { it.tvChannels }

    override fun getRadioChannels(): Single<List<Channel>> = getChannels().map { it.radioChannels }

    override fun getIdToChannelMap(): Single<Map<String, Channel>> = getChannels().map { it.toChannelMap() }

    /**
     * Reuses the optional lookup and turns None into NoSuchElementException, which fails the
     * Single.
     */
    override fun getChannelById(id: String): Single<Channel> =
        getChannelByIdOptional(id).map { it.getOrNull() ?: throw NoSuchElementException("No channel with id $id") }

    override fun getChannelByIdOptional(id: String): Single<Optional<Channel>> =
        getChannels().map { channels ->
            channels.firstOrNull { it.id == id }?.let { Optional.Some(it) } ?: Optional.None()
        }

    /**
     * subscribeOn runs the load on the IO scheduler instead of the caller's thread; await suspends
     * until it succeeds or throws its error.
     */
    override suspend fun getChannelByIdSuspend(id: String): Channel =
        getChannelById(id).subscribeOn(Schedulers.io()).await()

    /**
     * Null when no channel has the logical channel number.
     */
    override suspend fun getChannelByLcn(lcn: Int): Channel? =
        getChannels().subscribeOn(Schedulers.io()).await().firstOrNull { it.lcnOrder == lcn }

    /**
     * map runs after the doOnSuccess in getChannels has updated the positions, so the channel
     * comes from the list just loaded; position 1 is the first channel.
     */
    override fun getChannelByPosition(position: Int): Single<Channel> =
        getChannels().map { channelPositions.getChannel(position) ?: throw NoSuchElementException("No channel at position $position") }

    /**
     * Steps through the channels of the same type and wraps around at both ends, so the channel
     * after the last one is the first. None when the channel is not in the list.
     */
    override fun getAdjacentChannel(channel: Channel, previousOrNext: PreviousOrNext): Single<Optional<Channel>> =
        getChannels().map { channels ->
            val sameType = channels.filter { it.type == channel.type }
            // Index within the same-type list, not the whole playlist.
            val index = sameType.indexOfFirst { it.id == channel.id }
            if (index == -1) {
                Optional.None()
            } else {
                val adjacentIndex = when (previousOrNext) {
                    PreviousOrNext.PREVIOUS -> index - 1
                    PreviousOrNext.NEXT -> index + 1
                }
                // Adding the size before the modulo wraps -1 to the last index: with 5 TV
                // channels, PREVIOUS from index 0 gives (-1+5)%5 = 4, and NEXT from index 4 gives
                // 0.
                Optional.Some(sameType[(adjacentIndex + sameType.size) % sameType.size])
            }
        }

    override fun sendChannelSort(channels: List<Channel>, channelType: Channel.ChannelType): Completable =
        channelRepositoryCore.sendChannelSort(channels, channelType)

    override fun clearCache() {
        channelRepositoryCore.clearCache()
    }
}
