/*
 * Serves a leanback row from one of two sources, chosen by mode: the channel EPG repository in
 * INFINITE mode or the playback queue in QUEUE mode, while UNSET shows nothing. setQueueMode and
 * setInfiniteMode connect the chosen source and disconnect the other one. Each connection uses a
 * notifier that passes the source's change callbacks on to this adapter's notify methods. size,
 * get, getId and indexOf all branch on mode and delegate to the active source. cleanup disconnects
 * the active source and returns to UNSET.
 */
package cz.garrolix.androidtv.player.epg

import androidx.leanback.widget.ObjectAdapter
import androidx.recyclerview.widget.ListUpdateCallback

import cz.garrolix.android.common.media.queue.Mode
import cz.garrolix.android.common.media.queue.PlaybackQueue
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.TsPlayable
import cz.garrolix.androidtv.channel.epg.ChannelEpgItem
import cz.garrolix.androidtv.channel.epg.ChannelEpgRepository

import javax.inject.Inject

import timber.log.Timber

/**
 * ObjectAdapter for local EPG data, backed either by the channel EPG repository
 * or by the playback queue.
 */
class LocalEpgAdapter @Inject constructor(
        private val repository: ChannelEpgRepository,
        private val queue: PlaybackQueue) : ObjectAdapter(LocalEpgCardPresenter()) {

    /**
     * Readable from outside, but changed only by the two set methods and cleanup; UNSET yields
     * size 0, null items and id -1.
     */
    var mode: Mode = Mode.UNSET
        private set

    /**
     * Passed to the repository on each connect in INFINITE mode.
     */
    private val adapterConfiguration = ChannelEpgRepository.Configuration(
            includeEdgeMocks = true,
            loadingMockCount = 5,
            loadingMocksOnlyForNonLiveTransition = true)

    /**
     * Repository callbacks: the onChanged with no arguments becomes a full notifyChanged, and each
     * of the others maps to its range notification, all of them logged.
     */
    private val infiniteNotifier = object : ChannelEpgRepository.Notifier {

        override fun onChanged() {
            Timber.d("#ChannelEpg #Notify onChanged()")
            notifyChanged()
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            Timber.d("#ChannelEpg #Notify onChanged($position, $count, $payload)")
            notifyItemRangeChanged(position, count, payload)
        }

        override fun onInserted(position: Int, count: Int) {
            Timber.d("#ChannelEpg #Notify onInserted($position, $count)")
            notifyItemRangeInserted(position, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            Timber.d("#ChannelEpg #Notify onRemoved($position, $count)")
            notifyItemRangeRemoved(position, count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            Timber.d("#ChannelEpg #Notify onMoved($fromPosition, $toPosition)")
            notifyItemMoved(fromPosition, toPosition)
        }
    }

    /**
     * Same mapping as infiniteNotifier for queue changes, without logging and without a whole-list
     * refresh.
     */
    private val queueNotifier = object : ListUpdateCallback {

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            notifyItemRangeChanged(position, count, payload)
        }

        override fun onInserted(position: Int, count: Int) {
            notifyItemRangeInserted(position, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            notifyItemRangeRemoved(position, count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            notifyItemMoved(fromPosition, toPosition)
        }
    }

    init {
        setHasStableIds(true)
    }

    override fun getId(position: Int): Long {
        return when (mode) {
            // Repository items are identified by hashing their equalKey, and queue items by
            // hashing the item itself.
            Mode.INFINITE -> repository.getItemAt(position).equalKey.hashCode().toLong()
            Mode.QUEUE -> queue.getItemAt(position).hashCode().toLong()
            Mode.UNSET -> -1L
        }
    }

    /**
     * Setup view in a queue data mode.
     */
    fun setQueueMode() {
        // The guard makes repeated calls no-ops, so connect is not called again while already in
        // QUEUE mode.
        if (mode != Mode.QUEUE) {
            Timber.d("#adapter setQueueMode")
            mode = Mode.QUEUE
            queue.connect(queueNotifier)
            repository.disconnect()
        }
    }

    /**
     * Setup view in a infinite data mode.
     */
    fun setInfiniteMode(changeObserver: ChannelEpgRepository.ChangeObserver) {
        // When already INFINITE the call returns early, and the given changeObserver is not passed
        // to the repository.
        if (mode != Mode.INFINITE) {
            Timber.d("#adapter setInfiniteMode")
            mode = Mode.INFINITE
            queue.disconnect()
            repository.connect(adapterConfiguration, infiniteNotifier, changeObserver)
        }
    }

    override fun size(): Int {
        return when (mode) {
            Mode.INFINITE -> repository.getItemCount()
            Mode.QUEUE -> queue.getItemCount()
            Mode.UNSET -> 0
        }
    }

    override fun get(position: Int): Any? {
        return when (mode) {
            Mode.INFINITE -> repository.getItemAt(position)
            Mode.QUEUE -> queue.getItemAt(position)
            Mode.UNSET -> null
        }
    }

    fun indexOf(obj: Any?): Int {
        return when (mode) {
            Mode.INFINITE -> when {
                obj is TsPlayable -> repository.indexOfPlayable(obj)
                obj is ChannelEpgItem -> repository.indexOf(obj)
                else -> -1
            }
            // A null index from the queue, or an object that is not a Playable, gives -1, the same
            // not-found value as the other modes.
            Mode.QUEUE -> if (obj is Playable) queue.indexOfItem(obj) ?: -1 else -1
            Mode.UNSET -> -1
        }
    }

    fun cleanup() {
        when (mode) {
            Mode.INFINITE -> repository.disconnect()
            Mode.QUEUE -> queue.disconnect()
            else -> {}
        }
        // After this, either set method reconnects, because mode no longer matches.
        mode = Mode.UNSET
    }
}
