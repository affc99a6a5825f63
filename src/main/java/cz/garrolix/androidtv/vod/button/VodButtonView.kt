/*
 * Focusable card that shows a VodShowAllButton's icon, translated name and content description. It
 * swaps its background, icon tint and text color between focused and default styles whenever focus
 * changes. Styling first happens in bind.
 */
package cz.garrolix.androidtv.vod.button

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import cz.garrolix.android.common.extensions.setOverlayColorFilter
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.VodShowAllButtonBinding

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(FrameLayout::class)
class VodButtonView(context: Context) : Hilt_VodButtonView(context) {

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * Inflates the layout and attaches it to this view during construction, so the child views
     * exist before bind runs.
     */
    val binding: VodShowAllButtonBinding = VodShowAllButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Without focusability the card could not be selected, and the focus listener set in bind
        // would never fire.
        isFocusable = true
    }

    fun bind(button: VodShowAllButton) {
        contentDescription = button.contentDescription
        binding.icon.setImageResource(button.iconRes)
        binding.name.text = stringProvider.translate(button.nameRes)
        // Applies the current focus state at once, because the listener only reacts to later
        // changes; binding again replaces the earlier listener.
        updateFocus()
        setOnFocusChangeListener { _, _ ->
            updateFocus()
        }
    }

    private fun updateFocus() {
        if (isFocused) {
            binding.rectangle.setBackgroundResource(R.drawable.rectangle_button_background_focused)
            binding.icon.setOverlayColorFilter(context, R.color.event_detail_icons_focused)
            binding.name.setTextColor(ContextCompat.getColor(context, R.color.event_detail_icons_focused))
        } else {
            binding.rectangle.setBackgroundResource(R.drawable.rectangle_button_background_default)
            binding.icon.setOverlayColorFilter(context, R.color.event_detail_icons_default)
            binding.name.setTextColor(ContextCompat.getColor(context, R.color.event_detail_icons_default))
        }
    }
}
