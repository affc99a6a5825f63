package cz.garrolix.androidtv.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.VectorDrawable
import android.util.DisplayMetrics
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import dagger.Reusable
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@Reusable
class ConvertUtil @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val displayMetrics: DisplayMetrics,
) {
    fun dpToPx(dp: Float): Float {
        // Android's dp baseline is 160 dpi. Example: at 320 dpi, 10 dp gives 10 * 2 = 20 px.
        return dp * (displayMetrics.densityDpi / 160f)
    }

    fun dpToPx(dp: Int): Int {
        // The result is truncated, not rounded. For example, 1.5 px becomes 1.
        return dpToPx(dp.toFloat()).toInt()
    }

    /**
     * Converts a vector drawable to a Bitmap
     * @param resourceId The resource id of the drawable to convert
     * @param width   Optional the resulting bitmap width
     * @param height  Optional the resulting bitmap height
     * @param tintColor  Optional the tint color to be applied
     * @return Bitmap resulting bitmap
     */
    fun drawableToBitmap(
        @DrawableRes resourceId: Int,
        width: Int? = null,
        height: Int? = null,
        @ColorInt tintColor: Int? = null,
    ): Bitmap? {
        // No theme is passed, so theme attributes inside the drawable are not resolved.
        val drawable = ResourcesCompat.getDrawable(appContext.resources, resourceId, null)
        if (drawable is VectorDrawable) {
            // A missing width or height falls back to the drawable's intrinsic size. An explicit
            // size scales the vector to fit.
            val bitmap = Bitmap.createBitmap(
                width ?: drawable.intrinsicWidth,
                height ?: drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888,
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            // A tint is applied only to vector drawables. Bitmap resources come back untinted.
            tintColor?.let{ drawable.setTint(it) }
            drawable.draw(canvas)
            return bitmap
        }
        // Non-vector resources go through BitmapFactory. It returns null when the resource is not
        // a decodable bitmap, hence the nullable return.
        return BitmapFactory.decodeResource(appContext.resources, resourceId)
    }
}
