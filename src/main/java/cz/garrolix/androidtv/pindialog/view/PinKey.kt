/*
 * Models the PIN keypad keys as a sealed type: digits carry their value, and Remove and Submit are
 * singletons. createKeys gives the on-screen order 1 to 9, Remove, 0, Submit, and getPinKey maps a
 * hardware key code to a key or null.
 */
package cz.garrolix.androidtv.pindialog.view

import android.view.KeyEvent
import cz.garrolix.androidtv.util.KeyCode

sealed class PinKey {

    data class Number(
        val value: Int
    ) : PinKey()

    object Remove : PinKey()

    object Submit : PinKey()

    companion object {

        fun getPinKey(keyEvent: Int): PinKey? {
            val keyCode = KeyCode.from(keyEvent)
            return when {
                keyCode.isNumber() -> {
                    // KEYCODE_0 to KEYCODE_9 are consecutive, so KEYCODE_7 yields Number(7).
                    Number(keyEvent - KeyEvent.KEYCODE_0)
                }
                keyCode.isBackspace() -> {
                    Remove
                }
                else -> {
                    null
                }
            }
        }

        fun createKeys(): List<PinKey> {
            val keys = mutableListOf<PinKey>()
            for (i in 1..9) {
                keys.add(Number(i))
            }
            keys.add(Remove)
            keys.add(Number(0))
            keys.add(Submit)
            return keys
        }
    }
}
