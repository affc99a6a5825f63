/*
 * Builds a FocusZoomAnimator whose target scale comes from the fraction resource picked by
 * ZoomFactor, with a fixed 150 ms duration. NONE skips the resource lookup and uses a scale of 1.
 */
package cz.garrolix.androidtv.util

import android.content.res.Resources
import android.view.View
import androidx.annotation.FractionRes

import cz.garrolix.androidtv.R

/**
 * [FocusZoomAnimator] that scales to a factor that's defined in
 * standard Android resources.
 */
class LeanbackFocusZoomAnimator(view: View, zoomFactor: ZoomFactor) : FocusZoomAnimator(
        view, getScale(view.resources, zoomFactor), false, DURATION_MS) {
    companion object {
        private const val DURATION_MS = 150

        private fun getScale(resources: Resources, zoomFactor: ZoomFactor): Float {
            // getFraction with base and pbase of 1 returns the stored fraction unchanged. NONE's
            // id 0 is never looked up, because it is not a valid resource id.
            return if (zoomFactor == ZoomFactor.NONE) 1f else resources.getFraction(zoomFactor.resourceId, 1, 1)
        }
    }

    enum class ZoomFactor(@FractionRes val resourceId: Int) {
        NONE(0), SMALL(R.fraction.lb_focus_zoom_factor_small), XSMALL(R.fraction.lb_focus_zoom_factor_xsmall), MEDIUM(R.fraction.lb_focus_zoom_factor_medium), LARGE(R.fraction.lb_focus_zoom_factor_large)
    }
}
