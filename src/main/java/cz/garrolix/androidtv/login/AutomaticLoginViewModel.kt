/*
 * Logs in automatically with credentials built into the app. If an account is already present it
 * reports success at once. Otherwise it creates a pairing, logs in with it, stores the resulting
 * account and reports success. Failures are retried immediately until a counter passes the limit,
 * and then false is emitted for the activity to handle.
 */
package cz.garrolix.androidtv.login

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import android.text.TextUtils
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.entities.userinfo.UserInfo
import cz.garrolix.androidtv.BuildConfig
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.util.AccountUtil
import cz.garrolix.androidtv.wizard.wizardv2.login.EmailLoginModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class AutomaticLoginViewModel @Inject constructor(
    private val emailLoginModel: EmailLoginModel,
    private val accountUtil: AccountUtil,
    @ApplicationContext private val context: Context
) : BaseViewModel() {

    private var attempt = 0
    companion object {
        private const val LOGIN_ATTEMPTS = 5
    }

    fun resetAttempts() {
        attempt = 0
    }

    val loginCompletedEvent = SingleLiveEvent.Data<Boolean>()

    fun loginIfNeeded() {
        if (AccountUtil.validateAccountLoggedIn(context)) {
            loginCompletedEvent.call(true)
        } else {
            subscribeSingle(emailLoginModel.createPairing(
                BuildConfig.AUTOMATIC_LOGIN_EMAIL,
                BuildConfig.AUTOMATIC_LOGIN_PASSWORD
            ).flatMap { pairing ->
                emailLoginModel.login(pairing)
            }, { data ->
                accountUtil.createNewAccount(
                    getAccountName(data.userInfo),
                    data.accountData.token,
                    data.accountData.deviceId,
                    data.accountData.password
                )
                loginCompletedEvent.call(true)
            }, onError = {
                attempt++
                if (attempt <= LOGIN_ATTEMPTS) {
                    // The counter is incremented before the check, so with a limit of 5 the chain
                    // runs once plus five retries, six tries in all, before emitting false. Only
                    // resetAttempts sets the counter back to zero.
                    loginIfNeeded()
                } else {
                    loginCompletedEvent.call(false)
                }
            })
        }
    }

    private fun getAccountName(userInfo: UserInfo): String {
        var email = userInfo.email

        if (TextUtils.isEmpty(email)) {
            email = userInfo.login
        }

        // Falls back from an empty email to the login, and from an empty login to "unknown", so
        // the account always gets a non-empty name.
        if (email == null || TextUtils.isEmpty(email)) {
            email = "unknown"
        }

        return email
    }
}
