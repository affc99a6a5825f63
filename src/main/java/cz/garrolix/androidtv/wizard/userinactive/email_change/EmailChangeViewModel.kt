/*
 * Sends an email change request for a paired device and reports its state through LiveData.
 * Progress is set true before the call and false on either outcome, success fires on completion,
 * and error carries the Throwable. Subscriptions go into one CompositeDisposable that is cleared
 * with the view model.
 */
package cz.garrolix.androidtv.wizard.userinactive.email_change

import dagger.hilt.android.lifecycle.HiltViewModel
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.entities.login.DevicePairing
import cz.garrolix.android.repository.service.UserService

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

@HiltViewModel
class EmailChangeViewModel @Inject constructor(val userService: UserService) : ViewModel() {

    private val disposables = CompositeDisposable()

    val progress = MutableLiveData(false)
    val success = SingleLiveEvent.Empty()
    val error = SingleLiveEvent.Data<Throwable>()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun changeEmail(arguments: Bundle, newEmail: String) {
        // Without a DevicePairing in the arguments the call returns silently, leaving progress
        // false and emitting nothing.
        val devicePairing = arguments.getParcelable<DevicePairing>(EmailChangeFragment.DEVICE_PAIRING) ?: return

        progress.value = true

        Rx.subscribeCompletable(
            userService.changeEmail(devicePairing.deviceId, devicePairing.password, newEmail),
            {
                progress.value = false
                success.call()
            }, {
                progress.value = false
                error.postValue(it)
            },
            disposables = disposables
        )
    }
}
