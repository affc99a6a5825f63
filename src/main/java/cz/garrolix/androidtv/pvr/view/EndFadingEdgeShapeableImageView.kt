package cz.garrolix.androidtv.pvr.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.imageview.ShapeableImageView

/**
 * ShapeableImageView whose end edge fades out (the right edge, or the left one in RTL). The fade
 * uses the view's horizontal fading edge, so its length follows android:fadingEdgeLength.
 */
class EndFadingEdgeShapeableImageView : ShapeableImageView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        isHorizontalFadingEdgeEnabled = true
    }

    private val isRtl: Boolean
        get() = layoutDirection == View.LAYOUT_DIRECTION_RTL

    override fun getLeftFadingEdgeStrength(): Float = if (isRtl) 1f else 0f

    override fun getRightFadingEdgeStrength(): Float = if (isRtl) 0f else 1f
}
