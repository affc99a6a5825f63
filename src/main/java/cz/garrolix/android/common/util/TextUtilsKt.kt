/*
 * Cuts text to the longest prefix whose width, measured with the paint, fits maxWidth.
 */
@file:JvmName("TextUtilsKt")

package cz.garrolix.android.common.util

import android.graphics.Paint

fun getTruncatedString(paint: Paint, text: String, maxWidth: Int): String {
    var numChar = 1
    while (numChar <= text.length && paint.measureText(text, 0, numChar) <= maxWidth) numChar++
    return text.substring(0, numChar - 1)
}
