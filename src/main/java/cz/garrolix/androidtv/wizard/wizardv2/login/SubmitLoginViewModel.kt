/*
 * Drives login submission for three flows and reports each outcome through one-shot events.
 * success carries LoginFinishData. loginError carries the throwable plus the pairing, when one
 * exists. pairingError carries the device-limit case. Email login runs in two steps, creating a
 * pairing and then logging in with it; direct login and smart-TV pairing each issue a single
 * request. All subscriptions share one CompositeDisposable.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel

import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.entities.login.DevicePairing
import cz.garrolix.androidapi.exception.ErrorResponseException
import cz.garrolix.androidtv.util.PreferenceUtil2

import dagger.Lazy

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

@HiltViewModel
class SubmitLoginViewModel @Inject constructor(
        private val emailLoginModel: Lazy<EmailLoginModel>,
        private val preferenceUtil2: PreferenceUtil2,
        private val smartPairLoginFinishModel: Lazy<SmartPairLoginFinishModel>
) : ViewModel() {

    val success = SingleLiveEvent.Data<LoginFinishData>()
    val loginError = SingleLiveEvent.Data<Pair<Throwable, DevicePairing?>>()
    val pairingError = SingleLiveEvent.Data<PairingError>()

    private val disposables = CompositeDisposable()

    /**
     * Clearing the disposables disposes pending requests, so no callback fires into the events
     * after the ViewModel is gone.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun loginViaEmail(email: String, password: String) {
        val emailPairingSingle = emailLoginModel.get().createPairing(email, password)
        Rx.subscribeSingle(emailPairingSingle,
                onSuccess = { finishEmailLogin(it, email) },
                onError = {
                    if(it is ErrorResponseException && it.cause?.message == "device limit reached") {
                        pairingError.call(PairingError(it.detailMessage, email, password))
                    } else {
                        loginError.call(Pair(it, null))
                    }
                },
                disposables = disposables
        )
    }

    private fun finishEmailLogin(devicePairing: DevicePairing, email: String) {
        val finishLoginSingle = emailLoginModel.get().login(devicePairing)
        // By this point the pairing exists. On failure the email is stored in preferences as
        // emailDeviceLoginFailed, and the pairing travels with the error.
        Rx.subscribeSingle(finishLoginSingle,
                onSuccess = { success.call(it)},
                onError = {
                    preferenceUtil2.emailDeviceLoginFailed = email
                    loginError.call(Pair(it, devicePairing))
                },
                disposables = disposables
        )
    }

    /**
     * Logs in with an existing device pairing, without creating a new one
     */
    fun loginDirectly(devicePairing: DevicePairing) {
        val finishLoginSingle = emailLoginModel.get().login(devicePairing)
        Rx.subscribeSingle(finishLoginSingle,
                onSuccess = { success.call(it)},
                onError = {
                    loginError.call(Pair(it, devicePairing))
                },
                disposables = disposables
        )
    }

    fun startSmartTvPairing(loginData: NewLoginData) {
        val smartPairSingle = smartPairLoginFinishModel.get().checkPairingStateAndLoginIfPaired(loginData)
        // On failure a DevicePairing is built from the login data's device id and password, so
        // observers receive a pairing just as with direct login.
        Rx.subscribeSingle(smartPairSingle,
                onSuccess = { success.call(it) },
                onError = { loginError.call(Pair(it,
                        DevicePairing(deviceId = loginData.deviceId, password = loginData.password)
                ))},
                disposables = disposables
        )
    }
}
