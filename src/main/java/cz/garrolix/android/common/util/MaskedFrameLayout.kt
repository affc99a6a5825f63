package cz.garrolix.android.common.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * FrameLayout that fades its content out towards the top and the bottom. Each fade starts at the
 * content edge (inside the top or bottom padding) and runs over the given size, from fully hidden
 * to fully shown. A size of 0 turns that fade off.
 */
class MaskedFrameLayout : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var topFadeSize = 0
    private var bottomFadeSize = 0

    private val fadePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Removes the content where the gradient is opaque, so the content fades towards the edge.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    /**
     * Sets the fade sizes and the top and bottom padding, all in pixels. The start and end padding
     * stay as they are.
     */
    fun setFadeSizes(topFadeSize: Int, topPadding: Int, bottomFadeSize: Int, bottomPadding: Int) {
        this.topFadeSize = topFadeSize
        this.bottomFadeSize = bottomFadeSize
        setPadding(paddingLeft, topPadding, paddingRight, bottomPadding)
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (topFadeSize <= 0 && bottomFadeSize <= 0 || width == 0 || height == 0) {
            super.dispatchDraw(canvas)
            return
        }
        val right = width.toFloat()
        val saveCount = canvas.saveLayer(0f, 0f, right, height.toFloat(), null)
        super.dispatchDraw(canvas)
        if (topFadeSize > 0) {
            val top = paddingTop.toFloat()
            val bottom = top + topFadeSize
            fadePaint.shader = LinearGradient(0f, top, 0f, bottom, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP)
            canvas.drawRect(0f, top, right, bottom, fadePaint)
        }
        if (bottomFadeSize > 0) {
            val bottom = (height - paddingBottom).toFloat()
            val top = bottom - bottomFadeSize
            fadePaint.shader = LinearGradient(0f, bottom, 0f, top, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP)
            canvas.drawRect(0f, top, right, bottom, fadePaint)
        }
        canvas.restoreToCount(saveCount)
    }
}
