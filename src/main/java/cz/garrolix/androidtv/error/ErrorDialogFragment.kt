/*
 * Shows an ErrorMessage in an AlertDialog with a translated title and a single OK button. The
 * message travels in the fragment arguments. stringProvider and okListener are plain properties
 * that the caller sets after newInstance and before the dialog is created.
 */
package cz.garrolix.androidtv.error

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.util.focusPositiveButton

/**
 * The constructor is public and takes no arguments because the framework recreates fragments
 * through it. Other code goes through newInstance so that the arguments exist.
 */
class ErrorDialogFragment @Deprecated(message = "use factory")
constructor() : DialogFragment() {

    var stringProvider: StringProvider? = null
    var okListener: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without this argument there is nothing to show, so dialog creation fails immediately.
        val errorMessage = arguments?.getParcelable<ErrorMessage>(ARG_ERROR_MESSAGE)
                ?: throw IllegalArgumentException("Please provide valid error message object")

        // With a null stringProvider, the title and the button text are empty. Back and outside
        // taps cancel the dialog only when okListener is set, and the button then calls that
        // listener.
        val dialog = AlertDialog.Builder(activity)
                .setTitle(stringProvider?.translate(Translation.ERROR) ?: "")
                .setMessage(errorMessage.message)
                .setIcon(errorMessage.iconResId)
                .setPositiveButton(stringProvider?.translate(Translation.OK) ?: "", okListener?.let { listener ->
                    DialogInterface.OnClickListener { _, _ -> listener() }
                })
                .setCancelable(okListener != null)
                .create()

        return dialog.focusPositiveButton()
    }

    companion object {
        private const val ARG_ERROR_MESSAGE = "arg_error_message"

        fun newInstance(errorMessage: ErrorMessage): ErrorDialogFragment {
            val fragment = ErrorDialogFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(ARG_ERROR_MESSAGE, errorMessage)
            }
            return fragment
        }
    }
}
