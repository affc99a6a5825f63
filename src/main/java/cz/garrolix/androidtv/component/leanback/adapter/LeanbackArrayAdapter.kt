/*
 * Keeps a list of items for a Leanback ObjectAdapter and turns list replacements into fine-grained
 * change events. update diffs the current list against a new one using the overridable identity
 * and content checks, swaps the contents, lets subclasses react through onDataChanged and then
 * dispatches inserts, removals, moves and changes as adapter notifications. Lookups and clear work
 * directly on the same backing list.
 */
package cz.garrolix.androidtv.component.leanback.adapter

import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback

open class LeanbackArrayAdapter<T>: androidx.leanback.widget.ObjectAdapter {

    protected val data = mutableListOf<T>()
    /**
     * A cast of the same mutable list, not a copy, so it reflects every later change.
     */
    val dataImmutable = data as List<T>
    private val diffUpdateCallback = DiffUpdateCallback()

    constructor(presenterSelector: PresenterSelector): super(presenterSelector)

    constructor(presenter: Presenter): super(presenter)

    constructor()

    /**
     * Both checks default to equality; overriding areItemsTheSame to match by identity makes
     * edited items show up as changes rather than a removal plus an insertion.
     */
    protected open fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
    protected open fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    override fun size() = data.size

    override fun get(position: Int) = data[position]

    fun update(newItems: List<T>) {
        // The diff must run before data is cleared, because Diff reads the live list as its old
        // side.
        val result = DiffUtil.calculateDiff(Diff(data, newItems))
        data.clear()
        data.addAll(newItems)
        // Called before notifications go out, so subclass state already matches the new list when
        // views rebind.
        onDataChanged(newItems)
        result.dispatchUpdatesTo(diffUpdateCallback)
    }

    fun clear() {
        data.clear()
        onDataChanged(listOf())
        // Signals a full reset instead of a ranged removal.
        notifyChanged()
    }

    fun find(predicate: (T) -> Boolean): T? {
        for (item in data) {
            if (predicate(item)) {
                return item
            }
        }
        return null
    }

    /**
     * Both indexOf variants return null instead of -1 when nothing matches.
     */
    fun indexOf(predicate: (T) -> Boolean): Int? {
        val index = data.indexOfFirst(predicate)
        return if (index < 0) null else index
    }

    fun indexOf(item: T?): Int? {
        val index = data.indexOf(item)
        return if (index < 0) null else index
    }

    fun refreshAllItems() {
        notifyItemRangeChanged(0, data.size)
    }

    protected open fun onDataChanged(newItems: List<T>) {
    }

    inner class Diff(private val oldList: List<T>, private val newList: List<T>) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return this@LeanbackArrayAdapter.areItemsTheSame(oldList[oldItemPosition], newList[newItemPosition])
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return this@LeanbackArrayAdapter.areContentsTheSame(oldList[oldItemPosition], newList[newItemPosition])
        }
    }

    inner class DiffUpdateCallback : ListUpdateCallback {

        override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position, count)

        override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position, count)

        override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition, toPosition)

        /**
         * The payload is dropped, so changed items are always rebound in full.
         */
        override fun onChanged(position: Int, count: Int, payload: Any?) = notifyItemRangeChanged(position, count)
    }

}
