/*
 * Runs the online pairing screen. It asks the user service for a pairing session, shows its PIN,
 * counts down to the session's expiry and polls the pairing state until it reports PAIRED. Results
 * go to the UI through single-fire events. `disposables` holds the session request, the countdown
 * and the continue-click login, and `checkDisposable` holds the polling. `startPairing` clears
 * every set first, so calling it again replaces the running session.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login_methods

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.ViewModel
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.rx.RxUtil
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.login.PairingState
import cz.garrolix.android.repository.service.UserService
import cz.garrolix.androidtv.wizard.wizardv2.login.NewLoginData
import cz.garrolix.androidtv.wizard.wizardv2.login.SmartPairLoginFinishModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@HiltViewModel
class OnlinePairViewModel @Inject constructor(
    private val authService: UserService,
    private val smartPairLoginFinishModel: SmartPairLoginFinishModel,
    private val timeInfo: TimeInfo,
    private val stringProvider: StringProvider
) : ViewModel() {
    val onSuccess = SingleLiveEvent.Data<NewLoginData>()
    val onError = SingleLiveEvent.Empty()
    val networkError = SingleLiveEvent.Empty()
    val pinExpired = SingleLiveEvent.Empty()
    val refreshTimer = SingleLiveEvent.Empty()
    val displayPairCode = SingleLiveEvent.Data<String>()
    var loginData: NewLoginData? = null

    /**
     * Goes up after each successful session, after `handlePairingChecks` has read it. Polling
     * therefore runs for the first two sessions (count 0 and 1) and is skipped from the third
     * onward.
     */
    private var startPairingCount = 0

    private val countDownDisposable = CompositeDisposable()
    private val checkDisposable = CompositeDisposable()

    private val disposables = CompositeDisposable()

    fun clearDisposables() {
        disposables.clear()
        countDownDisposable.clear()
        checkDisposable.clear()
    }

    private fun startExpireCountDown(remainingTimeSec: Long, guidedAction: GuidedAction) {
        // Clearing this shared set also drops any pending continue-click login that was added to
        // it.
        this.disposables.clear()
        // `take` limits the interval to `remainingTimeSec` ticks, and `map` counts them down. For
        // example, 90 yields 90, 89 … 1. With 0 no tick is emitted, so `pinExpired` never fires.
        val disposable = Rx
                .createObservableInterval(1, TimeUnit.SECONDS)
                .take(remainingTimeSec)
                .map { (remainingTimeSec - it) }
                .compose(RxUtil.applyObservableSchedulers())

                .subscribe { remainingTime ->
                    countDownTimerTick(remainingTime, guidedAction)
                    // The value 1 is the last tick of the countdown, so expiry is signalled
                    // exactly once.
                    if (remainingTime == 1L)
                        pinExpired.call()
                }

        this.disposables.add(disposable)
    }

    private fun countDownTimerTick(remainingTime: Long, guidedAction: GuidedAction) {
        // With 125 seconds left, the minutes and seconds are formatted as "02" and "05".
        val format = DecimalFormat("00")
        guidedAction.title = stringProvider.translate(Translation.PAIRING_CODE_WILL_BE_RENEWED_IN_1S2S,
                format.format(remainingTime / 60),
                format.format(remainingTime % 60)
        )
        // The title was changed in place on the action, so the UI is told to redraw it.
        refreshTimer.call()
    }

    fun startPairing(guidedAction: GuidedAction) {
        clearDisposables()
        val disposable = authService.startPairing()
                .compose(RxUtil.applySingleSchedulers())
                .subscribe({
                    val loginData = NewLoginData(it.deviceId, it.password)
                    this.loginData = loginData
                    displayPairCode.call(formatPin(it.pairingPin))

                    // A past expiry time gives a negative value, which is clamped to 0; the
                    // countdown then emits nothing.
                    val remainingTimeSec = Math.max(0, timeInfo.getRemainingTime(it.expireTime).standardSeconds)
                    startExpireCountDown(remainingTimeSec, guidedAction)
                    handlePairingChecks(loginData)
                    startPairingCount++
                }, {
                    networkError.call()
                })
        disposables.add(disposable)
    }

    /**
     * Integer division leaves the extra character of an odd-length PIN in the second half. For
     * example, "12345" becomes "12 345" and "123456" becomes "123 456".
     */
    private fun formatPin(pin: String): String {
        val switchPoint = pin.length / 2
        return "${pin.substring(0, switchPoint)} ${pin.substring(switchPoint)}"
    }

    private fun handlePairingChecks(loginData: NewLoginData) {
        checkDisposable.clear()
        if (startPairingCount >= 2) {
            return
        }

        // Errors become a wrapper with `success` false, so one failed request does not end the
        // interval. The same Single is subscribed again on each tick.
        val pairingStateSingle = authService.pairingState(loginData.deviceId, loginData.password)
            .map { PairingStateWrapper(true, it) }
            .onErrorReturnItem(PairingStateWrapper(false))

        // Poll the pairing state every 5 seconds
        Rx.subscribeObservable(
            Observable
                .interval(5, 5, TimeUnit.SECONDS)
                .flatMap { _ -> pairingStateSingle.toObservable() },
            {
                // Polling is stopped before the event is emitted, so this path reports success
                // only once.
                if (it.success && it.pairingState?.state == PairingState.State.PAIRED) {
                    checkDisposable.clear()
                    onSuccess.call(loginData)
                }
            },
            disposables = checkDisposable
        )
    }

    /**
     * Does nothing until a session has succeeded and set `loginData`.
     */
    fun onContinueClicked() {
        loginData?.let { data ->
            Rx.subscribeSingle(smartPairLoginFinishModel.checkPairingStateAndLoginIfPaired(data),
                { onSuccess.call(data) },
                { onError.call() },
                disposables = disposables
            )
        }
    }

    /**
     * When `success` is false, `pairingState` stays null.
     */
    data class PairingStateWrapper(
        val success: Boolean,
        val pairingState: PairingState? = null
    )
}
