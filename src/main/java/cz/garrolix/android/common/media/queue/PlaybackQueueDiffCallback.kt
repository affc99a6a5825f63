package cz.garrolix.android.common.media.queue

import androidx.recyclerview.widget.DiffUtil

import cz.garrolix.android.entities.playable.Playable

/**
 * Compares two queues. An item keeps its place when kind and id match; its content is unchanged
 * when the playables are equal.
 */
class PlaybackQueueDiffCallback(
        private val oldQueue: List<Playable>,
        private val newQueue: List<Playable>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldQueue.size

    override fun getNewListSize(): Int = newQueue.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldQueue[oldItemPosition]
        val newItem = newQueue[newItemPosition]
        return oldItem.javaClass == newItem.javaClass && oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldQueue[oldItemPosition] == newQueue[newItemPosition]
    }
}
