/*
 * Sends the resend-activation request through the user service and reports the outcome through the
 * SingleLiveEvent fields: onSuccess when the completable completes, onError with the throwable
 * when it fails. The subscription is given the composite disposable, which onCleared clears when
 * the view model is destroyed.
 */
package cz.garrolix.androidtv.wizard.userinactive.resend_activation

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.entities.login.DevicePairing
import cz.garrolix.android.repository.service.UserService
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@HiltViewModel
class ResendActivationViewModel @Inject constructor(private val userAccountService: UserService): ViewModel() {
    val onSuccess = SingleLiveEvent.Empty()
    val onError = SingleLiveEvent.Data<Throwable>()

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun resendActivationEmail(devicePairing: DevicePairing) {
        Rx.subscribeCompletable(userAccountService.resendActivationEmail(devicePairing.deviceId, devicePairing.password),
            { onSuccess.call() },
            {
                onError.call(it)
            },
            disposables = disposables
        )
    }
}
