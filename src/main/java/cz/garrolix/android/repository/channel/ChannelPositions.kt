package cz.garrolix.android.repository.channel

import cz.garrolix.android.entities.playbase.Channel
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Channel numbers as shown to the user: positions count from 1 in playlist order, so the third
 * channel of the list has position 3. They are filled whenever the channel list is loaded and
 * emptied when the channel cache is cleared.
 */
@Singleton
class ChannelPositions @Inject constructor() {

    private var channels: List<Channel> = emptyList()
    private var positions: Map<String, Int> = emptyMap()

    @Synchronized
    fun update(channels: List<Channel>) {
        if (channels == this.channels) return
        val newPositions = HashMap<String, Int>(channels.size)
        // A repeated id keeps its first position.
        channels.forEachIndexed { index, channel -> newPositions.getOrPut(channel.id) { index + 1 } }
        this.channels = channels
        positions = newPositions
    }

    @Synchronized
    fun getNullablePosition(channel: Channel): Int? = positions[channel.id]

    /**
     * UNKNOWN_POSITION (-1) for a channel that is not in the loaded list.
     */
    fun getPosition(channel: Channel): Int = getNullablePosition(channel) ?: UNKNOWN_POSITION

    @Synchronized
    fun getChannel(position: Int): Channel? = channels.getOrNull(position - 1)

    @Synchronized
    fun invalidate() {
        channels = emptyList()
        positions = emptyMap()
    }

    companion object {
        const val UNKNOWN_POSITION = -1
    }
}
