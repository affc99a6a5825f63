/*
 * Builds a Leanback object adapter whose items are shown through data-binding layouts. A single
 * private presenter routes view creation and binding back into this adapter, which inflates the
 * layout from getItemLayoutRes and hands each binding to subclass hooks. At creation the root view
 * gets focus and key listeners that pass a null item, and each bind replaces them with listeners
 * that carry the bound item. On focus gain, the bind-time listener can also ask the host for more
 * items through onLoadNextItems, gated by getPagingStatus and a fixed distance from the end of the
 * list.
 */
package cz.garrolix.androidtv.component.leanback.adapter

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.SinglePresenterSelector

abstract class BindingLeanbackArrayAdapter<I, B: ViewDataBinding> : LeanbackArrayAdapter<I>() {

    var rowIndex: Int = 0
    var onUpPressedOnTop: (() -> Unit)? = null

    /**
     * Polled on every focus gain of a bound item, and only READY lets the adapter request more
     * items; it defaults to READY.
     */
    var getPagingStatus: () -> PagingStatus = { PagingStatus.READY }
    /**
     * While null, no paging check runs. It receives the current number of loaded items, not a
     * fixed page size.
     */
    var onLoadNextItems: ((pageSize: Int) -> Unit)? = null

    /**
     * Installs the presenter in the constructor, so every item, whatever its type, goes through
     * createViewHolder and bindViewHolder below.
     */
    init {
        this.setPresenterSelector(
            SinglePresenterSelector(BindingPresenter<I>(
                { viewGroup -> createViewHolder(viewGroup) },
                { viewHolder, item -> bindViewHolder(viewHolder, item)}
            )))
    }

    protected abstract fun getItemLayoutRes(): Int

    /**
     * Subclasses return true to keep running the focus listener the view had at its first bind,
     * next to this adapter's own listener.
     */
    open fun needsToPreserveFocusZoom(): Boolean {
        return false
    }

    private fun createViewHolder(viewGroup: ViewGroup): BindingViewHolder<B> {
        val binding = DataBindingUtil.inflate<B>(LayoutInflater.from(viewGroup.context), getItemLayoutRes(), viewGroup, false)

        val view = binding.getRoot()
        view.isFocusable = true
        view.isFocusableInTouchMode = true

        // Set before the view has an item, so hooks see a null item until bindViewHolder swaps
        // this listener out.
        view.setOnFocusChangeListener { _, _ ->
            onFocusChanged(null, binding, view.isFocused)
        }

        // Reports the freshly inflated view's focus state once, with no item, before any data is
        // bound.
        onInitialFocus(null, binding, view.isFocused)

        view.setOnKeyListener { _, _, keyEvent ->
            onKeyPressed(null, binding, keyEvent)
        }
        onBindingCreated(viewGroup, binding)
        return BindingViewHolder(binding)
    }

    open fun onBindingCreated(viewGroup: ViewGroup, binding: B) {}

    open fun onKeyPressed(item: I?, binding: B, keyEvent: KeyEvent): Boolean = false

    open fun onInitialFocus(item: I?, binding: B, isFocused: Boolean) {
        onFocusChanged(item, binding, isFocused)
    }

    open fun onFocusChanged(item: I?, binding: B, isFocused: Boolean) {}

    open fun notifyItemChanged(item: I) {
        // Looks the item up by equality; an item not in the list is ignored, otherwise one
        // position is redrawn.
        indexOf(item)?.let { notifyItemRangeChanged(it, 1) }
    }

    private fun bindViewHolder(viewHolder: Presenter.ViewHolder, item: I) {
        // Views not made by createViewHolder are left as they are.
        val customViewHolder = viewHolder as? BindingViewHolder<B> ?: return
        val binding = customViewHolder.binding
        val view = viewHolder.view

        // Captures the listener the view held at its first bind (the one set at creation, wrapped
        // by the bridge adapter's focus zoom) so it can be chained when focus zoom must be preserved.
        val origFocusChangeListener = customViewHolder.origFocusChangeListener
            ?: view.onFocusChangeListener.also { customViewHolder.origFocusChangeListener = it }
        view.setOnFocusChangeListener { _, hasFocus ->
            if (needsToPreserveFocusZoom()) {
                origFocusChangeListener?.onFocusChange(view, view.isFocused)
            }

            // Request the next page once focus gets close to the end of the loaded items
            if (hasFocus && onLoadNextItems != null) {
                if (getPagingStatus() == PagingStatus.READY) {
                    val size = dataImmutable.size
                    val number = dataImmutable.indexOf(item) + 1
                    // With 20 items and focus on index 14, number is 15 and 20 - 15 = 5, within
                    // the threshold of 6, so more items are requested; on index 12 the gap is 7
                    // and nothing happens.
                    if (size - number <= PAGING_THRESHOLD_NEXT_ITEMS) {
                        onLoadNextItems?.invoke(size)
                    }
                }
            }

            // Runs after the paging check, so hooks still see every focus change together with the
            // bound item.
            onFocusChanged(item, binding, view.isFocused)
        }

        view.setOnKeyListener { _, _, keyEvent ->
            onKeyPressed(item, binding, keyEvent)
        }

        onItemBind(item, binding)
    }

    abstract fun onItemBind(item: I, binding: B)

    private class BindingPresenter<I>(
            val createCallback: (ViewGroup) -> ViewHolder,
            val bindCallback: (Presenter.ViewHolder, I) -> Unit
    ) : Presenter() {
        override fun onCreateViewHolder(viewGroup: ViewGroup): Presenter.ViewHolder {
            return createCallback.invoke(viewGroup)
        }

        override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
            bindCallback.invoke(viewHolder, item as I)
        }

        override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        }
    }

    /**
     * Keeping origFocusChangeListener on the holder lets it survive when the recycled view is
     * rebound to other items.
     */
    class BindingViewHolder<B: ViewDataBinding>(val binding: B) : Presenter.ViewHolder(binding.getRoot()) {
        internal var origFocusChangeListener: View.OnFocusChangeListener? = null
    }

    companion object {
        private val PAGING_THRESHOLD_NEXT_ITEMS = 6
    }
}
