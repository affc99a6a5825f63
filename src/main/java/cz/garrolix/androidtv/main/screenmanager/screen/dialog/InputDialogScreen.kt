/*
 * Stack entry for a text input dialog shown over a blurred background; the title, the initial
 * value, the keyboard type and the onConfirm callback given at construction are passed to each new
 * SettingsInputFragment.
 */
package cz.garrolix.androidtv.main.screenmanager.screen.dialog

import cz.garrolix.androidtv.main.screenmanager.Screen
import cz.garrolix.androidtv.settings.fragment.SettingsInputFragment

/**
 * onConfirm receives the entered text.
 */
class InputDialogScreen(
    private val title: String,
    private val inputValue: String?,
    private val inputKeyboardType: SettingsInputKeyboardType?,
    private val onConfirm: (Any?) -> Unit,
) : Screen<SettingsInputFragment>() {

    override fun newFragmentInstance(): SettingsInputFragment {
        return SettingsInputFragment.newInstance(title, inputValue, inputKeyboardType, onConfirm)
    }

    override fun blurredBackground() = true
}
