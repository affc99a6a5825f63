/*
 * Drives automatic login for a box by pairing on its Ethernet MAC address. Once start() is called
 * and the network reports connectivity, it finishes pairing with the MAC, logs in with the
 * returned device id and password, and creates the local account. Each attempt's progress is a
 * BoxLoginState kept in one shared StateFlow. Four public flows derive dialog and navigation
 * events from that state. Dialog callbacks may set exitApp to true, depending on the device's
 * back-button settings.
 */
package cz.garrolix.androidtv.login.screens

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import cz.garrolix.android.entities.login.FinishPairing
import cz.garrolix.android.repository.service.AccountData
import cz.garrolix.android.repository.service.FinishPairingResult
import cz.garrolix.android.repository.service.UserInfoWithAccountData
import cz.garrolix.android.repository.service.UserService
import cz.garrolix.androidtv.app.BackButtonBehavior
import cz.garrolix.androidtv.app.ThisDevice
import cz.garrolix.androidtv.app.UpdateMethod
import cz.garrolix.androidtv.util.AccountUtil
import cz.garrolix.androidtv.util.AppLauncher
import cz.garrolix.androidtv.util.GooglePlayStoreUtil
import cz.garrolix.androidtv.util.InactiveDisabledInfo
import cz.garrolix.androidtv.util.InactiveDisabledUtil
import cz.garrolix.androidtv.util.NetworkUtil
import cz.garrolix.androidtv.wizard.wizardv2.LoginWelcomeViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import ru.talvetro.reactivenetwork.ReactiveNetwork
import timber.log.Timber

@HiltViewModel
class LoginWelcomeViewModel2 @Inject constructor(
  @ApplicationContext private val context: Context,
  private val networkUtil: NetworkUtil,
  private val userService: UserService,
  private val accountUtil: AccountUtil,
  private val googlePlayStoreUtil: GooglePlayStoreUtil,
  private val appLauncher: AppLauncher
) : ViewModel() {

  /**
   * Stays null until a dialog handler decides. The update dialog paths and the progress dialog
   * cancel set true.
   */
  private val _exitApp = MutableStateFlow<Boolean?>(null)
  val exitApp: StateFlow<Boolean?> = _exitApp.asStateFlow()

  /**
   * Only emissions reporting available connectivity pass, and their value is dropped, so this is a
   * pure trigger. Each time connectivity is regained, the combined flow below is re-evaluated and
   * a new attempt runs if started.
   */
  private val connectedFlow: Flow<Unit> = ReactiveNetwork().observeNetworkConnectivity(context)
    .filter { it.available }
    .map { Unit }

  /**
   * Starts false, so the first evaluation emits Stopped until start() is called.
   */
  private val startFlow = MutableStateFlow(false)

  // Re-evaluated whenever the start flag changes or the network becomes available
  private val _boxLoginState: Flow<BoxLoginState> = combineTransform(startFlow, connectedFlow) { start, _ ->
    if (!IS_BOX_LOGIN_AVAILABLE) emit(BoxLoginState.Unavailable)
    else if (!start) emit(BoxLoginState.Stopped)
    else tryBoxPairingLogin()
  }

  /**
   * WhileSubscribed keeps network observation and login attempts running only while a collector is
   * present. All four public flows read this one instance, so they share a single attempt. Stopped
   * is the value seen before upstream emits.
   */
  private val boxLoginState: StateFlow<BoxLoginState> =
    _boxLoginState.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), BoxLoginState.Stopped)

  /**
   * Declared on FlowCollector so it can emit Loading before the slow calls. Every path then emits
   * one terminal state after it.
   */
  private suspend fun FlowCollector<BoxLoginState>.tryBoxPairingLogin() {
    Timber.d("tryBoxLogin")

    emit(BoxLoginState.Loading)

    try {
      val macAddress = networkUtil.getMacAddress(NetworkUtil.ConnectionType.ETHERNET)
      // Without an Ethernet MAC the pairing service is never called.
      if (macAddress == null) {
        emit(BoxLoginState.Error(BoxLoginErrorType.MacNotAvailable))
        return
      }

      // Errors are converted by toBoxLoginError; a Signing result is what makes
      // updateRequiredDialogDisplayInfo show its dialog.
      val state: BoxLoginState = when (val finishPairingResult = userService.finishPairingMacSuspend(macAddress)) {
        is FinishPairingResult.Success -> tryBoxLogin(finishPairingResult)
        is FinishPairingResult.Error -> BoxLoginState.Error(finishPairingResult.toBoxLoginError())
      }
      emit(state)

    } catch (e: Throwable) {
      emit(BoxLoginState.Error(BoxLoginErrorType.Other))
    }
  }

  private suspend fun tryBoxLogin(finishPairingResult: FinishPairingResult.Success): BoxLoginState {
    val finishPairing = finishPairingResult.finishPairing
    return when (val loginResult = userService.deviceLoginSuspend(finishPairing.deviceId, finishPairing.password)) {
      is Ok -> BoxLoginState.Finished(login(finishPairing, loginResult.value))
      is Err -> handleLoginError(finishPairing, loginResult.error)
    }
  }

  private suspend fun login(finishPairing: FinishPairing, token: String): UserInfoWithAccountData {
    // The account is stored before user info is fetched. A missing userLogin is stored as
    // "unknown".
    accountUtil.createNewAccount(finishPairing.userLogin ?: "unknown", token, finishPairing.deviceId, finishPairing.password)
    val info = accountUtil.getUserInfoAndSetCollectorSuspend()
    return UserInfoWithAccountData(info, AccountData(finishPairing.deviceId, finishPairing.password, token))
  }

  private fun handleLoginError(finishPairing: FinishPairing, throwable: Throwable): BoxLoginState =
    InactiveDisabledUtil.getInactiveDisabledInfo(throwable)?.let { info ->
      accountUtil.createNewAccountWithoutToken("unknown", finishPairing.deviceId, finishPairing.password)
      BoxLoginState.Error(BoxLoginErrorType.InactiveDisabled(info))
    } ?: BoxLoginState.Error(BoxLoginErrorType.Other)

  fun onUpdateDialogCancel() {
    // With any other back-button behavior, exitApp keeps its current value.
    if (ThisDevice.Device().updateRequiredBackButtonBehavior == BackButtonBehavior.EXIT_APP) _exitApp.value = true
  }

  fun onProgressDialogCancel() {
    if (ThisDevice.Device().boxLoginProgressBackButtonBehavior == BackButtonBehavior.EXIT_APP) _exitApp.value = true
  }

  fun onUpdateDialogPositiveButtonClicked() {
    // For other update methods nothing is launched, but exitApp is still set to true.
    when (ThisDevice.Device().updateMethod) {
      UpdateMethod.PLAY_STORE -> googlePlayStoreUtil.launchThisApp()
      UpdateMethod.WRAPPER -> appLauncher.startAospWrapper()
      else -> {}
    }
    _exitApp.value = true
  }

  fun start() {
    startFlow.value = true
  }

  fun stop() {
    startFlow.value = false
  }

  val progressDialogDisplayInfo: Flow<LoginWelcomeViewModel.ProgressDialogDisplayInfo> =
    boxLoginState.map {
      // The dialog is shown only while Loading. It is cancellable unless the back-button behavior
      // is NOTHING. Every other state emits a hidden dialog.
      when (it) {
        BoxLoginState.Loading -> LoginWelcomeViewModel.ProgressDialogDisplayInfo(
          true,
          ThisDevice.Device().boxLoginProgressBackButtonBehavior != BackButtonBehavior.NOTHING
        )
        else -> LoginWelcomeViewModel.ProgressDialogDisplayInfo(false)
      }
    }

  val updateRequiredDialogDisplayInfo: Flow<LoginWelcomeViewModel.UpdateRequiredDialogDisplayInfo> =
    boxLoginState.mapNotNull {
      // Non-matching states emit nothing, so this flow only ever asks to show the dialog, never to
      // hide it.
      when {
        it is BoxLoginState.Error && it.type == BoxLoginErrorType.Signing -> LoginWelcomeViewModel.UpdateRequiredDialogDisplayInfo(
          true,
          ThisDevice.Device().updateRequiredBackButtonBehavior != BackButtonBehavior.NOTHING
        )
        else -> null
      }
    }

  /**
   * Emits only when an attempt reaches Finished.
   */
  val goToLoginComplete: Flow<UserInfoWithAccountData> =
    boxLoginState.mapNotNull {
      (it as? BoxLoginState.Finished)?.userInfoWithAccountData
    }

  /**
   * Emits only for errors of the InactiveDisabled type; other errors are dropped.
   */
  val goToLoginInactiveDisabled: Flow<InactiveDisabledInfo> =
    boxLoginState.mapNotNull {
      ((it as? BoxLoginState.Error)?.type as? BoxLoginErrorType.InactiveDisabled)?.inactiveDisabledInfo
    }
}
