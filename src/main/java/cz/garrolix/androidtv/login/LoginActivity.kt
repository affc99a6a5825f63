/*
 * Runs the TV app's login screen. On creation it calls restartUtil.restart(false) when
 * RichTvProcessStatus reports active, may switch display density, and subscribes to
 * LoginActivityViewModel events. Each onResume asks the view model to initialize, and the
 * init-complete event starts login. Login and loading errors are routed by exception type to a
 * deactivation screen, a pairing prompt, a retry dialog or to finishing. Success opens
 * MainActivity or ProfileForceSelectActivity in a cleared task, carrying over the incoming
 * deep-link data, and at most one alert dialog is kept open at a time.
 */
package cz.garrolix.androidtv.login

import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.util.ConnectivityObservable
import cz.garrolix.android.entities.userinfo.UserInfo
import cz.garrolix.androidapi.exception.InactiveDisabled
import cz.garrolix.androidapi.exception.UserAccountException
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.app.ThisDevice
import cz.garrolix.androidtv.databinding.ActivityLoginBinding
import cz.garrolix.androidtv.dialog.deactivated.DeviceDeactivatedActivity
import cz.garrolix.androidtv.entry.DeepLinkIntentUtil
import cz.garrolix.androidtv.error.ErrorToMessageConverter
import cz.garrolix.androidtv.main.MainActivity
import cz.garrolix.androidtv.tvinput.RichTvProcessStatus
import cz.garrolix.androidtv.util.DensityUtil
import cz.garrolix.androidtv.util.KeyCode
import cz.garrolix.androidtv.util.RestartUtil
import cz.garrolix.androidtv.util.WarningAlertDialogUtil
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(FragmentActivity::class)
class LoginActivity : Hilt_LoginActivity() {

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var densityUtil: DensityUtil

    @Inject
    lateinit var warningAlertDialogUtil: WarningAlertDialogUtil

    @Inject
    lateinit var errorToMessageConverter: ErrorToMessageConverter

    @Inject
    lateinit var restartUtil: RestartUtil

    @Inject
    lateinit var connectivityObservable: ConnectivityObservable

    private val viewModel: LoginActivityViewModel by viewModels()

    /**
     * Set in onCreate and nulled in onDestroy, so observers reach the views through safe calls
     * only.
     */
    private var binding: ActivityLoginBinding? = null
    /**
     * Holds the latest dialog so that showing a new one, or destroying the activity, can dismiss
     * the previous one first.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Last seen connectivity state; it starts true, so a first "connected" emission does not
     * trigger a login.
     */
    private var isConnected = true

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("onCreate")
        super.onCreate(savedInstanceState)

        // onCreate does not stop after the restart call, so the layout is still set and the
        // density and observer steps still run.
        if (RichTvProcessStatus.isActive()) {
            Timber.d("#TvInput restart app")
            restartUtil.restart(false)
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)

        // When the density was actually changed, observeData is skipped, so this instance never
        // receives view-model events.
        if (setupDensity()) {
            return
        }
        observeData()
    }

    override fun onResume() {
        super.onResume()
        // The flag is reset before finishing so that it acts on one resume only, and in that case
        // initialize is not called.
        if (FINISH_LOGIN_ACTIVITY) {
            FINISH_LOGIN_ACTIVITY = false
            finish()
            return
        }
        Timber.d("onResume")
        viewModel.initialize()
    }

    /**
     * Returns true only when the device needs a density change and densityUtil reports CHANGED for
     * the 320 target; every other case yields false.
     */
    private fun setupDensity(): Boolean {
        return if (ThisDevice.Device().needsDensityChange) {
            val targetDensity = 320
            val result = densityUtil.setDensityIfNeeded(targetDensity)
            result.resultType == DensityUtil.ResultType.CHANGED
        } else {
            false
        }
    }

    private fun observeData() {
        viewModel.initCompleteEvent.observe(this) {
            viewModel.login(this)
        }

        // Login runs again only on a disconnected-to-connected transition: after a previous false,
        // a true emission logs in, while repeated true emissions do nothing.
        connectivityObservable.observe(this) { isConnected ->
            if (isConnected && !this.isConnected) viewModel.login(this)
            this.isConnected = isConnected
        }

        viewModel.progressBarDisplayed.observe(this) { visible ->
            binding?.progressBar?.visibility = if (visible) VISIBLE else GONE
        }

        // The retry button calls login with clearAccounts false, under a generic warning title.
        viewModel.timeErrorEvent.observe(this) {
            val retry = getString(R.string.general_error_failed_reach_servers)
            val buttonText = getString(R.string.general_action_retry)
            val title = getString(R.string.general_warning)
            showAlertDialogOnApiError(retry, buttonText, false, title)
        }

        viewModel.loginErrorEvent.observe(this) { throwable ->
            handleLoginError(throwable)
        }

        viewModel.appLoadingErrorEvent.observe(this) { throwable ->
            handleAppLoadingError(throwable)
        }

        viewModel.goToMainActivityEvent.observe(this) { userInfo ->
            goToMainActivity(userInfo)
        }

        viewModel.goToProfileSelectActivityEvent.observe(this) {
            goToProfileSelectActivity()
        }

    }

    private fun handleLoginError(throwable: Throwable) {
        Timber.d("#Login handleLoginError -> ${throwable.javaClass.simpleName}")

        // A DeviceLoginException supplies its own intent, which is launched without animation
        // while this activity stays open. An AuthenticatorException whose message is exactly
        // "disconnected" finishes the activity, and any other message falls through to the pairing
        // prompt. An OperationCanceledException finishes the activity without a dialog.
        when (throwable) {
            is LoginService.DeviceLoginException -> {
                val intent = throwable.intent
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(intent)
            }

            is AuthenticatorException -> {
                // check disconnect
                if (throwable.message == "disconnected") {
                    finish()
                } else {
                    showAlertDialogOnLoginError(throwable)
                }
            }

            is OperationCanceledException -> finish()
            else -> showAlertDialogOnLoginError(throwable)
        }
    }

    private fun handleAppLoadingError(throwable: Throwable) {
        if (throwable is UserAccountException) {
            // The error code is read from the exception message. INACTIVE is handed to the view
            // model. DISABLED opens DeviceDeactivatedActivity as a fresh task and finishes this
            // one. Any other result shows a logged-out message whose OK button logs in again with
            // clearAccounts true.
            when (val inactiveDisabled = InactiveDisabled.fromErrorCode(throwable.message)) {
                InactiveDisabled.INACTIVE -> {
                    viewModel.onAccountInactive(this)
                }

                InactiveDisabled.DISABLED -> {
                    startActivity(
                        withNewTaskParams(
                            Intent(
                                this,
                                DeviceDeactivatedActivity::class.java
                            )
                        )
                    )
                    finish()
                }

                else -> {
                    showAlertDialogOnApiError(
                        stringProvider.translate(Translation.YOU_HAVE_BEEN_LOGGED_OUT),
                        stringProvider.translate(Translation.OK),
                        true
                    )
                }
            }
        } else {
            // When the converter yields no message, the error is dropped and no dialog appears.
            val errorMessage = errorToMessageConverter.getErrorMessage(throwable) ?: return
            showAlertDialogOnApiError(
                errorMessage.message,
                stringProvider.translate(Translation.RETRY),
                false
            )
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button: Pair re-runs login with true
     * as its second argument, and Quit finishes the activity.
     */
    private fun showAlertDialogOnLoginError(throwable: Throwable) {
        alertDialog?.dismiss()
        alertDialog = warningAlertDialogUtil.createWarningAlertDialog(
            this,
            stringProvider.translate(Translation.LOGIN_WAS_NOT_SUCCESSFUL_DO_YOU_WANT_TO_PAIR_DEVICE_AGAIN)
        ).apply {
            setCancelable(false)
            setButton(
                AlertDialog.BUTTON_POSITIVE,
                stringProvider.translate(Translation.PAIR)
            ) { _: DialogInterface, _: Int -> viewModel.login(this@LoginActivity, true) }
            setButton(
                AlertDialog.BUTTON_NEGATIVE,
                stringProvider.translate(Translation.QUIT)
            ) { _: DialogInterface, _: Int ->
                finish()
            }
        }.also { it.show() }
    }

    /**
     * clearAccounts is passed straight to login when the positive button is pressed. The key
     * listener finishes the activity on Back but returns false, leaving the key event unconsumed.
     */
    private fun showAlertDialogOnApiError(
        message: String,
        buttonLabel: String,
        clearAccounts: Boolean,
        title: String? = null
    ) {
        alertDialog?.dismiss()
        alertDialog =
            warningAlertDialogUtil.createWarningAlertDialog(this, message, title).apply {
                setButton(AlertDialog.BUTTON_POSITIVE, buttonLabel) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                    viewModel.login(this@LoginActivity, clearAccounts)
                }
                setCancelable(false)
                setOnKeyListener { _: DialogInterface, keyCode: Int, _: KeyEvent ->
                    if (KeyCode.from(keyCode).isBack()) {
                        finish()
                    }
                    false
                }
            }.also { it.show() }
    }

    private fun goToMainActivity(userInfo: UserInfo) {
        val intent = withNewTaskParams(Intent(this, MainActivity::class.java)).apply {
            // The user info travels under the "user_info" extra key as a Parcelable.
            putExtra("user_info", userInfo as Parcelable)
        }
        goToNextActivity(intent)
    }

    private fun goToProfileSelectActivity() {
        val intent = withNewTaskParams(Intent(this, ProfileForceSelectActivity::class.java))
        goToNextActivity(intent)
    }

    private fun goToNextActivity(intent: Intent) {
        // Copies deep-link data from the intent that started this activity onto the outgoing one.
        // After the launch, the fade transition is applied and this activity finishes.
        DeepLinkIntentUtil.addDeepLinkIntentData(getIntent(), intent)
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    override fun onDestroy() {
        Timber.d("onDestroy")
        // The dialog is dismissed before the activity is torn down, so its window does not outlive
        // the activity.
        alertDialog?.dismiss()
        super.onDestroy()
        viewModel.onDestroyView()
        binding = null
    }

    /**
     * Logs every key press before the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        Timber.d("keyCode : " + keyCode + ", " + event.characters)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * NEW_TASK combined with CLEAR_TASK makes the launched activity the root of a cleared task, so
     * Back cannot return to login; CLEAR_TOP is set as well.
     */
    private fun withNewTaskParams(intent: Intent): Intent {
        return intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
    }


}
