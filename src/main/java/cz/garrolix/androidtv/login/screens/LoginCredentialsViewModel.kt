/*
 * Drives a credentials login screen: text changes report whether both fields are filled, and a
 * login request pairs the device, logs in, stores the new account and publishes a success result.
 * The button state is combined from the filled flag and an in-progress flag that stays true while
 * a login coroutine runs. A failure becomes either an inactive-account screen or a generic error
 * screen. The success result and both error results are held in state flows until the UI calls the
 * matching ...Processed method, which resets them to null so they are not handled again.
 */
package cz.garrolix.androidtv.login.screens

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cz.garrolix.android.common.extensions.isNotNullOrBlank
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.translations.tr
import cz.garrolix.android.entities.login.DevicePairing
import cz.garrolix.androidapi.exception.InactiveDisabled
import cz.garrolix.androidtv.error.ErrorToMessageConverter
import cz.garrolix.androidtv.util.AccountUtil
import cz.garrolix.androidtv.util.InactiveDisabledUtil
import cz.garrolix.androidtv.util.PreferenceUtil2
import cz.garrolix.androidtv.wizard.wizardv2.login.EmailLoginModel
import cz.garrolix.androidtv.wizard.wizardv2.login.LoginFinishData
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class LoginCredentialsViewModel @Inject constructor(
    private val emailLoginModel: Lazy<EmailLoginModel>,
    private val preferenceUtil2: PreferenceUtil2,
    private val accountUtil: AccountUtil,
    private val errorToMessageConverter: ErrorToMessageConverter,
    private val stringProvider: StringProvider,
) : ViewModel() {
    /**
     * True only when the last reported username and password are both non-blank; set by
     * onUserNameOrPasswordChange.
     */
    private val _hasUsernameAndPassword = MutableStateFlow(false)

    private val _finishActivityEvent = MutableStateFlow<LoginResult.Success?>(null)

    val finishActivityEvent: StateFlow<LoginResult.Success?> = _finishActivityEvent.asStateFlow()

    private val _isLoggingIn = MutableStateFlow(false)

    /**
     * determines whether login button is in progress loading state and, as a consequence, whether username and password edit texts are disabled
     */
    val isLoginButtonLoadingAndViewsAreDisabled: StateFlow<Boolean> = _isLoggingIn.asStateFlow()

    /**
     * Loading takes priority: while logging in, the button is disabled and animated even if both
     * fields are filled; otherwise it is enabled only when both fields are filled.
     */
    val loginButtonState: Flow<LoginButtonState> = combine(
        _hasUsernameAndPassword,
        _isLoggingIn,
    ) { hasUsernameAndPassword, isLoggingIn ->
        when {
            isLoggingIn -> LoginButtonState.DISABLED_AND_ANIMATED
            hasUsernameAndPassword -> LoginButtonState.ENABLED
            else -> LoginButtonState.DISABLED
        }
    }

    private val _displayLoginErrorScreen = MutableStateFlow<LoginErrorData?>(null)

    val displayLoginErrorScreen: StateFlow<LoginErrorData?> = _displayLoginErrorScreen.asStateFlow()

    private val _displayInactiveDisabledErrorScreen =
        MutableStateFlow<AccountInactiveDisabledData?>(null)

    val displayInactiveDisabledErrorScreen: StateFlow<AccountInactiveDisabledData?> =
        _displayInactiveDisabledErrorScreen.asStateFlow()

    fun onUserNameOrPasswordChange(loginCredentials: LoginCredentials) {
        val canLogin = loginCredentials.username.isNotNullOrBlank() &&
                loginCredentials.password.isNotNullOrBlank()

        _hasUsernameAndPassword.value = canLogin
    }

    /**
     * Blank or null input returns early without changing any flag, so nothing is launched.
     */
    fun onLoginClicked(loginCredentials: LoginCredentials) {
        val completeCredentials = loginCredentials.toCompleteCredentialsOrNull() ?: return

        _isLoggingIn.value = true

        viewModelScope.launch {
            // Declared outside the try so the catch block can tell whether pairing finished before
            // the failure.
            var devicePairing: DevicePairing? = null
            try {
                val loginModel = emailLoginModel.get()
                devicePairing = loginModel.createPairingSuspend(
                    email = completeCredentials.username,
                    password = completeCredentials.password
                )
                val loginFinishData = loginModel.loginSuspend(devicePairing)
                finishLogin(
                    devicePairing = devicePairing,
                    loginFinishData = loginFinishData
                )
            } catch (e: Exception) {
                Timber.d("login exception: $e")
                // Both lookups use the same exception; either result may be null, and a null
                // message leaves only the title on the error screen.
                val inactiteDisabledInfo = InactiveDisabledUtil.getInactiveDisabledInfo(e)
                val errorMessage = errorToMessageConverter.getErrorMessage(e)
                Timber.d("errorMessage: $errorMessage")
                // The inactive-account screen needs the pairing, so an INACTIVE failure that
                // happens during pairing itself, while devicePairing is still null, falls back to
                // the generic error screen.
                if (inactiteDisabledInfo?.inactiveDisabled == InactiveDisabled.INACTIVE && devicePairing != null) {
                    _displayInactiveDisabledErrorScreen.value =
                        AccountInactiveDisabledData(inactiteDisabledInfo, devicePairing)
                } else {
                    _displayLoginErrorScreen.value =
                        LoginErrorData(
                            stringProvider.tr(Translation.LOGIN_UNSUCCESSFUL_TITLE),
                            errorMessage?.message,
                            errorMessage?.serverUserErrorMessage,
                        )
                }
            } finally {
                // This runs after both success and failure, so the loading state always ends.
                _isLoggingIn.value = false
            }
        }
    }

    /**
     * Clears the stored failed-login value, creates the account with the login token and the
     * pairing credentials, and only then emits the success event, so the account already exists
     * when the UI reacts.
     */
    private fun finishLogin(
        devicePairing: DevicePairing,
        loginFinishData: LoginFinishData
    ) {
        preferenceUtil2.emailDeviceLoginFailed = null

        accountUtil.createNewAccount(
            accountName = loginFinishData.userInfo.accountName,
            token = loginFinishData.accountData.token,
            deviceId = devicePairing.deviceId,
            password = devicePairing.password,
        )
        _finishActivityEvent.value = LoginResult.Success(
            deviceId = devicePairing.deviceId,
            token = loginFinishData.accountData.token,
        )
    }

    fun finishActivityProcessed() {
        _finishActivityEvent.value = null
    }

    fun displayLoginErrorScreenProcessed() {
        _displayLoginErrorScreen.value = null
    }

    fun displayInactiveDisabledScreenProcessed() {
        _displayInactiveDisabledErrorScreen.value = null
    }

    /**
     * Finishing input on the password field follows the same path as the button, including the
     * blank check.
     */
    fun passwordEditDone(loginCredentials: LoginCredentials) {
        onLoginClicked(loginCredentials)
    }

}
