package cz.garrolix.androidtv.main

import android.view.KeyEvent

/**
 * Implemented by fragments that take remote keys from MainActivity. Each call returns true when the
 * fragment consumed the key.
 */
interface OnKeyDownFragmentListener {

    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean = false

    fun onChannelUpDownPressed(isUp: Boolean): Boolean = false

    fun onNumericDialogInvoked(number: Int): Boolean = false

    fun onColorButtonPressed(coloredButton: ColoredButton): Boolean = false
}
