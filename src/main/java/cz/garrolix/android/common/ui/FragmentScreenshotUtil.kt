/*
 * Captures a window's decor view, adjusts its contrast and brightness, blurs it and stores the
 * result in SCREENSHOT. Both entry points find a decor view and then share createScreenshot.
 */
package cz.garrolix.android.common.ui

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import javax.inject.Inject

class FragmentScreenshotUtil @Inject constructor(private val screenshotUtil: ScreenshotUtil, private val blurUtil: BlurUtil) {

    suspend fun takeAndSaveScreenshot(activity: Activity) {
        val view = activity.window.decorView
        createScreenshot(view)
    }

    /**
     * Take and save screenshot.
     * @param fragment Fragment
     */
    suspend fun takeAndSaveScreenshot(fragment: Fragment) {
        // Returns without capturing when the fragment is not attached to an activity.
        val view = fragment.activity?.window?.decorView ?: return
        createScreenshot(view)
    }

    private suspend fun createScreenshot(view: View) {

        val brightness = ContrastBrightness(0.2f, 0.2f)
        val bmp = screenshotUtil.screenShot(view, brightness)
        val blurred = blurUtil.blur(bmp, 24)

        SCREENSHOT = blurred
    }
}
