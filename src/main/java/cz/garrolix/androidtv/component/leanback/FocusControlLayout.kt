/*
 * A FrameLayout that lets callers take over focus routing through optional lambda hooks. The hooks
 * cover the next-focus search, focus entering descendants and a child requesting focus. Each
 * override consults its hook first and uses the stock FrameLayout behaviour only when the hook is
 * null or passes.
 */
package cz.garrolix.androidtv.component.leanback

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

open class FocusControlLayout : FrameLayout {

    init {
        // otherwise that doesn't pass focus to children
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
    }

    var onFocusSearchListener: ((focused: View?, direction: Int) -> View?)? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun focusSearch(focused: View?, direction: Int): View? {
        // A null result means the hook passes, and the default search takes over.
        onFocusSearchListener?.invoke(focused, direction)?.let {
            return it
        }

        return super.focusSearch(focused, direction)
    }

    var onRequestFocusInDescendantsListener: ((direction: Int, previouslyFocusedRect: Rect?) -> Boolean)? = null

    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        onRequestFocusInDescendantsListener?.let {
            // Once this hook is set it fully replaces the default, even when it returns false.
            return it.invoke(direction, previouslyFocusedRect)
        }

        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect)
    }

    var onRequestChildFocusListener: ((child: View?, focused: View?) -> Boolean)? = null

    override fun requestChildFocus(child: View?, focused: View?) {
        onRequestChildFocusListener?.let {
            // Returning true swallows the request, so super never sees the child or the focused
            // view.
            if (it.invoke(child, focused)) {
                return
            }
        }

        super.requestChildFocus(child, focused)
    }

}
