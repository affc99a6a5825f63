/*
 * Backs a Leanback grid with an in-memory list of live playables. setupData replaces the whole
 * list and notifies a full change, while notifyUpdate only marks every existing item as changed.
 * All lookups by index, by equal model or by channel position read the same list.
 */
package cz.garrolix.androidtv.channel.grid

import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.repository.channel.ChannelPositions

class ChannelGridAdapter(
    private val channelPositions: ChannelPositions,
    presenter: Presenter
) : ObjectAdapter(presenter) {

    val data = mutableListOf<LivePlayable>()

    override fun size(): Int { return data.size }
    override fun get(position: Int): LivePlayable { return data[position] }

    fun setupData(data: List<LivePlayable>) {
        this.data.clear()
        this.data.addAll(data)
        notifyChanged()
    }

    fun notifyUpdate() {
        // Redraws the items in place without changing the count; with an empty list the range is
        // zero.
        notifyItemRangeChanged(0, size())
    }

    fun indexOf(model: LivePlayable): Int { return data.indexOf(model) }
    fun getOrNull(index: Int?): LivePlayable? { return index?.let { data.getOrNull(it) } }

    /**
     * Scans in list order and asks ChannelPositions for each channel, returning the first match or
     * -1.
     */
    fun indexOfModelByChannelPosition(position: Int): Int {
        data.forEachIndexed { index, model ->
            if (channelPositions.getPosition(model.channel) == position) {
                return index
            }
        }
        return -1
    }
}
