/*
 * Renders a view into a bitmap, halves its size and, when values are given, adjusts contrast and
 * brightness through ScreenshotUtil's bitmapUtil.
 */
package cz.garrolix.android.common.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScreenshotCaptureBlock(
    private val view: View,
    private val util: ScreenshotUtil,
    private val contrastBrightness: ContrastBrightness?) {

    suspend fun capture(): Bitmap {
        var bmp: Bitmap

        // The view must already have a nonzero width and height, since the bitmap is sized from
        // them.
        bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        withContext(Dispatchers.Main) {
            // The view is drawn on the main thread.
            view.draw(canvas)
        }
        // Halving uses integer division, e.g. 1080x1921 becomes 540x960.
        bmp = util.bitmapUtil.resizeBitmap(bmp, view.width / 2, view.height / 2)
        contrastBrightness?.let {
            bmp = util.bitmapUtil.changeBitmapContrastBrightness(bmp, it.contrast, it.brightness)
        }

        return bmp
    }
}
