/*
 * Scrolls EPG content in fixed pixel steps with an animated Scroller: D-pad arrows and
 * scrollInDirection both feed smoothScrollBy2, which clamps the distance to the range given by
 * adapterListener. computeScroll then applies the animated positions frame by frame, and
 * onScrollChanged reports each new offset to scrollChangeListener. Until the two lateinit
 * listeners are assigned, every use checks isInitialized, so scrolling is unclamped and focus
 * falls back to default handling. Each constructor must create the scroller and install the key
 * listener.
 */
package cz.garrolix.androidtv.epg

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.FrameLayout
import android.widget.Scroller
import cz.garrolix.androidtv.epg.adapter.EpgScrollViewAdapterListener
import cz.garrolix.androidtv.epg.focus.EpgDirection
import cz.garrolix.androidtv.epg.focus.EpgScrollViewFocusListener
import cz.garrolix.androidtv.util.KeyCode

class EpgScrollView : FrameLayout {

    /**
     * Listener for scroll event
     */
    var scrollChangeListener : ((x: Int, y: Int) -> Unit)? = null

    lateinit var focusListener : EpgScrollViewFocusListener
    lateinit var adapterListener : EpgScrollViewAdapterListener

    private val scroller : Scroller

    constructor(context: Context) : super(context) {
        scroller = Scroller(getContext())
        setKeyListener()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        scroller = Scroller(getContext())
        setKeyListener()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        scroller = Scroller(getContext())
        setKeyListener()
    }

    /**
     * EPG scroll view intercepts arrow key events and scrolls by a fixed step
     */
    private fun setKeyListener() {
        // Returning false lets non-arrow keys reach normal view handling, while returning true
        // consumes the event.
        setOnKeyListener { _, _, event ->

            val keyCode = KeyCode.from(event.keyCode)

            if (!keyCode.isDpadArrow()) {
                false
            } else {
                var direction: Pair<Int,Int>
                when {
                    keyCode.isUp() -> {
                        direction = Pair(0,-1)
                    }
                    keyCode.isDown() -> {
                        direction = Pair(0, 1)
                    }
                    keyCode.isLeft() -> {
                        direction = Pair(-1, 0)
                    }
                    keyCode.isRight() -> {
                        direction = Pair(1, 0)
                    }
                    else -> {
                        // do nothing, eat the event
                        return@setOnKeyListener true
                    }
                }
                // Only ACTION_DOWN moves the view, but the ACTION_UP of an arrow key is still
                // consumed below. A repeated ACTION_DOWN while an animation runs restarts the
                // scroll from the current position, so the rest of the previous step is dropped.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    smoothScrollBy2(
                            direction.first * SCROLL_FLING_X_PX,
                            direction.second * SCROLL_FLING_Y_PX
                    )
                    invalidate()
                }
                true
            }
        }
    }

    /**
     * Returns the visible area of the view for the given scroll position
     */
    fun computeVisibleArea(scrollX: Int = this.scrollX, scrollY: Int = this.scrollY) : Rect {
        // The rectangle is in content coordinates. For example, scrollX=450, scrollY=300,
        // width=1920 and height=1080 give (450, 300, 2370, 1380).
        return Rect(
                scrollX,
                scrollY,
                width + scrollX,
                height + scrollY
        )
    }

    /**
     * Returns the same step sizes used by scrollInDirection and the arrow-key listener, so callers
     * can predict where a jump will land.
     */
    fun getNextJumpDiff(direction: EpgDirection) : Int {
        return when (direction) {
            EpgDirection.DOWN, EpgDirection.UP ->
                SCROLL_FLING_Y_PX
            EpgDirection.LEFT, EpgDirection.RIGHT ->
                SCROLL_FLING_X_PX
        }
    }

    // ---------------------------------------------------------------------------------------------
    // SCROLL MANIPULATIONS
    // ---------------------------------------------------------------------------------------------

    fun scrollInDirection(direction: EpgDirection) {
        when (direction) {
            EpgDirection.LEFT -> dispatchScrollBy(
                    -SCROLL_FLING_X_PX,
                    0
            )
            EpgDirection.RIGHT -> dispatchScrollBy(
                    SCROLL_FLING_X_PX,
                    0
            )
            EpgDirection.UP -> dispatchScrollBy(
                    0,
                    -SCROLL_FLING_Y_PX
            )
            EpgDirection.DOWN -> dispatchScrollBy(
                    0,
                    SCROLL_FLING_Y_PX
            )
        }
    }

    private fun dispatchScrollBy(x: Int = 0, y: Int = 0) {
        smoothScrollBy2(x, y)
    }

    /**
     * Custom smooth scroller
     */
    private fun smoothScrollBy2(dx: Int, dy: Int) {
        // startScroll takes a distance rather than a target, so the clamp is worked out from the
        // current offset so that the animation ends inside [0, max].
        scroller.startScroll(
                scrollX,
                scrollY,
                limitScrollDX(scrollX, dx),
                limitScrollDY(scrollY, dy)
        )
        invalidate()
    }

    fun smoothScrollTo2(
            x: Int = this.scrollX,
            y: Int = this.scrollY
    ) {
        // Skips starting a zero-length animation when the view already sits at the target.
        if (x != this.scrollX || y != this.scrollY) {
            smoothScrollBy2(x - this.scrollX, y - this.scrollY)
        }
    }

    /**
     * Jumps at once without animation and, unlike the smooth path, clamps the target position
     * rather than the distance.
     */
    fun limitedScrollTo(x: Int = this.scrollX, y: Int = this.scrollY) {
        if (!this::adapterListener.isInitialized) {
            scrollTo(x, y)
            return
        }
        scrollTo(
                x.coerceIn(0, adapterListener.getMaxHorizontalScroll()),
                y.coerceIn(0, adapterListener.getMaxVerticalScroll())
        )
    }

    override fun computeScroll() {
        // computeScrollOffset stays true while the animation runs. postInvalidate triggers another
        // draw, which calls computeScroll again until the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(
                    scroller.currX,
                    scroller.currY
            )
            postInvalidate()
        }
    }

    /**
     * Moves focus back to the last focused item when possible
     */
    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        if (!this::focusListener.isInitialized) {
            return super.requestFocus(direction, previouslyFocusedRect)
        }
        // Returns focus to the last focused item, but only when no pending focus or jump is in
        // progress; otherwise default focus search runs.
        focusListener.lastFocusedItem?.also {
            if (!focusListener.hasPendingFocusedItem() && !focusListener.isPerformingJump) {
                it.requestFocus()
                return true
            }
        }
        return super.requestFocus(direction, previouslyFocusedRect)
    }

    private fun limitScrollDX(scrollX: Int, dx: Int) : Int {
        var diff = dx
        if (!this::adapterListener.isInitialized) {
            return diff
        }
        val maxX = adapterListener.getMaxHorizontalScroll()
        // Example: with scrollX=200 and dx=-450, 200-450 is below 0, so diff becomes -200 and the
        // view stops at 0. With maxX=1000, scrollX=800 and dx=450, diff becomes 200.
        if (scrollX + dx < 0) {
            diff = 0 - scrollX
        } else if (scrollX + dx > maxX) {
            diff = maxX - scrollX
        }
        return diff
    }

    private fun limitScrollDY(scrollY: Int, dy: Int) : Int {
        var diff = dy
        if (!this::adapterListener.isInitialized) {
            return diff
        }
        val maxY = adapterListener.getMaxVerticalScroll()
        // Same clamping for the vertical axis. With maxY=900, scrollY=700 and dy=300, diff becomes
        // 200.
        if (scrollY + dy < 0) {
            diff = 0 - scrollY
        } else if (scrollY + dy > maxY) {
            diff = maxY - scrollY
        }
        return diff
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Forwards only the new offsets, so a listener wanting deltas must keep its own previous
        // values.
        scrollChangeListener?.let {
            it(l, t)
        }
    }

    /**
     * Step sizes in pixels, shared by the key listener, scrollInDirection and getNextJumpDiff.
     */
    companion object {
        // step of instant jumps by arrow keys
        private const val SCROLL_FLING_Y_PX = 300
        private const val SCROLL_FLING_X_PX = 450
    }
}
