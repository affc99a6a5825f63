package cz.garrolix.androidtv.util

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import cz.garrolix.androidtv.R

/**
 * Receives the results of a [SimpleAlertDialogFragment]; tag is the dialog fragment's tag.
 */
interface SimpleAlertDialogFragmentListener {

    fun onPositiveButtonClicked(tag: String?) {}

    fun onCancel(tag: String?) {}
}

/**
 * Alert with a title, a message and one positive button. The result goes to the parent fragment,
 * or failing that the host activity, as a [SimpleAlertDialogFragmentListener].
 */
class SimpleAlertDialogFragment : DialogFragment() {

    companion object {

        /**
         * @param listener the parent that gets the results (it must be the parent fragment or the
         * activity, which also holds after recreation)
         * @param positiveButtonText text of the button, null for the system "OK"
         */
        fun newInstance(
            listener: SimpleAlertDialogFragmentListener,
            title: String?,
            message: String?,
            positiveButtonText: String?,
            isCancelable: Boolean = true
        ): SimpleAlertDialogFragment {
            val args = Bundle()
            args.putString(TITLE, title)
            args.putString(MESSAGE, message)
            args.putString(POSITIVE_BUTTON_TEXT, positiveButtonText)
            args.putBoolean(CANCELABLE, isCancelable)

            return SimpleAlertDialogFragment().apply { arguments = args }
        }
    }

    private val listener: SimpleAlertDialogFragmentListener?
        get() = parentFragment as? SimpleAlertDialogFragmentListener
            ?: activity as? SimpleAlertDialogFragmentListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        val isCancelable = arguments.getBoolean(CANCELABLE)
        setCancelable(isCancelable)

        return AlertDialog.Builder(activity, R.style.ThemeAlertDialog)
            .setTitle(arguments.getString(TITLE))
            .setMessage(arguments.getString(MESSAGE))
            .setPositiveButton(arguments.getString(POSITIVE_BUTTON_TEXT) ?: getString(android.R.string.ok)) { _, _ ->
                listener?.onPositiveButtonClicked(tag)
            }
            .setCancelable(isCancelable)
            .create()
            .focusPositiveButton()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancel(tag)
    }
}

private const val TITLE = "title"
private const val MESSAGE = "message"
private const val POSITIVE_BUTTON_TEXT = "positive_button_text"
private const val CANCELABLE = "cancelable"
