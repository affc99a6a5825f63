package cz.garrolix.androidtv.util

import android.app.Activity
import android.app.AlertDialog

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.R

import javax.inject.Inject

/**
 * Warning dialogs: the caller adds the buttons and shows the dialog.
 */
class WarningAlertDialogUtil @Inject constructor(private val stringProvider: StringProvider) {

    /**
     * A dialog with the warning icon, [message] and [title] ("Warning" when null).
     */
    fun createWarningAlertDialog(activity: Activity, message: String, title: String? = null): AlertDialog {
        val dialog = AlertDialog.Builder(activity, R.style.ThemeAlertDialog).create()
        dialog.setTitle(title ?: stringProvider.translate(Translation.WARNING))
        dialog.setMessage(message)
        dialog.setIcon(android.R.drawable.ic_dialog_alert)
        return dialog.focusPositiveButton()
    }
}
