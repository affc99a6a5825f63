package cz.garrolix.android.common.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 * True when the view's own visibility is VISIBLE.
 */
val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

/**
 * Shows [text], or hides the view (GONE) when it is null or empty.
 */
fun TextView.setTextOrHide(text: CharSequence?) {
    this.text = text
    setVisibleOrGone(!text.isNullOrEmpty())
}

/**
 * Uses [bitmap] (for example the blurred screenshot of the previous screen) as the background.
 */
fun View.setBitmapBackground(bitmap: Bitmap?) {
    background = bitmap?.let { BitmapDrawable(resources, it) }
}

/**
 * Changes the given margins; a null keeps the current value. Works only with margin layout params.
 */
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(
        left ?: params.leftMargin,
        top ?: params.topMargin,
        right ?: params.rightMargin,
        bottom ?: params.bottomMargin
    )
    layoutParams = params
}

/**
 * Changes the given relative margins; a null keeps the current value.
 */
fun View.setMarginsRelative(start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    start?.let { params.marginStart = it }
    top?.let { params.topMargin = it }
    end?.let { params.marginEnd = it }
    bottom?.let { params.bottomMargin = it }
    layoutParams = params
}

/**
 * Paints the drawable in the given colour, keeping its shape (alpha).
 */
fun Drawable.setOverlayColorFilter(context: Context, @ColorRes colorRes: Int) {
    colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_ATOP)
}

/**
 * Paints the image in the given colour, keeping its shape (alpha).
 */
fun ImageView.setOverlayColorFilter(context: Context, @ColorRes colorRes: Int) {
    setColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_ATOP)
}

/**
 * Sets a filter that darkens whatever is drawn with this paint; returns the paint.
 */
fun Paint.setShadowFilter(): Paint = apply {
    colorFilter = PorterDuffColorFilter(Color.argb(SHADOW_ALPHA, 0, 0, 0), PorterDuff.Mode.SRC_ATOP)
}

private const val SHADOW_ALPHA = 128

fun TextView.setTextAppearanceCompat(@StyleRes resId: Int) {
    TextViewCompat.setTextAppearance(this, resId)
}

/**
 * Runs [action] once, after the next layout of this view.
 */
fun View.onNextLayoutChange(action: () -> Unit) {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            v.removeOnLayoutChangeListener(this)
            action()
        }
    })
}

fun ViewGroup.getChildren(): List<View> = (0 until childCount).map { getChildAt(it) }

/**
 * Like [Rect.intersects], but rectangles that only touch count as overlapping.
 */
fun Rect.overlapsInclusive(other: Rect): Boolean =
    left <= other.right && other.left <= right && top <= other.bottom && other.top <= bottom
