/*
 * Lifts an ad button with spring animations so that it clears a seek-bar preview frame, and later
 * drops it back. setup must run first, supplying the button and lambdas that read the preview
 * frame and seek bar geometry. onLayoutChange compares the preview frame's x with a trigger
 * position, and the button's current y with its recorded resting y, to choose between raising the
 * button and returning it to zero translation. An AtomicBoolean allows only one spring to run at a
 * time.
 */
package cz.garrolix.android.vast.overlay

import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import cz.garrolix.android.seekbarpreview.PreviewManager
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

/**
 * This class helps with advertisement button animation when previews are
 * being shown.
 */
class VastButtonDynamicAnimationManager @Inject constructor(
    private val previewManager: PreviewManager
) {
    /**
     * Every lateinit field is set only by setup; calling onLayoutChange or setInitAdButtonY before
     * it throws UninitializedPropertyAccessException.
     */
    private lateinit var adButton: View
    private lateinit var getPreviewFrameWidth: () -> Int
    private lateinit var getPreviewFrameX: () -> Float
    private lateinit var getPreviewFrameY: () -> Float
    private lateinit var getSeekBarWidth: () -> Int
    private lateinit var getEndTimeWidth: () -> Int
    private lateinit var getIsAdButtonNotHidden: () -> Boolean
    // px
    private var paddingBottom = 0
    private var paddingStart = 0

    /**
     * Set when a spring starts and cleared by its end listener, so layout passes during a running
     * animation start nothing new.
     */
    private val animatingPreviewState: AtomicBoolean = AtomicBoolean(false)
    /**
     * Resting y of the button; while it is null, onLayoutChange does nothing. Because View.y
     * includes translationY, a current y different from this value means the button is displaced.
     */
    private var initAdButtonY: Float? = null

    /**
     * Whether onLayoutChange may record the resting y itself, on the first pass where the button
     * is visible.
     */
    private var autoInit = true

    fun setup(
        autoInit: Boolean,
        adButton: View,
        getIsAdButtonNotHidden: () -> Boolean,
        getPreviewFrameWidth: () -> Int,
        getPreviewFrameX: () -> Float,
        getPreviewFrameY: () -> Float,
        getSeekBarWidth: () -> Int,
        getEndTimeWidth: () -> Int,
        paddingBottomDp: Int = 12,
        paddingStartDp: Int = 12
    ) {
        this.autoInit = autoInit
        this.adButton = adButton
        this.getPreviewFrameWidth = getPreviewFrameWidth
        this.getPreviewFrameX = getPreviewFrameX
        this.getPreviewFrameY = getPreviewFrameY
        this.getSeekBarWidth = getSeekBarWidth
        this.getEndTimeWidth = getEndTimeWidth
        this.getIsAdButtonNotHidden = getIsAdButtonNotHidden
        paddingBottom = paddingBottomDp.px
        paddingStart = paddingStartDp.px
    }

    /**
     * Call this when advertisement button is visible the first time.
     */
    fun setInitAdButtonY() {
        if (initAdButtonY != null) return
        initAdButtonY = adButton.y
    }

    /**
     * Manipulation with advertisement button based on
     * preview frame and seek bar positions.
     */
    fun onLayoutChange() {
        if (initAdButtonY == null && adButton.visibility == View.VISIBLE && autoInit) {
            initAdButtonY = adButton.y
        } else if (initAdButtonY == null) {
            // There is no initAdButtonY controled by [autoInit] property and other key
            // attributes. When the ad button is not shown in the beginning we can
            // return early to let it be.
            return
        }
        val currAdButtonY = adButton.y
        if (previewManager.isPreviewVisible) {
            val xTriggerAdButtonAnim = getXTriggerAdButtonAnim()
            val previewFrameX = getPreviewFrameX()
            // compareAndSet comes last in each condition, so the lock is taken only after the
            // other checks pass.
            if (
                getIsAdButtonNotHidden() &&
                previewFrameX > xTriggerAdButtonAnim &&
                initAdButtonY == currAdButtonY &&
                animatingPreviewState.compareAndSet(
                    false,
                    true
                )
            ) {
                // Negated because a negative translationY moves the button upward.
                animateAdButtonUp(-getYFinalPositionAdButtonAnim())
            } else if (
                previewFrameX <= xTriggerAdButtonAnim &&
                initAdButtonY != currAdButtonY &&
                animatingPreviewState.compareAndSet(
                    false,
                    true
                )
            ) {
                animateAdButtonBottom()
            }
        } else if (
            initAdButtonY != currAdButtonY &&
            animatingPreviewState.compareAndSet(
                false,
                true
            )
        ) {
            // With no preview shown, a displaced button is always brought back down.
            animateAdButtonBottom()
        }
    }

    /**
     * Return X position when advertisement button should be animated upward.
     */
    private fun getXTriggerAdButtonAnim(): Int {
        val seekBarWidth = getSeekBarWidth()
        // For example, seek bar 1000, frame 200, button 100, end time 80 and paddingStart 36 give
        // a trigger x of 744.
        return seekBarWidth - getPreviewFrameWidth() - adButton.width +
            getEndTimeWidth() - paddingStart
    }

    /**
     * Return Y position new advertisement button position.
     */
    private fun getYFinalPositionAdButtonAnim(): Float {
        // Gap from the button's bottom to the preview's top, plus padding. For example, y 800,
        // height 60, frame y 700 and padding 36 give 196, applied as -196.
        return adButton.y + adButton.height - getPreviewFrameY() + paddingBottom
    }

    private fun animateAdButtonUp(finalPosition: Float) {
        startSpringAnimation(finalPosition)
    }

    private fun animateAdButtonBottom() {
        // Zero translation puts the button back at its laid-out position.
        startSpringAnimation(0f)
    }

    private fun startSpringAnimation(finalPosition: Float) {
        val loadAnimator: SpringAnimation =
            SpringAnimation(
                adButton,
                DynamicAnimation.TRANSLATION_Y,
                finalPosition
            )
        // These match SpringForce's medium-bouncy damping and low stiffness, so the button moves
        // slowly with a slight bounce.
        loadAnimator.spring.dampingRatio = 0.5f
        loadAnimator.spring.stiffness = 200f
        loadAnimator.start()
        // the end listener unlocks further animations
        loadAnimator.addEndListener { _, _, _, _ ->
            animatingPreviewState.compareAndSet(true, false)
        }
    }
}
