package cz.garrolix.android.common.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import javax.inject.Inject

/**
 * The blurred screenshot of the screen below a dialog or overlay screen, shown as its background.
 * Null when there is none.
 */
var SCREENSHOT: Bitmap? = null

class ScreenshotUtil @Inject constructor() {

    val bitmapUtil = BitmapUtil()

    /**
     * Draws [view] into a half-size bitmap, with [contrastBrightness] applied when given.
     */
    suspend fun screenShot(view: View, contrastBrightness: ContrastBrightness?): Bitmap =
        ScreenshotCaptureBlock(view, this, contrastBrightness).capture()
}

class BitmapUtil {

    fun resizeBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap =
        Bitmap.createScaledBitmap(bitmap, width, height, true)

    /**
     * Scales every colour channel by [contrast], then adds [brightness] (a fraction of the full
     * channel value). E.g. 0.2 and 0.2 map the channel range 0..255 to 51..102.
     */
    fun changeBitmapContrastBrightness(bitmap: Bitmap, contrast: Float, brightness: Float): Bitmap {
        val offset = brightness * 255f
        val matrix = ColorMatrix(
            floatArrayOf(
                contrast, 0f, 0f, 0f, offset,
                0f, contrast, 0f, 0f, offset,
                0f, 0f, contrast, 0f, offset,
                0f, 0f, 0f, 1f, 0f
            )
        )
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
        val paint = Paint().apply { colorFilter = ColorMatrixColorFilter(matrix) }
        Canvas(result).drawBitmap(bitmap, 0f, 0f, paint)
        return result
    }
}
