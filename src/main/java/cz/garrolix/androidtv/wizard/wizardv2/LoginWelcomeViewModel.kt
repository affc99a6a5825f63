/*
 * Runs the welcome step of a TV login wizard. On resume it reports whether translations are loaded
 * and, when box login is enabled, starts a login tied to the device's Ethernet MAC address. The
 * box path shows a progress dialog and registers a network callback. While no attempt has
 * finished, an available network triggers pairing and then a device login on the main thread. A
 * success creates an account, loads user info and fires the login-complete event, a signing
 * failure opens the update-required dialog, and onPause cancels the work and the callback.
 */
package cz.garrolix.androidtv.wizard.wizardv2

import dagger.hilt.android.lifecycle.HiltViewModel
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.rx.RxUtil
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.entities.login.FinishPairing
import cz.garrolix.android.entities.userinfo.UserInfo
import cz.garrolix.android.repository.service.AccountData
import cz.garrolix.android.repository.service.UserInfoWithAccountData
import cz.garrolix.android.repository.service.UserService
import cz.garrolix.androidapi.exception.SigningException
import cz.garrolix.androidtv.BuildConfig
import cz.garrolix.androidtv.app.BackButtonBehavior
import cz.garrolix.androidtv.app.THIS_DEVICE_CUSTOMIZATION_INFO
import cz.garrolix.androidtv.app.ThisDevice
import cz.garrolix.androidtv.app.UpdateMethod
import cz.garrolix.androidtv.util.AccountUtil
import cz.garrolix.androidtv.util.AppLauncher
import cz.garrolix.androidtv.util.GooglePlayStoreUtil
import cz.garrolix.androidtv.util.NetworkUtil
import cz.garrolix.androidtv.util.extensions.getSafe

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.sentry.Sentry
import io.sentry.SentryEvent

import java.io.IOException

import javax.inject.Inject

import timber.log.Timber

@HiltViewModel
class LoginWelcomeViewModel @Inject constructor(
    private val userService: UserService,
    private val connectivityManager: ConnectivityManager,
    private val networkUtil: NetworkUtil,
    private val accountUtil: AccountUtil,
    private val googlePlayStoreUtil: GooglePlayStoreUtil,
    private val appLauncher: AppLauncher,
    private val stringProvider: StringProvider
): ViewModel() {

    /**
     * The cancelable flag comes from the device's back-button behavior: any value other than
     * NOTHING lets the dialog be dismissed.
     */
    data class ProgressDialogDisplayInfo(val display: Boolean, val cancelable: Boolean = true)
    data class UpdateRequiredDialogDisplayInfo(val display: Boolean, val cancelable: Boolean = true)

    private val disposables = CompositeDisposable()

    /**
     * Marks that an attempt reached a final outcome, so later network events do not start another
     * one; onResume resets it so every visit can try again.
     */
    private var boxLoginTried = false

    val translationsState = MutableLiveData<Boolean>()

    val progressDialogDisplayInfo = MutableLiveData(ProgressDialogDisplayInfo(false))

    val updateRequiredDialogDisplayInfo = MutableLiveData(UpdateRequiredDialogDisplayInfo(false))

    val goToLoginCompleteEvent = SingleLiveEvent.Data<UserInfoWithAccountData>()

    val exitEvent = SingleLiveEvent.Data<Boolean>()

    fun onResume() {
        boxLoginTried = false

        // Box login runs only when the device customization enables it and the build defines an
        // app ID.
        if (THIS_DEVICE_CUSTOMIZATION_INFO.boxLogin && BuildConfig.APP_ID != null) {
            handleBox()
        }

        // The emptiness result becomes the LiveData value, and an empty provider is also reported
        // to Sentry as a side effect.
        translationsState.value = stringProvider.isEmpty.also {
            if (it) {
                Sentry.captureEvent(SentryEvent(IllegalStateException("Personigo in invalid state.")))
            }
        }
    }

    /**
     * Clearing disposables cancels an in-flight pairing or user-info request, and unregistering
     * stops new attempts while paused.
     */
    fun onPause() {
        disposables.clear()
        unregisterReceiverForNetworkChange()
    }

    private fun handleBox() {
        progressDialogDisplayInfo.value = ProgressDialogDisplayInfo(
            true,
            ThisDevice.Device().boxLoginProgressBackButtonBehavior != BackButtonBehavior.NOTHING
        )
        registerReceiverForNetworkChange()
    }

    /**
     * No attempt is made here: the first one waits until the callback sees an available network.
     */
    private fun registerReceiverForNetworkChange() {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().build(),
            networkChangeCallback
        )
    }

    /**
     * Without an Ethernet MAC there is nothing to pair with, so the attempt ends at once and the
     * dialog closes.
     */
    private fun tryBoxLogin() {
        val macAddress = networkUtil.getMacAddress(NetworkUtil.ConnectionType.ETHERNET)
        if (macAddress == null) {
            onBoxLoginAttemptFinished()
            return
        }

        // Pairing by MAC yields device credentials, deviceLogin exchanges them for a session, and
        // the pair carries both into onSuccess.
        val single = userService.finishPairingMac(macAddress)
            .flatMap { finishPairing ->
                userService.deviceLogin(finishPairing.deviceId, finishPairing.password)
                    .map {
                        finishPairing to it
                    }
                }
        Rx.subscribeSingle(
            single,
            onSuccess = { (finishPairing, sessionId) ->
                onBoxLoginAttemptFinished()
                login(finishPairing, sessionId)
            },
            onError = { e ->
                when (e) {
                    is SigningException -> {
                        // A signing failure ends the attempt and asks for an app update instead of
                        // logging in.
                        onBoxLoginAttemptFinished()
                        updateRequiredDialogDisplayInfo.value = UpdateRequiredDialogDisplayInfo(
                            true,
                            ThisDevice.Device().updateRequiredBackButtonBehavior != BackButtonBehavior.NOTHING
                        )
                    }
                    is IOException -> {
                        // Keep waiting; the next available network triggers another attempt
                    }
                    else -> onBoxLoginAttemptFinished()
                }
            },
            disposables = disposables
        )
    }

    /**
     * Shared end of every final outcome: flag the attempt, hide the progress dialog, stop
     * listening for networks.
     */
    private fun onBoxLoginAttemptFinished() {
        boxLoginTried = true
        progressDialogDisplayInfo.value = ProgressDialogDisplayInfo(false)
        unregisterReceiverForNetworkChange()
    }

    /**
     * Called on pause and after every attempt even when nothing is registered; the platform throws
     * for an unregistered callback, so exceptions are swallowed.
     */
    private fun unregisterReceiverForNetworkChange() {
        try {
            connectivityManager.unregisterNetworkCallback(networkChangeCallback)
        } catch (e: Exception) {
        }
    }

    /**
     * The account is stored before user info is fetched, and a missing user login is saved as
     * "unknown".
     */
    private fun login(finishPairing: FinishPairing, sessionId: String) {
        accountUtil.createNewAccount(
            finishPairing.userLogin ?: "unknown",
            sessionId,
            finishPairing.deviceId,
            finishPairing.password
        )
        // doOnSubscribe ties the request to disposables so pause or exit cancels it; errors are
        // only logged, so no event fires.
        accountUtil.getUserInfoAndSetCollector().compose(RxUtil.applySingleSchedulers())
            .doOnSubscribe { disposables.add(it) }
            .subscribe(
                { userInfo: UserInfo ->
                    val accountData = AccountData(finishPairing.deviceId, finishPairing.password, sessionId)
                    goToLoginCompleteEvent.call(UserInfoWithAccountData(userInfo, accountData))
                },
                { e -> Timber.e(e) }
            )
    }

    /**
     * onAvailable runs on a system thread, and scheduleDirect moves the work to the main thread
     * where the LiveData values and boxLoginTried are changed.
     */
    private val networkChangeCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            AndroidSchedulers.mainThread().scheduleDirect {
                if (!boxLoginTried) {
                    tryBoxLogin()
                } else {
                    // A network arriving after an attempt finished only unregisters the callback
                    // again.
                    onBoxLoginAttemptFinished()
                }
            }
        }
    }

    /**
     * Starts the update route chosen by the device configuration, then cancels pending work and
     * asks the screen to exit.
     */
    fun onUpdateDialogPositiveButtonClicked() {
        when (ThisDevice.Device().updateMethod) {
            UpdateMethod.PLAY_STORE -> googlePlayStoreUtil.launchThisApp()
            UpdateMethod.WRAPPER -> appLauncher.startAospWrapper()
        }.getSafe()
        disposables.clear()
        // True after an update was launched or the progress dialog is cancelled; the update
        // dialog cancel sends false.
        exitEvent.call(true)
    }

    /**
     * Only the EXIT_APP behavior reacts; any other value leaves this handler without effect.
     */
    fun onUpdateDialogCancel() {
        if (ThisDevice.Device().updateRequiredBackButtonBehavior == BackButtonBehavior.EXIT_APP) {
            disposables.clear()
            exitEvent.call(false)
        }
    }

    /**
     * Mirrors the update dialog rule, but sends true as the exit value.
     */
    fun onProgressDialogCancel() {
        if (ThisDevice.Device().boxLoginProgressBackButtonBehavior == BackButtonBehavior.EXIT_APP) {
            disposables.clear()
            exitEvent.call(true)
        }
    }
}
