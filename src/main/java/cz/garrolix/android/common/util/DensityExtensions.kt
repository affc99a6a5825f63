package cz.garrolix.android.common.util

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * This value in dp, converted to pixels with the display density.
 */
val Number.dpToPx: Float
    get() = toFloat() * Resources.getSystem().displayMetrics.density

/**
 * This value in dp, converted to whole pixels.
 */
val Number.dpToPxInt: Int
    get() = dpToPx.roundToInt()
