/*
 * Shows a text entry dialog for a settings value, built on BaseInputFragment's password-style
 * layout. newInstance stores the title, initial value and keyboard type in the arguments and keeps
 * the confirm callback as a field. onViewCreated reads those arguments back to fill the heading,
 * hint and input field, and it wires the base class's confirm handler to that callback.
 */
package cz.garrolix.androidtv.settings.fragment

import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.core.os.bundleOf
import cz.garrolix.android.common.extensions.setTextOrHide
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.androidtv.base.BaseInputFragment
import cz.garrolix.androidtv.main.screenmanager.screen.dialog.SettingsInputKeyboardType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseInputFragment::class)
class SettingsInputFragment @Deprecated("Use newInstance.") constructor() : Hilt_SettingsInputFragment() {

    companion object {
        private const val DIALOG_TITLE_ARG = "settings_input.arg.title"
        private const val DIALOG_INPUT_VALUE_ARG = "settings_input.arg.input_value"
        private const val DIALOG_KEYBOARD_TYPE_ARG = "settings_input.arg.keyboard_type"

        fun newInstance(
            title: String,
            inputValue: String?,
            keyboardType: SettingsInputKeyboardType?,
            outerPositiveAction: ((Any) -> Unit)? = null,
        ): SettingsInputFragment {
            return SettingsInputFragment().apply {
                // The keyboard type goes into the Bundle as a Serializable, which is why
                // setUpInput reads it back with getSerializable.
                arguments = bundleOf(
                    DIALOG_TITLE_ARG to title,
                    DIALOG_INPUT_VALUE_ARG to inputValue,
                    DIALOG_KEYBOARD_TYPE_ARG to keyboardType,
                )
                this.outerPositiveAction = outerPositiveAction
            }
        }
    }

    /**
     * A function can't go into the Bundle, so the callback lives only on this instance. When it is
     * null, confirming does nothing.
     */
    private var outerPositiveAction: ((Any) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpTitle()

        setUpInput()
    }

    private fun setUpTitle() {
        val title = arguments?.getString(DIALOG_TITLE_ARG)

        // The same title fills both the heading and the hint.
        binding?.titlePassword?.setTextOrHide(title)
        binding?.passwordHint?.setTextOrHide(title)
    }

    private fun setUpInput() {
        val inputValue = arguments?.getString(DIALOG_INPUT_VALUE_ARG)

        binding?.password?.setVisible()

        binding?.password?.editText?.setText(inputValue)

        binding?.password?.editText?.inputType = when (
            arguments?.let { args ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    args.getSerializable(DIALOG_KEYBOARD_TYPE_ARG, SettingsInputKeyboardType::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    args.getSerializable(DIALOG_KEYBOARD_TYPE_ARG) as? SettingsInputKeyboardType
                }
            }
        ) {
            // NUMBER maps to the phone keypad. Any other value, or none, gives plain text.
            SettingsInputKeyboardType.NUMBER -> InputType.TYPE_CLASS_PHONE
            else -> InputType.TYPE_CLASS_TEXT
        }

        setUpPasswordInput {
            outerPositiveAction?.invoke(it)
        }
    }
}
