/*
 * Shows a VAST icon image inside a FrameLayout, sizing and placing it by scaling the icon's pixel
 * values with the current OverlayMultipliers. bindIcon stores the multipliers and icon, lays the
 * view out and loads the image with Glide. onResize swaps only the multipliers and lays out the
 * bound icon again. Size is capped at the area, pixel offsets keep the icon inside it, and right
 * or bottom positions use gravity instead of margins.
 */
package cz.garrolix.android.vast.overlay

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide

import cz.garrolix.android.vast.model.VastIcon

import kotlin.math.floor
import kotlin.math.min

import timber.log.Timber

internal class VastAdIconView : AppCompatImageView {

    /**
     * DEFAULT has zero area and multipliers, so an icon laid out with it gets size min(0, 0) = 0.
     */
    private var multipliers: OverlayMultipliers = OverlayMultipliers.DEFAULT

    constructor(context: Context) : super(context) {
        adjustViewBounds = true
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        adjustViewBounds = true
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        adjustViewBounds = true
    }

    /**
     * Null until the first bindIcon. In that case resize returns without touching the layout.
     */
    private var boundIcon: VastIcon? = null

    fun bindIcon(icon: VastIcon, multipliers: OverlayMultipliers) {
        this.multipliers = multipliers
        bindIcon(icon)
    }

    private fun bindIcon(icon: VastIcon) {
        boundIcon = icon
        resize(icon)
        // Glide.with can throw, so a failure is only logged. The return skips the null-context
        // log.
        context?.let { context ->
            runCatching { Glide.with(context) }
                .onSuccess { glide ->
                    glide
                        .load(icon.imageUrl)
                        .transition(GenericTransitionOptions.withNoTransition())
                        .placeholder(null as Drawable?)
                        .into(this)
                }
                .onFailure { Timber.e(it) }
            return
        }
        Timber.e("Context is null.")
    }

    private enum class Axis {
        X,
        Y
    }

    private enum class DimensionType {
        SIZE,
        POSITION
    }

    private fun convertDimension(dim: Int, type: DimensionType, axis: Axis): Int {
        val multiplier = when (axis) {
            Axis.X -> when (type) {
                DimensionType.POSITION -> multipliers.xMultiplier
                DimensionType.SIZE -> multipliers.widthMultiplier
            }
            Axis.Y -> when (type) {
                DimensionType.POSITION -> multipliers.yMultiplier
                DimensionType.SIZE -> multipliers.heightMultiplier
            }
        }
        // Fractions are always rounded down, e.g. dim 33 with multiplier 0.5 gives floor(16.5) =
        // 16.
        return floor(dim * multiplier).toInt()
    }

    fun onResize(multipliers: OverlayMultipliers) {
        this.multipliers = multipliers
        resize()
    }

    private fun resize(icon: VastIcon? = boundIcon) {
        if (icon == null) return
        // Throws when the view has no params yet or its parent isn't a FrameLayout, because
        // gravity and margins need FrameLayout.LayoutParams.
        val layoutParams = (layoutParams as? FrameLayout.LayoutParams) ?: throw IllegalStateException("This view can be placed only inside a FrameLayout")
        // Example: areaW 300, icon width 200 and widthMultiplier 2.0 give min(300, 400) = 300.
        val width = min(multipliers.areaW, convertDimension(icon.widthPx, DimensionType.SIZE, Axis.X))
        val height = min(multipliers.areaH, convertDimension(icon.heightPx, DimensionType.SIZE, Axis.Y))
        layoutParams.width = width
        layoutParams.height = height
        var horizontalGravity = Gravity.START
        // The pixel offset is capped so left plus width stays within areaW: areaW 300, width 100
        // and a scaled x of 250 give left 200. Right pins the view to the end edge with zero
        // margin. Any other position uses the start edge.
        val left = when (val xPosition = icon.positionX) {
            is VastIcon.PositionX.Pixels -> min(multipliers.areaW - width, convertDimension(xPosition.pixels, DimensionType.POSITION, Axis.X))
            is VastIcon.PositionX.Right -> {
                horizontalGravity = Gravity.END
                0
            }
            else -> 0
        }
        var verticalGravity = Gravity.TOP
        // Same rules as the horizontal case, with Bottom pinning to the bottom edge.
        val top = when (val yPosition = icon.positionY) {
            is VastIcon.PositionY.Pixels -> min(multipliers.areaH - height, convertDimension(yPosition.pixels, DimensionType.POSITION, Axis.Y))
            is VastIcon.PositionY.Bottom -> {
                verticalGravity = Gravity.BOTTOM
                0
            }
            else -> 0
        }
        layoutParams.setMargins(left, top, 0, 0)
        layoutParams.gravity = horizontalGravity or verticalGravity
        // The changed params are applied later from the view's message queue, not during this
        // call.
        post { setLayoutParams(layoutParams) }
    }
}
