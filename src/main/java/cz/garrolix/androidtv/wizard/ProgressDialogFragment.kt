/*
 * Builds an indeterminate progress dialog from a message and a cancelable flag stored in the
 * fragment's arguments, and reports cancellation with the fragment's tag. newInstance fills the
 * arguments and keeps the listener in a plain field. onCreateDialog reads the arguments back.
 * onCancel resolves the listener only when the cancel happens.
 */
package cz.garrolix.androidtv.wizard

import android.app.Dialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import cz.garrolix.androidtv.R

/**
 * Shows an indeterminate progress dialog and reports its cancellation to the listener passed to
 * [newInstance], else the parent fragment or, failing that, the host activity.
 */
class ProgressDialogFragment : DialogFragment() {

    companion object {

        fun newInstance(
            progressDialogFragmentListener: ProgressDialogFragmentListener,
            message: String?,
            isCancelable: Boolean = true
        ): ProgressDialogFragment {

            val args = Bundle()
            args.putString(MESSAGE, message)
            args.putBoolean(CANCELABLE, isCancelable)

            val progressDialogFragment = ProgressDialogFragment()
            progressDialogFragment.arguments = args
            progressDialogFragment.passedListener = progressDialogFragmentListener

            return progressDialogFragment
        }
    }

    /**
     * This is kept only in memory, not in the arguments. A fragment that the framework recreates
     * has it null, so the listener lookup falls back to the parent fragment or the activity.
     */
    private var passedListener: ProgressDialogFragmentListener? = null

    val listener: ProgressDialogFragmentListener
        get() {
            // The passed listener wins, then the parent fragment over the activity; if none is
            // available, access throws.
            var listener: ProgressDialogFragmentListener? = passedListener
                ?: parentFragment as? ProgressDialogFragmentListener
            if (listener == null) activity.let { activity ->
                if (activity is ProgressDialogFragmentListener) {
                    listener = activity
                }
            }
            return listener ?: throw IllegalStateException("parent not available")
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only newInstance sets the arguments, so an instance built any other way throws here.
        val arguments = this.arguments ?: throw IllegalStateException("missing arguments")

        // newInstance always stores this key, so the false default of getBoolean does not come
        // into play.
        val isCancelable = arguments.getBoolean(CANCELABLE)
        // Both the fragment and the dialog take the same stored flag. When it is false, back
        // presses and outside touches do not cancel the dialog, so onCancel is not reached.
        isCancelable.let {
            setCancelable(it)
        }

        val dialog = ProgressDialog(activity, R.style.ThemeProgressDialog)
        dialog.setMessage(arguments.getString(MESSAGE))
        dialog.isIndeterminate = true
        dialog.setCancelable(isCancelable)
        dialog.onBackPressed()

        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        // The listener is looked up here, so this throws IllegalStateException if no listener can
        // be found. The tag lets one listener tell several dialogs apart.
        listener.onCancel(tag)
    }
}

/**
 * newInstance writes these keys and onCreateDialog reads them.
 */
private const val MESSAGE = "message"
private const val CANCELABLE = "cancelable"
