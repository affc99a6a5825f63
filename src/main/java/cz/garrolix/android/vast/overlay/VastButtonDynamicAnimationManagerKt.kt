@file:JvmName("VastButtonDynamicAnimationManagerKt")

package cz.garrolix.android.vast.overlay

import android.content.res.Resources

/**
 * Converts dp unit to equivalent device specific value in pixels.
 */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
