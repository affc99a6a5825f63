/*
 * Wraps raw Android key codes in the key-code class chosen at build time by
 * BuildConfig.KEYCODE_TYPE, so callers always receive a StandardKeyCode.
 */
package cz.garrolix.androidtv.util

import cz.garrolix.androidtv.BuildConfig

class KeyCode {

    internal enum class Type {
        STANDARD, VISIONTEC
    }

    companion object {
        @JvmStatic
        fun from(keyCode: Int): StandardKeyCode {
            return when (BuildConfig.KEYCODE_TYPE) {
                KeyCode.Type.STANDARD   -> StandardKeyCode(keyCode)
                KeyCode.Type.VISIONTEC  -> VisiontecKeyCode(keyCode)
            }
        }
    }
}
