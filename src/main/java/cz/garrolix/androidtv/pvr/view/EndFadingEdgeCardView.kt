package cz.garrolix.androidtv.pvr.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView

/**
 * CardView whose end edge (the right edge, or the left one in RTL) fades out together with its
 * children. The fade uses the view's horizontal fading edge, so its length follows
 * android:fadingEdgeLength.
 */
class EndFadingEdgeCardView : CardView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        isHorizontalFadingEdgeEnabled = true
        // The fade is applied in draw(), which a ViewGroup skips when it draws nothing itself.
        setWillNotDraw(false)
    }

    private val isRtl: Boolean
        get() = layoutDirection == View.LAYOUT_DIRECTION_RTL

    override fun getLeftFadingEdgeStrength(): Float = if (isRtl) 1f else 0f

    override fun getRightFadingEdgeStrength(): Float = if (isRtl) 0f else 1f
}
