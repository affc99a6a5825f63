package cz.garrolix.androidtv.login.screens

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.entities.login.DevicePairing
import cz.garrolix.android.entities.login.PairingState
import cz.garrolix.android.repository.service.UserService
import cz.garrolix.androidapi.exception.InactiveDisabled
import cz.garrolix.androidtv.util.AccountUtil
import cz.garrolix.androidtv.util.InactiveDisabledInfo
import cz.garrolix.androidtv.util.InactiveDisabledUtil
import cz.garrolix.androidtv.util.PreferenceUtil2
import cz.garrolix.androidtv.wizard.wizardv2.login.LoginFinishData
import cz.garrolix.androidtv.wizard.wizardv2.login.NewLoginData
import cz.garrolix.androidtv.wizard.wizardv2.login.PairingStateCheckResult
import cz.garrolix.androidtv.wizard.wizardv2.login.SmartPairLoginFinishModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.DecimalFormat
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Web and QR pairing of the login screen, shared by LoginFragment and its web and QR sections.
 * A pairing code is requested from the server and shown with a countdown; the pairing state is
 * polled until the code is paired on the web, and then the device logs in. An expired code is
 * renewed AUTOMATIC_REFRESH_COUNT times before the screen is told it expired.
 */
@HiltViewModel
class LoginWebViewModel @Inject constructor(
    private val userService: UserService,
    private val smartPairLoginFinishModel: SmartPairLoginFinishModel,
    private val accountUtil: AccountUtil,
    private val preferenceUtil2: PreferenceUtil2,
    private val timeInfo: TimeInfo,
) : ViewModel() {

    private val screenState = MutableStateFlow(
        WebLoginScreenState(
            webPairingState = WebPairingState.Loading,
            timerState = TimerState.Loading,
            qrCodeState = QrCodeState.Loading,
            loginResult = null
        )
    )

    val webPairingState: Flow<WebPairingState?> =
        screenState.map { it.webPairingState }.distinctUntilChanged()

    val timerState: Flow<TimerState?> =
        screenState.map { it.timerState }.distinctUntilChanged()

    val qrCodeState: Flow<QrCodeState?> =
        screenState.map { it.qrCodeState }.distinctUntilChanged()

    /**
     * Non-null once the paired device has logged in and its account is stored.
     */
    val finishActivityEvent: Flow<LoginResult.Success?> =
        screenState.map { it.loginResult as? LoginResult.Success }.distinctUntilChanged()

    private val _expiredState = MutableStateFlow(false)

    /**
     * True once the last automatic renewal of the code has expired too.
     */
    val expiredState: StateFlow<Boolean> = _expiredState.asStateFlow()

    private val _displayInactiveDisabledScreenEvent = MutableStateFlow<AccountInactiveDisabledData?>(null)

    /**
     * Cleared by stop(), which the screen calls before it navigates on this event.
     */
    val displayInactiveDisabledScreenEvent: StateFlow<AccountInactiveDisabledData?> =
        _displayInactiveDisabledScreenEvent.asStateFlow()

    private var inactiveDisabledState: InactiveDisabledState = InactiveDisabledState.Unknown

    private var pairingJob: Job? = null

    /**
     * Called each time the login screen's view is created. The first call decides from the error
     * the wizard was opened with: an inactive or disabled account with a stored pairing goes to
     * the account screen, anything else starts the pairing. Later calls (returning to the screen)
     * only start the pairing again.
     */
    fun setInitialInactiveDisabledState(errorType: String?, errorMessage: String?) {
        if (inactiveDisabledState == InactiveDisabledState.Unknown) {
            val inactiveDisabled = InactiveDisabled.fromErrorCode(errorType)
            val devicePairing = accountUtil.getDevicePairingData()
            val state = if (inactiveDisabled != null && devicePairing != null) {
                InactiveDisabledState.Active(
                    AccountInactiveDisabledData(
                        InactiveDisabledInfo(inactiveDisabled, errorMessage),
                        devicePairing
                    )
                )
            } else {
                InactiveDisabledState.NotActive
            }
            inactiveDisabledState = state
            if (state is InactiveDisabledState.Active) {
                _displayInactiveDisabledScreenEvent.value = state.data
                return
            }
        }
        start()
    }

    private fun start() {
        if (pairingJob?.isActive == true) return
        _expiredState.value = false
        pairingJob = viewModelScope.launch {
            // Only a shown web or QR section collects the screen state, so a screen without them
            // (credentials only) requests no code.
            screenState.subscriptionCount.first { it > 0 }
            runPairing()
        }
    }

    /**
     * Stops requesting and polling and drops a pending account-screen event.
     */
    fun stop() {
        pairingJob?.cancel()
        pairingJob = null
        _displayInactiveDisabledScreenEvent.value = null
    }

    /**
     * Makes the pairing address in [translation] bold.
     */
    fun formatPairingText(translation: String, url: String): CharSequence {
        val result = SpannableString(translation)
        val start = translation.indexOf(url)
        if (url.isNotEmpty() && start >= 0) {
            result.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                start + url.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return result
    }

    private suspend fun runPairing() {
        val startDelayS = TEST_DELAY_START_PAIRING_S ?: preferenceUtil2.webPairingDelayS
        if (startDelayS != null) delay(startDelayS * 1000L)

        var remainingRefreshes = AUTOMATIC_REFRESH_COUNT
        while (true) {
            val info = startPairing(remainingRefreshes)
            when (waitForPairing(info)) {
                PairingEnd.FINISHED -> return
                PairingEnd.EXPIRED -> {
                    if (info.remainingRefreshes <= 0) {
                        Timber.d("pairing code expired, no refresh left")
                        _expiredState.value = true
                        return
                    }
                    remainingRefreshes = info.remainingRefreshes - 1
                }
            }
        }
    }

    /**
     * Requests a new pairing code, trying again after PAIRING_RETRY_DELAY_MS while the request
     * fails.
     */
    private suspend fun startPairing(remainingRefreshes: Int): StartPairingStateInfo {
        while (true) {
            screenState.update {
                it.copy(
                    webPairingState = WebPairingState.Loading,
                    timerState = TimerState.Loading,
                    qrCodeState = QrCodeState.Loading
                )
            }
            val startPairing = userService.startPairingSuspend()
            if (startPairing != null) {
                screenState.update {
                    it.copy(
                        webPairingState = WebPairingState.Ready(formatPin(startPairing.pairingPin)),
                        qrCodeState = startPairing.qrUrl?.let { url -> QrCodeState.Ready(url) } ?: QrCodeState.Error
                    )
                }
                return StartPairingStateInfo(startPairing, remainingRefreshes)
            }
            Timber.d("start pairing failed")
            screenState.update {
                it.copy(webPairingState = WebPairingState.Error, qrCodeState = QrCodeState.Error)
            }
            delay(PAIRING_RETRY_DELAY_MS)
        }
    }

    /**
     * Counts the code's lifetime down second by second and checks the pairing state every
     * PAIRING_CHECK_INTERVAL_S seconds.
     */
    private suspend fun waitForPairing(info: StartPairingStateInfo): PairingEnd {
        val startPairing = info.startPairing
        val loginData = NewLoginData(startPairing.deviceId, startPairing.password)
        val expireS = TEST_EXPIRE_S ?: preferenceUtil2.pinExpirationS
        val lifetimeS = (expireS?.toLong() ?: timeInfo.getRemainingTime(startPairing.expireTime).standardSeconds)
            .coerceAtLeast(0)

        var elapsedS = 0L
        while (elapsedS < lifetimeS) {
            updateTimer(lifetimeS - elapsedS)
            delay(1000)
            elapsedS++
            if (elapsedS % PAIRING_CHECK_INTERVAL_S == 0L) {
                when (checkPairing(loginData)) {
                    PairingCheck.WAITING -> {}
                    PairingCheck.EXPIRED -> break
                    PairingCheck.FINISHED -> return PairingEnd.FINISHED
                }
            }
        }
        screenState.update { it.copy(timerState = TimerState.Expired) }
        return PairingEnd.EXPIRED
    }

    private fun updateTimer(remainingS: Long) {
        val format = DecimalFormat("00")
        val minutes = format.format(remainingS / 60)
        val seconds = format.format(remainingS % 60)
        screenState.update {
            it.copy(timerState = TimerState.Ready("$minutes:$seconds", minutes, seconds))
        }
    }

    private suspend fun checkPairing(loginData: NewLoginData): PairingCheck {
        // A failed request counts as not paired yet; the next check asks again.
        val pairingState = userService.pairingStateSuspend(loginData.deviceId, loginData.password)
            ?: return PairingCheck.WAITING
        return when (pairingState.state) {
            PairingState.State.PAIRED -> login(loginData)
            PairingState.State.EXPIRED -> PairingCheck.EXPIRED
            else -> PairingCheck.WAITING
        }
    }

    private suspend fun login(loginData: NewLoginData): PairingCheck =
        when (val result = smartPairLoginFinishModel.checkPairingStateAndLoginIfPairedSuspend(loginData)) {
            is PairingStateCheckResult.Success -> {
                finishLogin(loginData, result.loginFinishData)
                PairingCheck.FINISHED
            }
            is PairingStateCheckResult.Error -> {
                Timber.d("login after pairing failed: ${result.exception}")
                val devicePairing = DevicePairing(deviceId = loginData.deviceId, password = loginData.password)
                val inactiveDisabledInfo = InactiveDisabledUtil.getInactiveDisabledInfo(result.exception)
                screenState.update { it.copy(loginResult = LoginResult.Error(devicePairing, inactiveDisabledInfo)) }
                if (inactiveDisabledInfo != null) {
                    _displayInactiveDisabledScreenEvent.value =
                        AccountInactiveDisabledData(inactiveDisabledInfo, devicePairing)
                    PairingCheck.FINISHED
                } else {
                    PairingCheck.WAITING
                }
            }
        }

    private fun finishLogin(loginData: NewLoginData, loginFinishData: LoginFinishData) {
        preferenceUtil2.emailDeviceLoginFailed = null
        accountUtil.createNewAccount(
            accountName = loginFinishData.userInfo.accountName,
            token = loginFinishData.accountData.token,
            deviceId = loginData.deviceId,
            password = loginData.password,
        )
        // Emitted after the account exists, as the credentials login does.
        screenState.update {
            it.copy(
                loginResult = LoginResult.Success(
                    deviceId = loginData.deviceId,
                    token = loginFinishData.accountData.token
                )
            )
        }
    }

    /**
     * Splits the pin in the middle for reading, e.g. "123456" gives "123 456".
     */
    private fun formatPin(pin: String): String {
        val switchPoint = pin.length / 2
        return "${pin.substring(0, switchPoint)} ${pin.substring(switchPoint)}"
    }

    private enum class PairingEnd { FINISHED, EXPIRED }

    private enum class PairingCheck { WAITING, EXPIRED, FINISHED }

    private companion object {
        const val PAIRING_CHECK_INTERVAL_S = 5L
        const val PAIRING_RETRY_DELAY_MS = 5000L
    }
}
