/*
 * Every button method turns into a ScreenEvent passed to onEvent, which asks transition for the
 * next state and an optional side effect. onEvent then publishes the state, or a request to leave
 * the screen, and only then runs the side effect. Side effects start or cancel one of three
 * coroutines in viewModelScope. Each coroutine reports its result back through onEvent as a new
 * event, so every state change passes through transition. init must run first, because events are
 * dropped while no state is set. The outputs goBack, finishLogin and messageToDisplay keep their
 * value until the screen calls the matching reset method.
 */
package cz.garrolix.androidtv.login.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.translations.tr
import cz.garrolix.android.entities.login.DevicePairing
import cz.garrolix.android.repository.service.UserService
import cz.garrolix.androidapi.exception.InactiveDisabled
import cz.garrolix.androidtv.error.ErrorToMessageConverter
import cz.garrolix.androidtv.error.toStr
import cz.garrolix.androidtv.message.SimpleMessage
import cz.garrolix.androidtv.message.SimpleMessageData
import cz.garrolix.androidtv.util.AccountUtil
import cz.garrolix.androidtv.util.InactiveDisabledInfo
import cz.garrolix.androidtv.util.InactiveDisabledUtil
import cz.garrolix.androidtv.util.PreferenceUtil2
import cz.garrolix.androidtv.util.SStr
import cz.garrolix.androidtv.wizard.wizardv2.login.EmailLoginModel
import dagger.Lazy
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * State machine of the inactive/disabled account screen for one device pairing: retry the login,
 * change the registration e-mail or send the activation e-mail again. Every button press and
 * every request result is a ScreenEvent; transition() gives the next ScreenState and the request
 * to start or cancel.
 */
class AccountInactiveDisabledViewModel @AssistedInject constructor(
    @Assisted private val devicePairing: DevicePairing,
    private val emailLoginModel: Lazy<EmailLoginModel>,
    private val userService: UserService,
    private val accountUtil: AccountUtil,
    private val preferenceUtil2: PreferenceUtil2,
    private val errorToMessageConverter: ErrorToMessageConverter,
    private val stringProvider: StringProvider,
) : ViewModel() {

    /**
     * Dagger supplies every constructor parameter except devicePairing, which the caller passes to
     * create.
     */
    @AssistedFactory
    interface AccountInactiveDisabledViewModelFactory {
        fun create(devicePairing: DevicePairing): AccountInactiveDisabledViewModel
    }

    /**
     * Null until init runs; onEvent ignores all events while it is null.
     */
    private val _screenTypeState = MutableStateFlow<ScreenState?>(null)
    val screenTypeState: StateFlow<ScreenState?> = _screenTypeState.asStateFlow()

    /**
     * Set to true to ask the screen to leave. A StateFlow replays its current value to new
     * collectors, so goBackProcessed must reset it or the screen would act on it again.
     */
    private val _goBack = MutableStateFlow<Boolean?>(null)
    val goBack: StateFlow<Boolean?> = _goBack.asStateFlow()

    /**
     * Carries the device id and token after a successful retry, until finishLoginProcessed clears
     * it.
     */
    private val _finishLogin = MutableStateFlow<FinishLoginData?>(null)
    internal val finishLogin: StateFlow<FinishLoginData?> = _finishLogin.asStateFlow()

    /**
     * Holds one message at a time. A newer message replaces one the screen has not yet displayed.
     */
    private val _messageToDisplay = MutableStateFlow<SimpleMessageData?>(null)
    val messageToDisplay: StateFlow<SimpleMessageData?> = _messageToDisplay.asStateFlow()

    /**
     * Kept so the matching Cancel side effect can stop the request. Starting the same request
     * again stores the new job in its place.
     */
    private var retryJob: Job? = null
    private var changeEmailJob: Job? = null
    private var resendActivationJob: Job? = null

    /**
     * Sets the first state from the login error. Called on every view creation; a state that is
     * already set is kept, so returning to the screen does not reset it.
     */
    fun init(inactiveDisabledInfo: InactiveDisabledInfo) {
        // Keeps the existing state, so a recreated view does not undo a retry or an e-mail change
        // already in progress.
        if (_screenTypeState.value != null) return
        _screenTypeState.value = inactiveDisabledInfo.toScreenState()
    }

    fun onRetryButtonClicked() = onEvent(ScreenEvent.RetryClicked)

    fun onChangeEmailButtonClicked() = onEvent(ScreenEvent.ChangeEmailClicked)

    fun onResendActivationButtonClicked() = onEvent(ScreenEvent.ResendActivationClicked)

    fun onConfirmEmailButtonClicked(newEmail: String) = onEvent(ScreenEvent.ConfirmEmailClicked(newEmail))

    /**
     * The Cancel button sends the same event as Back, so both follow the same transitions.
     */
    fun onCancelButtonClicked() = onEvent(ScreenEvent.BackPressed)

    fun goBackProcessed() {
        _goBack.value = null
    }

    fun finishLoginProcessed() {
        _finishLogin.value = null
    }

    fun messageDisplayed() {
        _messageToDisplay.value = null
    }

    private fun onEvent(event: ScreenEvent) {
        // Events that arrive before init are dropped.
        val state = _screenTypeState.value ?: return
        // Example: state Inactive with RetryClicked gives RetryInactive plus the Retry side
        // effect, which launches retryLogin.
        val (newState, sideEffect) = transition(state, event)
        Timber.d("event: $event, state: $state -> $newState, side effect: $sideEffect")
        if (newState == null) {
            // Back on a screen with nothing to cancel leaves it.
            _goBack.value = true
        } else {
            // Stored before the side effect runs, so the request's result event is matched against
            // the state that expects it.
            _screenTypeState.value = newState
        }
        // Cancelling happens after the state has already moved back, so a cancelled request never
        // posts its own result event.
        sideEffect?.let { runSideEffect(it) }
    }

    /**
     * The next state (null: leave the screen) and the request to start or cancel. Events that do
     * not apply to the state change nothing.
     */
    private fun transition(state: ScreenState, event: ScreenEvent): Pair<ScreenState?, ScreenTransitionSideEffect?> {
        // The error text is carried unchanged into every next state. Only RetryLoginFailed takes
        // new text, from the reported info.
        val message = state.errorMessage
        return when (state) {
            is ScreenState.Inactive -> when (event) {
                ScreenEvent.RetryClicked -> ScreenState.RetryInactive(message) to ScreenTransitionSideEffect.Retry
                ScreenEvent.ChangeEmailClicked -> ScreenState.ChangeEmail(message) to null
                ScreenEvent.ResendActivationClicked ->
                    ScreenState.ResendActivation(message) to ScreenTransitionSideEffect.ResendActivation
                // Null tells onEvent to leave the screen.
                ScreenEvent.BackPressed -> null to null
                else -> state to null
            }
            is ScreenState.Disabled -> when (event) {
                // A disabled account offers only retry and back; every other event keeps the
                // state.
                ScreenEvent.RetryClicked -> ScreenState.RetryDisabled(message) to ScreenTransitionSideEffect.Retry
                ScreenEvent.BackPressed -> null to null
                else -> state to null
            }
            is ScreenState.RetryInactive, is ScreenState.RetryDisabled -> when (event) {
                is ScreenEvent.RetryLoginFailed -> event.inactiveDisabledInfo.toScreenState() to null
                ScreenEvent.BackPressed -> {
                    val previous = if (state is ScreenState.RetryInactive) {
                        ScreenState.Inactive(message)
                    } else {
                        ScreenState.Disabled(message)
                    }
                    // Back during a retry returns to the matching screen and cancels the job. The
                    // coroutine rethrows CancellationException, so RetryLoginFailed is never
                    // posted.
                    previous to ScreenTransitionSideEffect.CancelRetryJob
                }
                else -> state to null
            }
            is ScreenState.ChangeEmail -> when (event) {
                is ScreenEvent.ConfirmEmailClicked ->
                    ScreenState.ChangeEmailInProgress(message) to ScreenTransitionSideEffect.ChangeEmail(event.newEmail)
                // No request is running yet, so going back needs nothing cancelled.
                ScreenEvent.BackPressed -> ScreenState.Inactive(message) to null
                else -> state to null
            }
            is ScreenState.ChangeEmailInProgress -> when (event) {
                // Success returns to Inactive, while failure returns to the e-mail form for
                // another attempt.
                ScreenEvent.EmailChangeSucceeded -> ScreenState.Inactive(message) to null
                ScreenEvent.EmailChangeFailed -> ScreenState.ChangeEmail(message) to null
                ScreenEvent.BackPressed -> ScreenState.ChangeEmail(message) to ScreenTransitionSideEffect.CancelChangeEmailJob
                else -> state to null
            }
            is ScreenState.ResendActivation -> when (event) {
                // Both results lead back to Inactive; the displayed message tells them apart.
                ScreenEvent.ResendActivationSucceeded, ScreenEvent.ResendActivationFailed -> ScreenState.Inactive(message) to null
                ScreenEvent.BackPressed -> ScreenState.Inactive(message) to ScreenTransitionSideEffect.CancelResendActivationJob
                else -> state to null
            }
        }
    }

    private fun runSideEffect(sideEffect: ScreenTransitionSideEffect) {
        when (sideEffect) {
            // The job belongs to viewModelScope, so clearing the view model also cancels it.
            ScreenTransitionSideEffect.Retry -> retryJob = viewModelScope.launch { retryLogin() }
            // Does nothing when no retry was ever started.
            ScreenTransitionSideEffect.CancelRetryJob -> retryJob?.cancel()
            is ScreenTransitionSideEffect.ChangeEmail ->
                changeEmailJob = viewModelScope.launch { changeEmail(sideEffect.newEmail) }
            ScreenTransitionSideEffect.CancelChangeEmailJob -> changeEmailJob?.cancel()
            ScreenTransitionSideEffect.ResendActivation -> resendActivationJob = viewModelScope.launch { resendActivation() }
            ScreenTransitionSideEffect.CancelResendActivationJob -> resendActivationJob?.cancel()
        }
    }

    /**
     * On success, the order is: clear the stored login failure, create the account, then publish
     * finishLogin. Any exception other than cancellation becomes RetryLoginFailed.
     */
    private suspend fun retryLogin() {
        try {
            val loginFinishData = emailLoginModel.get().loginSuspend(devicePairing)
            preferenceUtil2.emailDeviceLoginFailed = null
            accountUtil.createNewAccount(
                accountName = loginFinishData.userInfo.accountName,
                token = loginFinishData.accountData.token,
                deviceId = devicePairing.deviceId,
                password = devicePairing.password,
            )
            // The login screen finishes the wizard with this result.
            _finishLogin.value = FinishLoginData(devicePairing.deviceId, loginFinishData.accountData.token)
        } catch (e: CancellationException) {
            // Cancelled by Back: the state was already changed there.
            throw e
        } catch (e: Exception) {
            Timber.d("retry login failed: $e")
            // Non-null when the error is still inactive/disabled. Its reason, which may now
            // differ, then sets the next state.
            val inactiveDisabledInfo = InactiveDisabledUtil.getInactiveDisabledInfo(e)
            if (inactiveDisabledInfo == null) {
                // Any other failure keeps the current reason and shows the error.
                displayError(e)
            }
            // Example: a network error while in RetryInactive gives null info, so
            // currentInactiveDisabledInfo yields INACTIVE with the old text and the state returns
            // to Inactive.
            onEvent(ScreenEvent.RetryLoginFailed(inactiveDisabledInfo ?: currentInactiveDisabledInfo()))
        }
    }

    private suspend fun changeEmail(newEmail: String) {
        try {
            userService.changeEmailSuspend(devicePairing.deviceId, devicePairing.password, newEmail)
            // The confirmation is shown before the state returns to Inactive.
            displayInfo(Translation.WE_HAVE_SENT_THE_ACTIVATION_LINK_TO_THE_NEW_EMAIL_ADDRESS)
            onEvent(ScreenEvent.EmailChangeSucceeded)
        } catch (e: CancellationException) {
            // Cancelled by Back: the state was already changed there.
            throw e
        } catch (e: Exception) {
            Timber.d("change email failed: $e")
            displayError(e)
            // The error is shown first, and then the form is offered again.
            onEvent(ScreenEvent.EmailChangeFailed)
        }
    }

    private suspend fun resendActivation() {
        try {
            userService.resendActivationEmailSuspend(devicePairing.deviceId, devicePairing.password)
            displayInfo(Translation.THE_ACTIVATION_LINK_HAS_BEEN_SENT_AGAIN)
            onEvent(ScreenEvent.ResendActivationSucceeded)
        } catch (e: CancellationException) {
            // Cancelled by Back: the state was already changed there.
            throw e
        } catch (e: Exception) {
            Timber.d("resend activation failed: $e")
            displayError(e)
            onEvent(ScreenEvent.ResendActivationFailed)
        }
    }

    /**
     * Rebuilds the reason from the current state: RetryDisabled or Disabled gives DISABLED, and
     * any other state, including null, gives INACTIVE.
     */
    private fun currentInactiveDisabledInfo(): InactiveDisabledInfo {
        val state = _screenTypeState.value
        val inactiveDisabled = if (state is ScreenState.RetryDisabled || state is ScreenState.Disabled) {
            InactiveDisabled.DISABLED
        } else {
            InactiveDisabled.INACTIVE
        }
        return InactiveDisabledInfo(inactiveDisabled, state?.errorMessage)
    }

    /**
     * Exhaustive over both values, so each login error maps to one starting state.
     */
    private fun InactiveDisabledInfo.toScreenState(): ScreenState = when (inactiveDisabled) {
        InactiveDisabled.INACTIVE -> ScreenState.Inactive(errorMessage)
        InactiveDisabled.DISABLED -> ScreenState.Disabled(errorMessage)
    }

    private fun displayInfo(translation: Translation) {
        _messageToDisplay.value = SimpleMessageData(SimpleMessage.Type.INFO, SStr(stringProvider.tr(translation)))
    }

    private fun displayError(throwable: Throwable) {
        // When the converter gives no message, nothing is displayed, but the calling flow still
        // posts its failure event.
        val errorMessage = errorToMessageConverter.getErrorMessage(throwable) ?: return
        _messageToDisplay.value = SimpleMessageData(SimpleMessage.Type.ERROR, errorMessage.toStr())
    }

    companion object {
        /**
         * Factory for `by viewModels`, creating the view model for [devicePairing] through the
         * assisted [assistedFactory].
         */
        fun providesFactory(
            assistedFactory: AccountInactiveDisabledViewModelFactory,
            devicePairing: DevicePairing
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // The cast is unchecked: modelClass is ignored and this view model is always returned.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                assistedFactory.create(devicePairing) as T
        }
    }
}
