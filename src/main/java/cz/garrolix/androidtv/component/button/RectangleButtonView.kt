package cz.garrolix.androidtv.component.button

import android.annotation.SuppressLint

import androidx.annotation.ColorRes

import cz.garrolix.androidtv.R

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

import reactivecircus.flowbinding.common.checkMainThread

private const val LONG_PRESS_DELAY_MS = 4000L


/**
 * This Flow will emit every time the button is long pressed.
 * Items in the flow are [Unit]. You can replace with something more meaningful if you need it.
 */
@SuppressLint("ClickableViewAccessibility")
fun RectangleButtonView.veryLongClicks(): Flow<Unit> = callbackFlow {
	// Collecting this flow off the main thread fails here.
	checkMainThread()

	val listener: () -> Unit = { trySend(Unit) }
	// The view has a single listener slot. A second collector replaces the first, and closing
	// either one clears it.
	longPressListener = listener
	awaitClose { longPressListener = null }
}

fun RectangleButtonView.startDotAnimation(@ColorRes colorId: Int = R.color.white) {
	// Stops any running animation first, so a restart applies the new colour.
	dots.stopAnimation()
	dots.setDotsColorRes(colorId)
	dots.startAnimation()
	frozen = true
}

fun RectangleButtonView.stopDotAnimation() {
	frozen = false
	dots.stopAnimation()
}

fun RectangleButtonView.startDotAnimationAndDisableButton(@ColorRes colorId: Int = R.color.white) {
	startDotAnimation(colorId)
	// Also removes focusability, which stopDotAnimation does not restore.
	this.isFocusable = false
	this.frozen = true
}

fun RectangleButtonView.startOrStopDotAnimation(start: Boolean, @ColorRes colorId: Int = R.color.white) {
	if (start) startDotAnimation(colorId) else stopDotAnimation()
}
