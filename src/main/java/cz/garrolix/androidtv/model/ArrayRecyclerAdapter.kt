package cz.garrolix.androidtv.model

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Generic class for RecyclerView adapter. Declares common methods for array data adapters.
 * @param I type of item
 * @param B type of data binding in view holder
 */
abstract class ArrayRecyclerAdapter<I : Any, B : ViewDataBinding> : RecyclerView.Adapter<ArrayRecyclerAdapter.BindingViewHolder<I, B>>() {

    /**
     * Method is supposed to compare contents of two items.
     * @return true if contents of objects equals
     */
    protected open fun areContentsTheSame(oldItem: I, newItem: I): Boolean = oldItem == newItem

    /**
     * Method is supposed to compare two objects.
     * Objects should have some kind of id to fulfill this method
     * (e.g. user.id == user.id) - only data changed otherwise (e.g. a different user.name).
     * @return true if two items are same objects
     */
    protected open fun areItemsTheSame(oldItem: I, newItem: I): Boolean = oldItem == newItem

    protected abstract fun getItemLayoutRes(): Int

    var onItemClickListener: ((I, View, B, Int) -> Unit)? = null
    var onItemFocusChangeListener: ((I, View, B, Int, Boolean) -> Unit)? = null
    var onItemKeyListener: ((I, View, B, Int, KeyEvent) -> Boolean)? = null

    /**
     * Single source of truth for item count and binding; every mutator below must send the
     * matching notify call.
     */
    protected val data: MutableList<I> = mutableListOf()

    /**
     * The contents of the list as a read-only list.
     */
    val dataImmutable: List<I>
        get() = data

    /**
     * Override this if you want `(ItemClicked, View, Binding, Int) -> Unit` lambda to be really clickable. Usually you want to return `view.root` and this method is already implemented so you don't have to do nothing. :)
     * @param binding databinding. Should be some kind of view
     * @return object view itself or some child that will be clickable
     */
    open fun setupOnItemClickListenerTarget(binding: B): View {
        return binding.root
    }

    /**
     * Binds the item to the view holder's binding, like
     *
     * ```
     * override fun onItemBind(item: I, position: Int, binding: B) {
     *     binding.<target> = ...
     * }
     * ```
     */
    abstract fun onItemBind(item: I, position: Int, binding: B)

    fun update(newItems: List<I>) {
        // Diff reads data directly, so the diff has to be computed before data is cleared;
        // dispatching afterwards keeps getItemCount in step with the new list.
        val result = DiffUtil.calculateDiff(Diff(data, newItems))
        data.clear()
        data.addAll(newItems)
        result.dispatchUpdatesTo(this)
    }

    fun setData(newData: Collection<I>) {
        data.clear()
        data.addAll(newData)
        // Full refresh with no item animations; use update for animated changes.
        notifyDataSetChanged()
    }

    fun add(item: I) {
        data.add(item)
        notifyItemInserted(data.size - 1)
    }

    fun addAll(items: Collection<I>) {
        data.addAll(items)
        // Start index is the size before adding, e.g. 3 items plus 2 new gives a range starting at
        // 3 with count 2.
        notifyItemRangeInserted(data.size - items.size, items.size)
    }

    fun addAll(items: Array<I>) {
        addAll(items.toList())
    }

    fun find(predicate: (I) -> Boolean): I? = data.find(predicate)

    /**
     * Returns null instead of -1 when nothing matches.
     */
    fun indexOf(predicate: (I) -> Boolean): Int? = data.indexOfFirst(predicate).takeIf { it >= 0 }

    fun indexOf(item: I?): Int? = data.indexOf(item).takeIf { it >= 0 }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<I, B> {
        // Not attached here because RecyclerView adds the view itself.
        val binding: B = DataBindingUtil.inflate(LayoutInflater.from(parent.context), getItemLayoutRes(), parent, false)
        return BindingViewHolder(binding, setupOnItemClickListenerTarget(binding))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<I, B>, position: Int) {
        // Listeners are copied at bind time, so a listener changed later reaches a holder only
        // once it is bound again.
        holder.onItemClickListener = onItemClickListener
        holder.onItemFocusChangeListener = onItemFocusChangeListener
        holder.onItemKeyListener = onItemKeyListener
        holder.bind(data[position]) {
            onItemBind(data[position], position, holder.binding)
        }
    }

    class BindingViewHolder<I, B : ViewDataBinding>(val binding: B, private val onItemClickListenerTarget: View) : RecyclerView.ViewHolder(binding.root) {

        var boundItem: I? = null
        var onItemClickListener: ((I, View, B, Int) -> Unit)? = null
        var onItemFocusChangeListener: ((I, View, B, Int, Boolean) -> Unit)? = null
        var onItemKeyListener: ((I, View, B, Int, KeyEvent) -> Boolean)? = null

        fun bind(item: I, callback: (I) -> Unit) {
            boundItem = item
            onItemClickListenerTarget.setOnClickListener {
                // bindingAdapterPosition is read when the event fires, so it reflects moves since
                // binding and is NO_POSITION once the item is removed.
                onItemClickListener?.invoke(item, it, binding, bindingAdapterPosition)
            }
            itemView.setOnFocusChangeListener { _, _ ->
                onItemFocusChangeListener?.invoke(item, itemView, binding, bindingAdapterPosition, itemView.isFocused)
            }
            itemView.setOnKeyListener { _, _, keyEvent ->
                onItemKeyListener?.invoke(item, itemView, binding, bindingAdapterPosition, keyEvent) ?: false
            }
            callback(item)
        }
    }

    /**
     * Inner so the callbacks reach the adapter's overridable comparisons.
     */
    inner class Diff(
            private val oldList: List<I>,
            private val newList: List<I>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return this@ArrayRecyclerAdapter.areItemsTheSame(oldList[oldItemPosition], newList[newItemPosition])
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return this@ArrayRecyclerAdapter.areContentsTheSame(oldList[oldItemPosition], newList[newItemPosition])
        }
    }
}
