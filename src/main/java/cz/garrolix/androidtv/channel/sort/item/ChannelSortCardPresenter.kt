/*
 * Supplies cards for a Leanback channel-sorting row. It creates ChannelSortCardView instances and
 * binds each Channel item with a one-based display position derived from its index in the adapter.
 * The adapter field must be assigned before binding, or every card receives -1.
 */
package cz.garrolix.androidtv.channel.sort.item

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.androidtv.channel.sort.ChannelSortAdapter

class ChannelSortCardPresenter
constructor(
    private val context: Context,
    private val channelType: Channel.ChannelType
) : Presenter() {

    var adapter: ChannelSortAdapter? = null

    // Radio channels are numbered from 501 and all other types from 1, so radio index 3 becomes
    // 504.
    private val positionOffset: Int
        get() = if (channelType == Channel.ChannelType.RADIO) 501 else 1

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(ChannelSortCardView(context))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        val channel = item as? Channel ?: return
        val cardView = (viewHolder?.view as? ChannelSortCardView) ?: return
        // Items that are not Channels and views that are not ChannelSortCardView are skipped
        // without binding.
        cardView.bind(channel, adapter?.indexOf(channel)?.plus(positionOffset) ?: -1)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
