/*
 * Maps a raw key code to one of the four colored remote buttons, checked in red, green, yellow,
 * blue order, or returns null for any other key.
 */
package cz.garrolix.androidtv.main

import cz.garrolix.androidtv.util.KeyCode

enum class ColoredButton {
    RED,
    GREEN,
    YELLOW,
    BLUE;


    companion object {
        @JvmStatic
        fun fromKeycode(keyCode: Int): ColoredButton? {
            val code = KeyCode.from(keyCode)
            return when {
                code.isRed() -> RED
                code.isGreen() -> GREEN
                code.isYellow() -> YELLOW
                code.isBlue() -> BLUE
                else -> null
            }
        }
    }
}
