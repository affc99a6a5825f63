@file:JvmName("DensityUtilKt")

package cz.garrolix.android.common.util

import android.content.res.Resources
import kotlin.math.roundToInt

private val density: Float
    get() = Resources.getSystem().displayMetrics.density

/**
 * [dp] converted to pixels.
 */
fun getDpToPx(dp: Number): Float = dp.toFloat() * density

/**
 * [dp] converted to whole pixels.
 */
fun getDpToPxInt(dp: Number): Int = getDpToPx(dp).roundToInt()

/**
 * This value in dp, converted to pixels.
 */
fun Float.getDpToPx(): Float = this * density

/**
 * This value in pixels, converted to whole dp.
 */
fun Int.getPxToDpInt(): Int = (this / density).roundToInt()
