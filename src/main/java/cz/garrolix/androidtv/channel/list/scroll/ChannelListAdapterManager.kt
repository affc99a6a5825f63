/*
 * Coordinates the four channel-list adapters: two program adapters fed from the EPG repository and
 * two channel adapters fed from an index-to-channel map. setupProgramAdapters connects the
 * repository with a notifier that forwards each change to both program adapters, and cleanup
 * disconnects it again. setupChannelAdapters rebuilds the map shared by the top and bottom
 * adapters, and the position lookups read from it. The remaining queries scan repository.items in
 * order and return the first item that matches.
 */
package cz.garrolix.androidtv.channel.list.scroll

import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.android.common.extensions.findKeyByValue
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.entities.extensions.isLive
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.repository.channel.ChannelPositions
import cz.garrolix.androidtv.channel.epg.ChannelEpgItem
import cz.garrolix.androidtv.channel.epg.ChannelEpgRepository
import javax.inject.Inject
import kotlin.math.max
import timber.log.Timber

//region AdapterManager
class ChannelListAdapterManager @Inject constructor(
        private val timeInfo: TimeInfo,
        private val repository: ChannelEpgRepository,
        private val channelPositions: ChannelPositions,
        val leftAdapter: ChannelListProgramAdapter.Left,
        val rightAdapter: ChannelListProgramAdapter.Right,
        val topAdapter: ChannelListChannelAdapter,
        val bottomAdapter: ChannelListChannelAdapter,

){
    /**
     * Keys are list positions from 0, kept in insertion order, and mapped to the channel at that
     * position.
     */
    private val channelIndexes = linkedMapOf<Int, LivePlayable>()
    private val adapterConfiguration = ChannelEpgRepository.Configuration(false, 1, false)

    //region Program adapters
    fun setupProgramAdapters(changeObserver: ChannelEpgRepository.ChangeObserver){
        // notifier is declared below, but property initializers run during construction, so it is
        // already set by the time this method can be called.
        repository.connect(adapterConfiguration, notifier, changeObserver)
    }

    /**
     * Each callback passes the same positions to both program adapters, so those adapters must
     * show the repository's list in the same order.
     */
    private val notifier = object : ChannelEpgRepository.Notifier {
        override fun onChanged() {
            Timber.d("#ChannelEpg #Notify onChanged()")
            onProgramAdapters { it.notifyDataSetChanged() }
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            Timber.d("#ChannelEpg #Notify onChanged($position, $count, $payload)")
            onProgramAdapters { it.notifyItemRangeChanged(position, count, payload) }
        }

        override fun onInserted(position: Int, count: Int) {
            Timber.d("#ChannelEpg #Notify onInserted($position, $count)")
            onProgramAdapters { it.notifyItemRangeInserted(position, count) }
        }

        override fun onRemoved(position: Int, count: Int) {
            Timber.d("#ChannelEpg #Notify onRemoved($position, $count)")
            onProgramAdapters { it.notifyItemRangeRemoved(position, count) }
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            Timber.d("#ChannelEpg #Notify onMoved($fromPosition, $toPosition)")
            onProgramAdapters { it.notifyItemMoved(fromPosition, toPosition) }
        }
    }

    private fun onProgramAdapters(callback: (RecyclerView.Adapter<*>) -> Unit){
        callback(leftAdapter)
        callback(rightAdapter)
    }
    //endregion

    fun onDataUpdated() {
        // Refreshes channel rows around the last queried one. With lastQueriedPosition 10 and 8
        // channels, start is 6 and the count is 8.
        val start = max(0, topAdapter.lastQueriedPosition - channelIndexes.size / 2)
        // The count is the whole channel list size, not the number of rows left after start.
        val itemCount = channelIndexes.size
        topAdapter.notifyItemRangeChanged(start, itemCount)
        bottomAdapter.notifyItemRangeChanged(start, itemCount)
        // Every program item is marked changed, not just the ones around the last queried channel.
        onProgramAdapters { it.notifyItemRangeChanged(0, repository.getItemCount()) }
    }

    //region Cleanup
    fun cleanup() {
        repository.disconnect()
    }
    //endregion




    //region Position mapping
    fun setupChannelAdapters(channels: List<LivePlayable>) {
        // Keys are list indexes from 0. A repeated call replaces all previous entries.
        channelIndexes.clear()
        channels.forEachIndexed { position, channel ->
            channelIndexes[position] = channel
        }

        // Both channel adapters are handed the same map that the lookups below use.
        topAdapter.setup(channelIndexes)
        bottomAdapter.setup(channelIndexes)
    }

    fun getChannelByPosition(channelPosition: Int): LivePlayable? {
        // Positions outside the map, such as -1 or the list size, give null.
        return if (channelIndexes.containsKey(channelPosition)) {
            channelIndexes[channelPosition]
        } else null
    }

    /**
     * The argument is compared with channelPositions.getPosition of each channel, and the result
     * is the map key of the matching entry, or -1 when no channel matches.
     */
    fun getChannelIndexByChannelNumber(channelPosition: Int) =
        channelIndexes.findKeyByValue { channelPositions.getPosition(it.channel) == channelPosition} ?: -1
    //endregion

    //region Other
    fun getLiveItem(): ChannelEpgItem? =
            repository.items.find { it is ChannelEpgItem.NoDataMock || (it is ChannelEpgItem.Data && it.program.isLive(timeInfo)) }

    /**
     * Uses the same test as getLiveItem but returns the index, and null when no NoDataMock or live
     * Data item exists.
     */
    val liveItemPosition: Int? get() {
        repository.items.forEachIndexed { index, item ->
            if (item is ChannelEpgItem.NoDataMock || (item is ChannelEpgItem.Data && item.program.isLive(timeInfo))) {
                return index
            }
        }
        return null
    }

    fun getPlayablePosition(playable: BroadcastPlayable?): Int? {
        // A null playable, or one without a program, gives null at once.
        val playableProgram = playable?.program ?: return null
        repository.items.forEachIndexed { index, item ->
            val itemProgram =
                (item as? ChannelEpgItem.Data)?.program ?: return@forEachIndexed
            if (itemProgram == playableProgram) {
                return index
            }
        }
        return null
    }

    fun getItemByPosition(position: Int) =
            repository.getItemAtOrNull(position)

    fun setChangeObserver(changeObserver: ChannelEpgRepository.ChangeObserver) {
        // Replaces the observer that was passed to the repository in setupProgramAdapters.
        repository.changeObserver = changeObserver
    }

    /**
     * Returns the first loading placeholder in the list, or null if there is none.
     */
    fun findLoadingMock(): ChannelEpgItem.LoadingMock? =
        repository.items.find { it is ChannelEpgItem.LoadingMock } as? ChannelEpgItem.LoadingMock
    //endregion
}
//endregion
