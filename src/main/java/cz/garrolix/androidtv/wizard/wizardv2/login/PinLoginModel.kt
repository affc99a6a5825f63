/*
 * Runs PIN login as a chain of asynchronous steps: finish pairing with the PIN, then device login
 * with the returned device id and password, then account creation and a user info fetch. Each step
 * starts only after the previous one succeeds, and each failure goes to onLoginErrorListener, with
 * the device credentials attached once they are known. accountName is the state passed from the
 * first step to account creation. All subscriptions are added to disposables, so clearing it stops
 * a chain that is still running.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login

import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.login.DevicePairing
import cz.garrolix.android.entities.userinfo.UserInfo
import cz.garrolix.android.repository.service.AccountData
import cz.garrolix.android.repository.service.UserService
import cz.garrolix.android.utils.netinfo.NetInfo
import cz.garrolix.androidtv.util.AccountUtil

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
class PinLoginModel @Inject constructor(
        private val userService: UserService,
        private val accountUtil: AccountUtil,
        private val netInfo: NetInfo,
        private val stringProvider: StringProvider
) {

    /**
     * Invoked with the stored credentials and the fetched user info only when every step has
     * succeeded.
     */
    var onLoginSuccess: ((AccountData, UserInfo) -> Unit)? = null
    /**
     * The second argument is null when the network is down, when pairing fails, or when the token
     * is null.
     */
    var onLoginErrorListener: ((Throwable, DevicePairing?) -> Unit)? = null
    var disposables = CompositeDisposable()

    /**
     * Set from the pairing response and read when the account is created; "unknown" is used if it
     * is still null.
     */
    private var accountName: String? = null

    /**
     * Finishes pairing with the given PIN, then logs the device in.
     */
    fun login(pin: String) {
        callFinishPairing(pin)
    }

    private fun callFinishPairing(pin: String) {
        if (!netInfo.isConnected()) {
            onLoginErrorListener?.invoke(
                Throwable(
                    stringProvider.translate(Translation.FAILED_TO_REACH_SERVERS_OF_TV_SERVICENNIF_THE_PROBLEM_PERSISTS)),
                null
            )
            return
        }
        Rx.subscribeSingle(userService.finishPairing(pin), {
                    accountName = it.userLogin

                    callDeviceLogin(NewLoginData(it.deviceId, it.password))
                }, {
                    onLoginErrorListener?.invoke(it, null)
                }, disposables = disposables)
    }

    private fun callDeviceLogin(loginData: NewLoginData) {
        if (!netInfo.isConnected()) {
            onLoginErrorListener?.invoke(
                Throwable(
                    stringProvider.translate(Translation.FAILED_TO_REACH_SERVERS_OF_TV_SERVICENNIF_THE_PROBLEM_PERSISTS)),
                null
            )
            return
        }

        Timber.d("Attempt device login")
        Rx.subscribeSingle(userService.deviceLogin(loginData.deviceId, loginData.password), {
                    onLoginSuccess(it, loginData)
                }, {
                    // Pairing already succeeded here, so its device id and password go with the
                    // error.
                    onLoginErrorListener?.invoke(it, DevicePairing(loginData.deviceId, loginData.password))
                }, disposables = disposables)
    }

    private fun onLoginSuccess(token: String?, loginData: NewLoginData) {
        if (token == null) {
            onLoginErrorListener?.invoke(Throwable("Token is null"), null)
            return
        }
        Timber.d("User logged in")

        // The account is created before the user info fetch, so it stays created even if that
        // fetch fails.
        accountUtil.createNewAccount(accountName?: "unknown", token, loginData.deviceId, loginData.password)

        Rx.subscribeSingle(accountUtil.getUserInfoAndSetCollector(), { userInfo ->
                    onLoginSuccess?.invoke(
                            AccountData(loginData.deviceId, loginData.password, token),
                            userInfo
                    )
                }, {
                    onLoginErrorListener?.invoke(it, DevicePairing(loginData.deviceId, loginData.password))
                }, disposables = disposables)

    }
}
