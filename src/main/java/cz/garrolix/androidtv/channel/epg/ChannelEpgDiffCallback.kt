package cz.garrolix.androidtv.channel.epg

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs two snapshots of the channel EPG items. Items match by their own equality (kind and key);
 * a matching item keeps its content only while it stays on the same channel.
 */
class ChannelEpgDiffCallback(
    private val oldItems: List<ChannelEpgItem>,
    private val newItems: List<ChannelEpgItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem == newItem && oldItem.channel == newItem.channel
    }
}
