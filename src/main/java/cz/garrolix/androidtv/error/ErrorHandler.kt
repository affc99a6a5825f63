/*
 * Turns throwables into user-facing ErrorMessages and shows each one either as a single tagged
 * dialog or as an error message posted on MainRxBus. Both paths call resolveErrorMessage first,
 * and a null result means nothing is shown. The converter also receives a callback that either
 * calls restartUtil.restart or opens UserInactiveActivity, depending on ThisDevice's newLogin.
 */
package cz.garrolix.androidtv.error

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.androidtv.app.ThisDevice
import cz.garrolix.androidtv.main.MainRxBus
import cz.garrolix.androidtv.message.SimpleMessage
import cz.garrolix.androidtv.util.RestartUtil
import cz.garrolix.androidtv.wizard.userinactive.UserInactiveActivity
import javax.inject.Inject

class ErrorHandler @Inject constructor(
        private val activity: FragmentActivity,
        private val fragmentManager: FragmentManager,
        private val mainRxBus: MainRxBus,
        private val errorToMessageConverter: ErrorToMessageConverter,
        private val restartUtil: RestartUtil,
        private val stringProvider: StringProvider
) {

    companion object {
        private const val ALERT_DIALOG_TAG = "error_alert_dialog"
    }

    fun resolveErrorMessage(throwable: Throwable): ErrorMessage? {
        // The callback decides where the user goes; the converter decides whether and when to run
        // it.
        return errorToMessageConverter.getErrorMessage(throwable) {
            if (ThisDevice.Device().newLogin) {
                restartUtil.restart()
            } else {
                val intent = Intent(activity, UserInactiveActivity::class.java)
                // CLEAR_TASK combined with NEW_TASK empties the current task first, so Back cannot
                // return to the previous screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            }
        }
    }

    fun handleErrorAndShowDialog(throwable: Throwable, okListener: (() -> Unit)? = null) {
        val errorMessage = resolveErrorMessage(throwable) ?: return
        showAlertDialogIfNotShowing(errorMessage, okListener)
    }

    fun handleErrorAndShowToast(throwable: Throwable) {
        val errorMessage = resolveErrorMessage(throwable) ?: return
        mainRxBus.showSimpleMessage
                .post(SimpleMessage.Params(SimpleMessage.Type.ERROR, errorMessage.message, null))
    }

    private fun showAlertDialogIfNotShowing(errorMessage: ErrorMessage, okListener: (() -> Unit)? = null) {
        // Only one error dialog is shown at a time. While a dialog with this tag exists, later
        // errors and their okListener are dropped.
        if (fragmentManager.findFragmentByTag(ALERT_DIALOG_TAG) == null) {
            val dialog = ErrorDialogFragment.newInstance(errorMessage)
            dialog.stringProvider = stringProvider
            dialog.okListener = okListener
            // commitAllowingStateLoss avoids the exception that a plain commit throws after the
            // state has been saved, but the dialog may then not be restored.
            fragmentManager.beginTransaction().add(dialog, ALERT_DIALOG_TAG).commitAllowingStateLoss()
        }
    }

}
