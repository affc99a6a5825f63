package cz.garrolix.androidtv.component.leanback

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import cz.garrolix.android.common.extensions.setShadowFilter

/**
 * Layout that shadows its content according to the select level passed to applyShadowLevel.
 */
open class ShadowableFrameLayout : FrameLayout {

	// variable that hold the current state of shadow
	private var appliedShadowState: Boolean? = null

	// paint used to draw the shadowed layer
	private val shadowPaint = Paint().setShadowFilter()

	open fun onShadowLevelChanged(selectLevel: Float, isShowing: Boolean) {}

	fun applyShadowLevel(selectLevel: Float, isShowing: Boolean) {
		// Runs on every call, even when the shadow state stays the same.
		onShadowLevelChanged(selectLevel, isShowing)

		// Shadowed at level 0, or at a partial level that is falling: 0.5 while fading out is
		// shadowed, 0.5 while rising is not, and 1 is never shadowed.
		if (selectLevel == 0f || (selectLevel != 1f && !isShowing)) {
			// The state starts as null, so the first call always fires one callback.
			if (appliedShadowState != true) {
				appliedShadowState = true
				onShadowed()
			}
		} else {
			if (appliedShadowState != false) {
				appliedShadowState = false
				onUnShadowed()
			}
		}
	}

	fun fullyVisible() {
		applyShadowLevel(1f, true)
	}

	fun fullyShadowed() {
		applyShadowLevel(0f, false)
	}

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

	override fun dispatchDraw(canvas: Canvas) {
		// all layout is shadowed
		if (isShadowAppliedToEntireView() && appliedShadowState == true) {
			// draw the content into a separate layer composited with the shadow paint
			canvas.saveLayer(null, shadowPaint)

			// Must stay between saveLayer and restore, or the shadow layer is never composited.
			super.dispatchDraw(canvas)

			canvas.restore()
		}
		else {
			super.dispatchDraw(canvas)
		}
	}

	/**
	 * Client can override this function to change behavior when receiving shadowing updates
	 */
	open fun onShadowed() {
		// redraw so that dispatchDraw applies the new shadow state
		if (isShadowAppliedToEntireView()) {
			invalidate()
		}
	}

	/**
	 * Client can override this function to change behavior when receiving unshadowing updates
	 */
	open fun onUnShadowed() {
		// redraw so that dispatchDraw applies the new shadow state
		if (isShadowAppliedToEntireView()) {
			invalidate()
		}
	}

	/**
	 * Returning false skips both the layer and the redraw, leaving shadowing to onShadowed and
	 * onUnShadowed.
	 */
	open fun isShadowAppliedToEntireView() = true
}
