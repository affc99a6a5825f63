package cz.garrolix.androidtv.util

import android.animation.ValueAnimator
import android.view.View

/**
 * Zooms a view in while it is focused and back out when it loses focus.
 *
 * @param scale scale of the fully focused view
 * @param useDimmer whether the unfocused view is also dimmed
 * @param durationMs duration of a full zoom in or out
 */
open class FocusZoomAnimator(
    private val view: View,
    private val scale: Float,
    private val useDimmer: Boolean,
    private val durationMs: Int
) {

    /**
     * 0 unfocused, 1 focused.
     */
    private var focusLevel = 0f

    private var animator: ValueAnimator? = null

    init {
        setFocusLevel(0f)
    }

    fun animateFocus(select: Boolean, immediate: Boolean) {
        animator?.cancel()
        animator = null
        val target = if (select) 1f else 0f
        if (immediate || focusLevel == target) {
            setFocusLevel(target)
            return
        }
        animator = ValueAnimator.ofFloat(focusLevel, target).apply {
            duration = (durationMs * Math.abs(target - focusLevel)).toLong()
            addUpdateListener { setFocusLevel(it.animatedValue as Float) }
            start()
        }
    }

    fun cleanup() {
        animator?.cancel()
        animator = null
    }

    private fun setFocusLevel(level: Float) {
        focusLevel = level
        val viewScale = 1f + (scale - 1f) * level
        view.scaleX = viewScale
        view.scaleY = viewScale
        if (useDimmer) {
            view.alpha = DIMMED_ALPHA + (1f - DIMMED_ALPHA) * level
        }
    }

    companion object {
        private const val DIMMED_ALPHA = 0.6f
    }
}
