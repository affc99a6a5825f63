/*
 * Wraps an inflated button layout with a text and an icon, and recolors both together whenever the
 * selected state changes; callers set the label through setText.
 */
package cz.garrolix.androidtv.marketing_messages.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import cz.garrolix.android.common.extensions.setOverlayColorFilter
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.ViewMessageButtonBinding

class MessageButton : FrameLayout {
    /**
     * Inflated and attached to this FrameLayout during construction, so the text and icon views
     * exist before setText or setSelected touch them.
     */
    private val binding: ViewMessageButtonBinding =
        ViewMessageButtonBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * super runs first so the state is stored before recoloring; text and icon always get the same
     * color resource, gray975 when selected and gray200 otherwise.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        val context = binding.root.context
        binding.overlayButtonText.setTextColor(
            ContextCompat.getColor(
                context,
                if (selected) R.color.gray975 else R.color.gray200
            )
        )
        binding.overlayButtonIcon.setOverlayColorFilter(
            context,
            if (selected) R.color.gray975 else R.color.gray200
        )
    }

    fun setText(text: String) {
        binding.overlayButtonText.text = text
    }
}
