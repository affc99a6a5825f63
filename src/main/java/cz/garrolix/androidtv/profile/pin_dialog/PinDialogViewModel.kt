/*
 * Holds the state of a four-digit PIN keypad and submits the entered digits to be set or checked.
 * Each key click rebuilds the inputs list, which is always padded to four slots with Empty
 * placeholders. getPinInputValue joins the Value texts into the PIN string. setPin and
 * checkChildPin go through ProfileRepository, and checkParentalPin through PinLockManager. Each
 * sets loading on subscribe, clears it on completion or failure, and reports through one-shot
 * events, with subscriptions kept in the shared disposables.
 */
package cz.garrolix.androidtv.profile.pin_dialog

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.repository.profile.ProfileRepository
import cz.garrolix.android.repository.service.PinLockManager
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.profile.pin_dialog.adapters.PinInput
import cz.garrolix.androidtv.profile.pin_dialog.wrappers.PinKey
import javax.inject.Inject

@HiltViewModel
class PinDialogViewModel @Inject constructor(
        private val profileRepository: ProfileRepository,
        private val pinLockManager: PinLockManager
) : BaseViewModel() {

    val pinKeys = MutableLiveData(PinKey.createPinKeys())
    val inputs = MutableLiveData(fillEmptyInputs())
    val loadingState = MutableLiveData<Boolean>()

    val pinSetSuccessEvent = SingleLiveEvent.Empty()
    val pinVerificationEvent = SingleLiveEvent.Data<Boolean>()
    val errorEvent = SingleLiveEvent.Data<Throwable>()

    fun onPinKeyClicked(item: PinKey) {
        // Empty slots are stripped first, so the size equals the number of entered digits. For
        // example, two digits plus two Empty slots give size 2, so the next digit gets index 2.
        var currentInputs = inputs.value?.filter { it !is PinInput.Empty } ?: emptyList()

        when (item) {
            is PinKey.Number -> {
                val nextIndex = currentInputs.size
                // Digit presses after the fourth digit are ignored.
                if (nextIndex < PIN_DIGITS_COUNT) {
                    val newInput = PinInput.Value(nextIndex, item.text)
                    currentInputs = currentInputs.plus(newInput)
                }
            }
            is PinKey.Remove -> {
                // On an empty list this leaves it empty, so Remove with no digits is harmless.
                currentInputs = currentInputs.dropLast(1)
            }
        }

        inputs.value = fillEmptyInputs(currentInputs)
    }

    // Pads the list with empty slots up to PIN_DIGITS_COUNT
    private fun fillEmptyInputs(inputs: List<PinInput> = emptyList()): List<PinInput> {
        return inputs.toMutableList().apply {
                    for (i in 0 until PIN_DIGITS_COUNT) {
                        // A slot is added only past the end of the list. With two Value entries,
                        // Empty(2) and Empty(3) are appended, so each index matches its position.
                        if (this.getOrNull(i) == null) {
                            this.add(
                                    PinInput.Empty(i)
                            )
                        }
                    }
                }
                .toList()
    }

    fun setPin() {
        val value = getPinInputValue()

        Rx.subscribeSingle(
                profileRepository.setPin(value)
                        .doOnSubscribe {
                            loadingState.postValue(true)
                        },
                {
                    loadingState.value = (false)
                    pinSetSuccessEvent.call()
                }, {
                    loadingState.value = (false)
                    errorEvent.call(it)
                }, disposables = disposables)
    }

    fun checkChildPin() {
        val value = getPinInputValue()

        Rx.subscribeSingle(
                profileRepository.verifyPin(value)
                        .doOnSubscribe {
                            loadingState.postValue(true)
                        },
                { isValid ->
                    loadingState.value = (false)
                    // Only a rejected PIN clears the digits, and the event is sent with the result
                    // either way.
                    if (!isValid) {
                        inputs.value = fillEmptyInputs()
                    }

                    pinVerificationEvent.call(isValid)
                }, {
                    loadingState.value = (false)

                    errorEvent.call(it)
                }, disposables = disposables)

    }

    fun checkParentalPin() {
        val value = getPinInputValue()

        Rx.subscribeCompletable(
                pinLockManager.unlock(value)
                        .doOnSubscribe {
                            loadingState.postValue(true)
                        },
                {
                    loadingState.value = (false)
                    pinVerificationEvent.call(true)

                }, {
                    // Any unlock failure, not just a wrong PIN, clears the entered digits before
                    // the error event is sent.
                    inputs.value = fillEmptyInputs()
                    loadingState.value = (false)
                    errorEvent.call(it)
                }, disposables = disposables)
    }

    /**
     * Empty slots contribute an empty string, so two digits followed by two Empty slots give a
     * two-character PIN. A null list gives an empty string.
     */
    private fun getPinInputValue(): String = inputs.value?.joinToString(separator = "", transform = { (it as? PinInput.Value)?.text.orEmpty() }) ?: ""

    companion object {
        private const val PIN_DIGITS_COUNT = 4
    }
}
