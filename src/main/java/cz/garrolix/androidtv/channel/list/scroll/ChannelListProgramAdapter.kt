/*
 * Shows the programmes beside the repository's current one for the current channel. Left shifts
 * each position one back and Right one forward, and both report the repository's item count so all
 * lists line up by position. Edge placeholders fill the slots that fall outside the repository.
 */
package cz.garrolix.androidtv.channel.list.scroll

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.androidtv.channel.epg.ChannelEpgItem
import cz.garrolix.androidtv.channel.epg.ChannelEpgRepository
import cz.garrolix.androidtv.channel.list.item.ProgramView
import javax.inject.Inject

sealed class ChannelListProgramAdapter : RecyclerView.Adapter<ChannelListProgramAdapter.ViewHolder>() {

    protected abstract val repository: ChannelEpgRepository

    protected abstract fun getItem(channel: Channel, position: Int): ChannelEpgItem?

    class Left @Inject constructor(
        override val repository: ChannelEpgRepository
    ) :  ChannelListProgramAdapter() {

        // With 3 items, position 0 gets the left placeholder and position 2 reads repository item
        // 1.
        override fun getItem(channel: Channel, position: Int): ChannelEpgItem? =
            if (itemCount == 0 || position == 0) ChannelEpgItem.EdgeMock.Left(channel)
            else repository.getItemAt(position.dec())

    }

    class Right @Inject constructor(
        override val repository: ChannelEpgRepository
    ) : ChannelListProgramAdapter()  {

        /**
         * With 3 items, position 2 gets the right placeholder and position 0 reads repository item
         * 1.
         */
        override fun getItem(channel: Channel, position: Int): ChannelEpgItem? =
            if (itemCount == 0 || position == itemCount.dec()) ChannelEpgItem.EdgeMock.Right(channel)
            else repository.getItemAt(position.inc())

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder( ProgramView(parent.context).also { it.isFocusable = false })

    /**
     * Without a current channel or item the row is left unbound.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val channel = repository.currentChannel ?: return
        val item = getItem(channel, position) ?: return
        holder.bind(item)
    }

    override fun getItemCount(): Int = repository.getItemCount()

    inner class ViewHolder(itemView: ProgramView) : RecyclerView.ViewHolder(itemView) {
        // Anything other than a ChannelEpgItem is ignored.
        fun bind(item: Any) {
            (item as? ChannelEpgItem)?.let { (itemView as ProgramView).bind(it) }
        }
    }
}
