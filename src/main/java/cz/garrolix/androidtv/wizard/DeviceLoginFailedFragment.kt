/*
 * A Leanback guided step shown when device login fails, either because the account still awaits
 * email confirmation or because the device is disabled. newInstance packs the arguments into a
 * bundle, and onCreate reads and checks them before the base class builds the guidance and actions
 * from these fields. While the step is open, it repeats the device login every ten seconds for
 * about thirty minutes, and on success it stores the account and opens the login-complete step.
 * The user can retry sign-in, change email or resend activation (inactive accounts only), or
 * cancel. Cancel deletes the pairing and the local account, then leaves the step. The polling and
 * the delete request share one CompositeDisposable, which is cleared in onDestroy.
 */
package cz.garrolix.androidtv.wizard

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist.Guidance
import androidx.leanback.widget.GuidedAction
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.rx.RxUtil
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.login.DevicePairing
import cz.garrolix.android.repository.UserRepository
import cz.garrolix.android.repository.service.AccountData
import cz.garrolix.android.repository.service.UserInfoWithAccountData
import cz.garrolix.android.repository.service.UserService
import cz.garrolix.androidapi.exception.InactiveDisabled
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.wizard.userinactive.email_change.EmailChangeFragment
import cz.garrolix.androidtv.wizard.userinactive.resend_activation.ResendActivationProcessFragment
import cz.garrolix.androidtv.wizard.wizardv2.LoginCompleteFragment
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragment
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragmentArgs
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragmentSharedArgs
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragmentSpecificArgs
import cz.garrolix.androidtv.wizard.wizardv2.login.toFragmentClass
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Hilt generates the Hilt_ superclass on top of BaseWizardSetupFragment, and that superclass
 * injects the two lateinit services.
 */
@AndroidEntryPoint(BaseWizardSetupFragment::class)
class DeviceLoginFailedFragment: Hilt_DeviceLoginFailedFragment() {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    companion object {
        const val INACTIVE_DISABLED = "inactive-disabled"
        const val IS_DURING_LOGIN = "is-during-login"
        const val DEVICE_PAIRING = "device-pairing"
        const val SUBMIT_LOGIN_FRAGMENT_ARGS = "submit-login-fragment-args"
        const val ERROR_MESSAGE = "error-message"

        /**
         * devicePairing is nullable here, but onCreate throws if it is missing, and
         * submitLoginFragmentArgs must be non-null when isDuringLogin is true.
         */
        fun newInstance(
            inactiveDisabled: InactiveDisabled,
            isDuringLogin: Boolean,
            devicePairing: DevicePairing?,
            submitLoginFragmentArgs: SubmitLoginFragmentArgs?,
            errorMessage: String?
        ): DeviceLoginFailedFragment {
            val fragment = DeviceLoginFailedFragment()
            val bundle = Bundle()
            bundle.putBoolean(IS_DURING_LOGIN, isDuringLogin)
            bundle.putParcelable(DEVICE_PAIRING, devicePairing)
            bundle.putParcelable(SUBMIT_LOGIN_FRAGMENT_ARGS, submitLoginFragmentArgs)
            bundle.putString(ERROR_MESSAGE, errorMessage)
            bundle.putParcelable(INACTIVE_DISABLED, inactiveDisabled)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds the polling subscription and any pending pairing delete, so onDestroy can stop both.
     */
    private val disposables = CompositeDisposable()

    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var userService: UserService
    private var isDuringLogin = false
    private var errorMessage: String? = null // has higher priority than the default one
    private lateinit var inactiveDisabled: InactiveDisabled
    private lateinit var devicePairing: DevicePairing // pairing with error
    /**
     * Used only by cancel, to go back to the sign-in step that started the login.
     */
    private var args: SubmitLoginFragmentArgs? = null

    override fun getFragmentRootIdForContentDescription(): String {
        return "device_login_failed"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Every field is set before super.onCreate because the Leanback base builds the action
        // list during its own onCreate, and onCreateActions reads inactiveDisabled.
        val bundle = arguments ?: throw IllegalStateException("missing arguments")

        inactiveDisabled = bundle.getParcelable(INACTIVE_DISABLED) ?: throw IllegalStateException("missing inactive disabled argument")

        isDuringLogin = bundle.getBoolean(IS_DURING_LOGIN)

        devicePairing = bundle.getParcelable(DEVICE_PAIRING) ?: throw IllegalStateException("missing device pairing argument")

        args = bundle.getParcelable(SUBMIT_LOGIN_FRAGMENT_ARGS)
        // During login, cancel needs these args to find the step to pop back to, so a missing
        // value fails here at once rather than later.
        if (isDuringLogin && args == null) throw IllegalStateException("missing submit login arguments during login")
        errorMessage = bundle.getString(ERROR_MESSAGE)

        // Polling starts as soon as the screen is created, not on a click.
        startUserActiveChecking()

        super.onCreate(savedInstanceState)
    }

    /**
     * The when covers both enum values, so it needs no else branch.
     */
    override fun onCreateGuidance(savedInstanceState: Bundle?): Guidance {
        return when (inactiveDisabled) {
            InactiveDisabled.INACTIVE -> onCreateUserInactiveGuidance()
            InactiveDisabled.DISABLED -> onCreateDeviceDisabledGuidance()
        }
    }

    private fun onCreateUserInactiveGuidance(): Guidance {
        var description = stringProvider.translate(Translation.TO_COMPLETE_THE_REGISTRATION_PLEASE_CLICK_ON_THE_LINK)
        // A non-blank message is added below the default text after a blank line, while null or
        // blank messages are ignored.
        if (errorMessage?.isNotBlank() == true) description += "\n\n${errorMessage}"
        return Guidance(
            stringProvider.translate(Translation.EMAIL_CONFIRMATION_REQUIRED),
            description,
            null,
            null
        )
    }

    private fun onCreateDeviceDisabledGuidance(): Guidance {
        var description = stringProvider.translate(Translation.GO_TO_SSETUP_AND_CONFIGURE_YOUR_DEVICES, getString(R.string.website))
        // Unlike the inactive case, a non-blank message replaces the default text here instead of
        // being added to it.
        if (errorMessage?.isNotBlank() == true) description = errorMessage ?: ""
        return Guidance(
            stringProvider.translate(Translation.YOU_HAVE_EXCEEDED_THE_LIMIT_OF_ACTIVE_DEVICES),
            description,
            null,
            null
        )
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val retryAction = GuidedAction.Builder(activity)
            .id(ID_RETRY_ACTION)
            .title(stringProvider.translate(Translation.RETRY))
            .build()

        val emailChangeAction = GuidedAction.Builder(activity)
            .id(ID_EMAIL_CHANGE_ACTION)
            .title(stringProvider.translate(Translation.CHANGE_EMAIL))
            .build()

        val resentActivationAction = GuidedAction.Builder(activity)
            .id(ID_RESENT_ACTIVATION_ACTION)
            .title(stringProvider.translate(Translation.RESEND_ACTIVATION_MAIL))
            .build()

        val cancelAction = GuidedAction.Builder(activity)
            .id(ID_CANCEL_ACTION)
            .title(stringProvider.translate(Translation.CANCEL))
            .build()

        // Order shown: Retry, then Change email and Resend activation only for INACTIVE, then
        // Cancel, so a disabled device gets just two actions.
        actions.add(retryAction)
        if (inactiveDisabled == InactiveDisabled.INACTIVE) {
            actions.add(emailChangeAction)
            actions.add(resentActivationAction)
        }
        actions.add(cancelAction)
    }

    /**
     * Ids not listed here fall through the when and do nothing.
     */
    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            ID_EMAIL_CHANGE_ACTION -> goToFragment(EmailChangeFragment.newInstance(devicePairing))
            ID_RESENT_ACTIVATION_ACTION -> goToFragment(ResendActivationProcessFragment.newInstance(devicePairing))
            ID_RETRY_ACTION -> retry()
            ID_CANCEL_ACTION -> cancel()
        }
    }

    /**
     * Opens a new sign-in step in DeviceLoginOnly mode for the same pairing. It rebuilds its
     * arguments instead of reusing the args field.
     */
    private fun retry() {
        val sharedArgs = SubmitLoginFragmentSharedArgs(
            stringProvider.translate(Translation.SIGNING_IN),
            stringProvider.translate(Translation.SIGN_IN),
            stringProvider.translate(Translation.ENTER_YOUR_S_ACCOUNT_CREDENTIALS, getString(R.string.website))
        )
        val specificArgs = SubmitLoginFragmentSpecificArgs.DeviceLoginOnly(devicePairing)
        val args = SubmitLoginFragmentArgs(sharedArgs, specificArgs)
        val fragment = SubmitLoginFragment.newInstance(args)
        goToFragment(fragment)
    }

    /**
     * Both completion and error go to onPairingDeleted, so the screen closes even when the server
     * delete fails.
     */
    private fun cancel() {
        val observable = userService.deletePairing(devicePairing.deviceId, devicePairing.password)
        Rx.subscribeCompletable(
            observable = observable,
            onComplete = { onPairingDeleted(true) },
            onError = { onPairingDeleted(false) },
            disposables = disposables
        )
    }

    private fun onPairingDeleted(success: Boolean) {
        // The success flag is not read, so the local account is removed on either outcome.
        accountUtil.deleteExistingAccount()
        // return to SubmitLoginFragment start if there is one and during login
        val args = args
        if (isDuringLogin && args != null) {
            // With flags 0 the back stack is popped down to the sign-in step, which stays open.
            // Outside login, only the top entry is popped.
            popBackStackToGuidedStepSupportFragment(args.specificArgs.toFragmentClass(), 0)
        } else {
            fragmentManager?.popBackStackImmediate()
        }
    }

    /**
     * Each tick retries device login and, if that works, fetches user info. Errors become an empty
     * stream, so one failed attempt skips that tick without ending the polling. takeWhile passes
     * tick values up to 180, so at ten-second spacing the checks end after about 1800 s, or 30
     * minutes. Results come back on the scheduler set by RxUtil.applyObservableSchedulers before
     * they reach the UI.
     */
    private fun startUserActiveChecking() {
        // checks if user has been activated | device has been pardoned
        Rx.createObservableInterval(
            initialDelay = USER_ACTIVE_CHECK_FREQUENCY_S,
            frequency = USER_ACTIVE_CHECK_FREQUENCY_S,
            timeUnit = TimeUnit.SECONDS
        )
            .takeWhile { it <= USER_ACTIVE_CHECK_COUNT_LIMIT }
            .flatMap { userService.deviceLogin(devicePairing.deviceId, devicePairing.password).toObservable().onErrorResumeNext(Observable.empty()) }
            .flatMap { token -> userRepository.getUserInfo().map { UserInfoWithAccountData(it, AccountData(devicePairing.deviceId, devicePairing.password, token)) }.toObservable().onErrorResumeNext(Observable.empty()) }
            .compose(RxUtil.applyObservableSchedulers())
            // Only while this screen is shown: under a step opened over it (Retry's sign-in) it would add a second
            // completion step over that step's own.
            .filter { isResumed }
            .subscribe { userInfoWithAccountData -> finishLogin(userInfoWithAccountData) }
            .let { disposables.add(it) }
    }

    private fun finishLogin(userInfoWithAccountData: UserInfoWithAccountData) {
        val accountData = userInfoWithAccountData.accountData
        // A null or empty email is stored as "unknown", so the account is never created with a
        // blank name.
        val email = userInfoWithAccountData.userInfo.email?.takeIf { it.isNotEmpty() } ?: "unknown"
        accountUtil.createNewAccount(email, accountData.token, accountData.deviceId, accountData.password)
        goToFragment(LoginCompleteFragment.newInstance(userInfoWithAccountData.accountData, userInfoWithAccountData.userInfo))
    }

    /**
     * The value returned by add is passed on, but no caller here uses it.
     */
    private fun goToFragment(fragment: GuidedStepSupportFragment): Int {
        return add(fragmentManager, fragment)
    }

    override fun onDestroy() {
        // clear disposes the active subscriptions, so no poll result or delete callback runs on a
        // destroyed fragment.
        disposables.clear()
        super.onDestroy()
    }
}

/**
 * 10 s between checks times a limit of 180 checks gives the 30 minutes noted below.
 */
private const val USER_ACTIVE_CHECK_FREQUENCY_S = 10L // in seconds
private const val USER_ACTIVE_CHECK_COUNT_LIMIT = 180L // 30 min

/**
 * Each id is used by both onCreateActions and onGuidedActionClicked, so they must stay distinct.
 */
private const val ID_CANCEL_ACTION = 4L
private const val ID_RETRY_ACTION = 3L
private const val ID_RESENT_ACTIVATION_ACTION = 2L
private const val ID_EMAIL_CHANGE_ACTION = 1L
