/*
 * Builds themed AlertDialogs for an activity. One kind is an informational dialog with an optional
 * OK button. The other is a fixed-size, non-cancelable loading dialog that is already showing when
 * it is returned. Labels and dimensions come from the application context's resources.
 */
package cz.garrolix.androidtv.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context

import cz.garrolix.androidtv.R

import dagger.Reusable
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

@Reusable
class AlertDialogUtil @Inject constructor(@ApplicationContext private val appContext: Context) {

    fun createAlertDialog(activity: Activity, title: String, message: String, iconDrawableId: Int, dismissListener: (() -> Unit)? = null): AlertDialog {
        val dialog = AlertDialog.Builder(activity, R.style.ThemeAlertDialog).create()
        dialog.setTitle(title)
        dialog.setMessage(message)
        dialog.setIcon(iconDrawableId)

        // The OK button is added only when a listener is passed. Pressing it dismisses the dialog
        // first and then calls the listener.
        dismissListener?.let {
            dialog.setButton(AlertDialog.BUTTON_POSITIVE,
                appContext.resources.getString(android.R.string.ok)) { dialogInterface, _ ->
                dialogInterface.dismiss()
                dismissListener()
            }
        }

        dialog.focusPositiveButton()

        return dialog
    }

    fun createLoadingDialog(activity: Activity): AlertDialog {
        val loadingDialogSize = appContext.resources.getDimension(R.dimen.loading_dialog).toInt()
        val dialog = AlertDialog.Builder(activity, R.style.LoadingDialog)
            .setView(R.layout.dialog_loading)
            .create()
        dialog.setCancelable(false)
        // The layout is set after show(), so the square size read from R.dimen.loading_dialog is
        // applied to the created window.
        dialog.show()
        dialog.window?.setLayout(loadingDialogSize, loadingDialogSize)

        return dialog
    }

}
