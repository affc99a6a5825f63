package cz.garrolix.androidtv.profile.forgotten_methods.select

import androidx.lifecycle.MutableLiveData
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.profile.ForgottenPinMethod
import cz.garrolix.android.entities.profile.ForgottenPinResponse
import cz.garrolix.android.repository.profile.ProfileRepository
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.component.button.RectangleButton
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * One button per forgotten-PIN method of the app config. The password method only moves on to the
 * screen that asks for the password; the others are sent to the server at once and its answer is
 * shown next.
 */
@HiltViewModel
class ForgottenMethodsViewModel @Inject constructor(
    private val profileRepository: ProfileRepository,
) : BaseViewModel() {

    val buttons = MutableLiveData<List<RectangleButton>>()
    val forgottenMethodSuccessEvent = SingleLiveEvent.Data<MethodResult>()

    fun init(forgottenPinMethods: Array<String>) {
        // Method names the app does not know, or has no label for, get no button.
        buttons.value = forgottenPinMethods
            .mapNotNull { ForgottenPinMethod.fromValue(it) }
            .mapNotNull { method ->
                labelOf(method)?.let { label ->
                    RectangleButton.Static(
                        label,
                        null,
                        true,
                        { onMethodClicked(method) },
                        textAlignment = RectangleButton.TextAlignment.CENTER,
                    )
                }
            }
    }

    private fun labelOf(method: ForgottenPinMethod): Translation? = when (method) {
        ForgottenPinMethod.PASSWORD -> Translation.ENTER_THE_PASSWORD_ACTION
        ForgottenPinMethod.EMAIL -> Translation.SEND_TO_MAIL
        else -> null
    }

    private fun onMethodClicked(method: ForgottenPinMethod) {
        if (method == ForgottenPinMethod.PASSWORD) {
            forgottenMethodSuccessEvent.call(MethodResult(null, method))
        } else {
            subscribeSingle(
                profileRepository.applyForgottenMethod(method.value),
                { forgottenMethodSuccessEvent.call(MethodResult(it, method)) }
            )
        }
    }

    /** The chosen method and, for the methods sent at once, the server's answer. */
    data class MethodResult(
        val response: ForgottenPinResponse?,
        val method: ForgottenPinMethod,
    )
}
