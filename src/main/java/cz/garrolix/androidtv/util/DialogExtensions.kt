package cz.garrolix.androidtv.util

import android.app.AlertDialog

/**
 * Makes the positive button take the focus when the dialog is shown, so the remote's OK confirms.
 * Returns the same dialog.
 */
fun AlertDialog.focusPositiveButton(): AlertDialog = apply {
    setOnShowListener {
        getButton(AlertDialog.BUTTON_POSITIVE)?.requestFocus()
    }
}
