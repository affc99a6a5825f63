package cz.garrolix.androidtv.pvr

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class PvrRootFrameLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Decides every focus search in this layout. Super falls back to the default FrameLayout
     * search.
     */
    var onFocusSearch: ((focused: View?, direction: Int) -> FocusSearch)? = null

    override fun focusSearch(focused: View?, direction: Int): View? {
        // With no callback set, the default FrameLayout search is used.
        return when (val focusSearch = onFocusSearch?.invoke(focused, direction)) {
            is FocusSearch.Super -> super.focusSearch(focused, direction)
            is FocusSearch.Value -> focusSearch.view
            null -> super.focusSearch(focused, direction)
        }
    }

    /**
     * Virtual result of overriding focusSearch method.
     */
    sealed class FocusSearch {
        /**
         * Trigger normal focusSearch method.
         */
        class Super: FocusSearch()

        /**
         * Provide a custom view without super call.
         */
        class Value(val view: View): FocusSearch()
    }
}
