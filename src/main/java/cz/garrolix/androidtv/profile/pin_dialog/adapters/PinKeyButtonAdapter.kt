/*
 * Binds the PIN keypad keys in a Leanback list. Number keys show their digit and the Remove key
 * shows an icon. Focus switches the text or icon color between two gray shades. A key event for
 * which KeyCode reports isDown runs focusButtonsAction; other keys fall back to the base adapter.
 */
package cz.garrolix.androidtv.profile.pin_dialog.adapters

import android.graphics.PorterDuff
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.leanback.adapter.BindingLeanbackArrayAdapter
import cz.garrolix.androidtv.databinding.RowKeyboardPinKeyBinding
import cz.garrolix.androidtv.profile.pin_dialog.wrappers.PinKey
import cz.garrolix.androidtv.util.KeyCode

class PinKeyButtonAdapter(
    private var focusButtonsAction: (() -> Unit)? = null
) : BindingLeanbackArrayAdapter<PinKey, RowKeyboardPinKeyBinding>() {

    override fun onItemBind(item: PinKey, binding: RowKeyboardPinKeyBinding) {
        if (item is PinKey.Number) {
            binding.key.text = item.text
        }
        // The icon is hidden for every key except Remove. A recycled row that held Remove
        // therefore loses the icon when it is rebound to a Number.
        binding.icon.visibility = if (item is PinKey.Remove) View.VISIBLE else View.GONE
    }

    override fun onFocusChanged(item: PinKey?, binding: RowKeyboardPinKeyBinding, isFocused: Boolean) {
        if (item is PinKey.Number) {
            binding.key.setTextColor(
                ContextCompat.getColor(
                    binding.key.context, if (!isFocused) R.color.gray200 else R.color.gray975
                )
            )
        } else if (item is PinKey.Remove) {
            // SRC_ATOP paints the color over the icon's opaque pixels while keeping its shape.
            binding.icon.setColorFilter(
                ContextCompat.getColor(
                    binding.icon.context, if (!isFocused) R.color.gray200 else R.color.gray975
                ),
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    override fun onKeyPressed(item: PinKey?, binding: RowKeyboardPinKeyBinding, keyEvent: KeyEvent): Boolean {
        return if (KeyCode.from(keyEvent.keyCode).isDown) {
            // This returns true even when no action was supplied, so the event never reaches the
            // base handling.
            focusButtonsAction?.invoke()
            true
        } else {
            super.onKeyPressed(item, binding, keyEvent)
        }
    }

    override fun getItemLayoutRes(): Int = R.layout.row_keyboard_pin_key
}
