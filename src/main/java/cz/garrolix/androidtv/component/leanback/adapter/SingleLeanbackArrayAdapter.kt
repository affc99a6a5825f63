/*
 * Shows items through plain views instead of bindings. A private presenter calls onCreateView to
 * build each view and wraps it in a basic holder, then calls onBindView with the item and that
 * view on every bind. Subclasses supply only these two methods, while list handling and change
 * notifications come from LeanbackArrayAdapter.
 */
package cz.garrolix.androidtv.component.leanback.adapter

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.SinglePresenterSelector

/**
 * Adapter with SinglePresenterSelector that uses onCreateView & onBindView instead of ViewHolder
 */
abstract class SingleLeanbackArrayAdapter<I, V: View> : LeanbackArrayAdapter<I>() {

    init {
        this.setPresenterSelector(
            SinglePresenterSelector(GenericPresenter<I, V>(
                { viewGroup -> onCreateView(viewGroup) },
                { item, viewHolder -> onBindView(item, viewHolder) }
            )))
    }

    abstract fun onCreateView(parent: ViewGroup): V

    abstract fun onBindView(item: I, view: V)

    private class GenericPresenter<I, V: View>(
            val createCallback: (ViewGroup) -> V,
            val bindCallback: (I, V) -> Unit
    ) : Presenter() {
        override fun onCreateViewHolder(viewGroup: ViewGroup): Presenter.ViewHolder {
            val view = createCallback(viewGroup)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
            // Null items and holders are skipped, so onBindView is never called with a null item.
            if(item == null) return
            val view = viewHolder?.view as? V ?: return
            bindCallback(item as I, view)
        }

        override fun onUnbindViewHolder(viewHolder: ViewHolder?) {}
    }
}
