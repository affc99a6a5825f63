/*
 * When focus enters without a source rectangle, this layout sends it to its single child; when a
 * rectangle is given, it declines to place focus among its descendants.
 */
package cz.garrolix.androidtv.channel.list

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * FrameLayout with exactly one child that passes focus to that child
 * when focus enters without a previously focused rectangle.
 */
class FocusSearchFrameLayout : FrameLayout {

    private var viewToFocus: View? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Checked once inflation completes; zero or several children throw an exception.
        if (childCount != 1) {
            throw IllegalStateException("FocusSearchFrameLayout must contain exactly one child view.")
        }

        viewToFocus = getChildAt(0)
    }

    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        return if (previouslyFocusedRect == null) {
            // Reports true even if the child refuses focus; a layout created in code rather than
            // inflated leaves viewToFocus null and focuses nothing.
            viewToFocus?.requestFocus()
            true
        } else {
            false
        }
    }

}
