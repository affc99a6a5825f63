/*
 * Feeds channel rows to a RecyclerView that scrolls endlessly, reporting a huge item count and
 * mapping each position onto the channel map by modulo.
 */
package cz.garrolix.androidtv.channel.list.scroll

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.channel.list.item.ChannelView
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ChannelListChannelAdapter @Inject constructor(
    @ApplicationContext private val appContext: Context
) : RecyclerView.Adapter<ChannelListChannelAdapter.ViewHolder>() {

    /**
     * Must stay above lastQueriedPosition, whose initialiser calls getItemCount; declared later it
     * would still be 0 and dividing by it would throw.
     */
    private val channelH = appContext.resources.getDimensionPixelSize(R.dimen.channel_list_channel_height)

    private var indexes: LinkedHashMap<Int, LivePlayable> = LinkedHashMap()

    var lastQueriedPosition = itemCount
        private set

    /**
     * Keeps the caller's map itself, not a copy, and redraws every row.
     */
    fun setup(indexesReference: LinkedHashMap<Int, LivePlayable>) {
        indexes = indexesReference
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ChannelView(parent.context)
        view.isFocusable = false
        return ViewHolder(view)
    }

    /**
     * Counts distinct channels, whereas getItemCount divides Int.MAX_VALUE by the row height so
     * all rows together stay within Int pixels; 100 px rows give 21,474,836 positions.
     */
    val realItemCount: Int
        get() = indexes.size

    // Very large count so the channel list can be scrolled around endlessly
    override fun getItemCount(): Int = Int.MAX_VALUE / channelH

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        lastQueriedPosition = position
        if (indexes.size > 0) {
            // With 5 channels, position 12 reads key 2; a key absent from the map leaves the row
            // unbound.
            val index = position % indexes.size
            indexes[index]?.let { holder.bind(it) }
        }
    }

    inner class ViewHolder(itemView: ChannelView) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: LivePlayable) {
            (itemView as ChannelView).bindView(item)
        }
    }
}
