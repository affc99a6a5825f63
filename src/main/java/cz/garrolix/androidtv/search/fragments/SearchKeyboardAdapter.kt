/*
 * Presents keyboard keys as grid items and sends directional presses on a key to optional up and
 * down callbacks. Each key's text is bound into the row layout. Presses that no callback claims
 * fall through to the base adapter's handling.
 */
package cz.garrolix.androidtv.search.fragments

import android.view.KeyEvent
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.leanback.adapter.BindingLeanbackArrayAdapter
import cz.garrolix.androidtv.databinding.RowKeyboardKeyBinding
import cz.garrolix.androidtv.search.wrappers.KeyboardKey
import cz.garrolix.androidtv.util.KeyCode
import cz.garrolix.androidtv.util.StandardKeyCode

class SearchKeyboardAdapter(
    private val onKeyUp: ((KeyboardKey) -> Boolean)? = null,
    private val onKeyDown: ((KeyboardKey) -> Boolean)? = null
): BindingLeanbackArrayAdapter<KeyboardKey, RowKeyboardKeyBinding>() {

    override fun onItemBind(item: KeyboardKey, binding: RowKeyboardKeyBinding) {
        binding.keyText.setText(item.text)
    }

    override fun onFocusChanged(
        item: KeyboardKey?,
        binding: RowKeyboardKeyBinding,
        isFocused: Boolean
    ) {

    }

    /**
     * Returns true to consume the event. A false result from a callback, a missing callback,
     * ACTION_UP or any other key code all defer to the superclass.
     */
    override fun onKeyPressed(
        item: KeyboardKey?,
        binding: RowKeyboardKeyBinding,
        keyEvent: KeyEvent
    ): Boolean {
        if (item == null) return super.onKeyPressed(item, binding, keyEvent)

        return when (keyEvent.action) {
            // Releases never trigger the callbacks. Any other action is checked for an up or down
            // key code.
            KeyEvent.ACTION_UP -> false
            else -> {
                val code: StandardKeyCode = KeyCode.from(keyEvent.keyCode)
                when {
                    code.isUp() -> {
                        onKeyUp?.invoke(item) ?: false
                    }
                    code.isDown() -> {
                        onKeyDown?.invoke(item) ?: false
                    }
                    else -> {
                        false
                    }
                }

            }
        }.let {
            if (it.not()) super.onKeyPressed(item, binding, keyEvent)
            else true
        }
    }

    override fun getItemLayoutRes(): Int = R.layout.row_keyboard_key
}
