package cz.garrolix.androidtv.channel.sort

import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter
import cz.garrolix.android.entities.playbase.Channel
import kotlin.math.max
import kotlin.math.min

/**
 * The channels in their new order. A move shifts the channels between the old and the new index,
 * so every card in that range is bound again and shows its new number.
 */
class ChannelSortAdapter(
    presenter: Presenter,
    columns: Int,
    private val channelType: Channel.ChannelType
) : ObjectAdapter(presenter) {

    val data = mutableListOf<Channel>()

    /**
     * The channel selected last while nothing was being moved, so the one picked up by a click.
     */
    private var lastSelectedChannel: Channel? = null

    override fun size(): Int = data.size

    override fun get(position: Int): Channel? = data.getOrNull(position)

    fun setData(channels: List<Channel>) {
        data.clear()
        data.addAll(channels)
        notifyChanged()
    }

    fun indexOf(channel: Channel): Int = data.indexOf(channel)

    fun setLastSelectedChannel(channel: Channel) {
        lastSelectedChannel = channel
    }

    /**
     * Moves the channel picked up last to [newPosition].
     */
    fun move(newPosition: Int) {
        val channel = lastSelectedChannel ?: return
        move(data.indexOf(channel), newPosition)
    }

    fun move(fromPosition: Int, toPosition: Int) {
        if (fromPosition !in data.indices || toPosition !in data.indices || fromPosition == toPosition) return

        val channel = data.removeAt(fromPosition)
        data.add(toPosition, channel)
        val start = min(fromPosition, toPosition)
        notifyItemRangeChanged(start, max(fromPosition, toPosition) - start + 1)
    }

    /**
     * Index of the channel shown with the given number: numbering starts at 1 for TV and at 501 for
     * radio, as on the cards. Returns -1 for a number outside the list.
     */
    fun indexOfModelByChannelPosition(position: Int): Int {
        val index = position - positionOffset()
        return if (index in data.indices) index else -1
    }

    fun serialize(): ChannelSortRequestData = ChannelSortRequestData(data.toList(), channelType)

    private fun positionOffset(): Int = if (channelType == Channel.ChannelType.RADIO) 501 else 1
}
