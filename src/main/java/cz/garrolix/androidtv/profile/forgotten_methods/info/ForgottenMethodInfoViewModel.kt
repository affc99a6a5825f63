/*
 * Submits a password for the forgotten-PIN password method through the profile repository and
 * reports the outcome through three observables. checkPasswordMethod sets loadingState to true,
 * subscribes to the repository's Single through the base class helper, and in either callback
 * first clears loadingState and then fires one of the two events. Observers therefore see loading
 * stop before they react to success or to an error.
 */
package cz.garrolix.androidtv.profile.forgotten_methods.info

import androidx.lifecycle.MutableLiveData
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.entities.profile.ForgottenPinMethod
import cz.garrolix.android.repository.profile.ProfileRepository
import cz.garrolix.androidapi.ErrorType
import cz.garrolix.androidapi.getErrorType
import cz.garrolix.androidtv.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Sends the account password as the password method of a forgotten PIN. A failure is reported as
 * the server's error type (BAD_PASSWORD for a wrong password).
 */
@HiltViewModel
class ForgottenMethodInfoViewModel @Inject constructor(
    private val profileRepository: ProfileRepository,
) : BaseViewModel() {

    val loadingState = MutableLiveData<Boolean>()
    /**
     * Fires with no payload, and only from the success callback, after the repository has accepted
     * the password.
     */
    val passwordMethodSuccessEvent = SingleLiveEvent.Empty()
    /**
     * Carries the error type that getErrorType maps from the failure's message. The value is typed
     * as nullable, so observers must handle a null error type.
     */
    val baseErrorEvent = SingleLiveEvent.Data<ErrorType?>()

    fun checkPasswordMethod(password: String) {
        loadingState.value = true
        subscribeSingle(
            single = profileRepository.applyForgottenMethod(ForgottenPinMethod.PASSWORD.value, password),
            onSuccess = {
                loadingState.value = false
                passwordMethodSuccessEvent.call()
            },
            onError = {
                loadingState.value = false
                baseErrorEvent.call(getErrorType(it.message))
            }
        )
    }
}
