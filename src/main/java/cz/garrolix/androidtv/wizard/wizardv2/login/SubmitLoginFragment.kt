/*
 * Runs one login attempt inside a Leanback guided-step wizard and moves to the next screen based
 * on the outcome. onCreate reads the parcelable args, then onViewCreated starts the login path
 * that matches the args' subtype and observes the view model's success, pairing-error and
 * login-error streams. PIN logins instead go through the injected PinLoginModel, which reports
 * back through callbacks into the same success and error handlers. While the request runs, the
 * screen shows the guidance text and a single progress action. Success adds LoginCompleteFragment,
 * and errors either add a failure screen or pop back to the screen that collected the input.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import androidx.lifecycle.Observer

import cz.garrolix.android.entities.login.DevicePairing
import cz.garrolix.android.entities.userinfo.UserInfo
import cz.garrolix.android.repository.service.AccountData
import cz.garrolix.androidapi.exception.InactiveDisabled
import cz.garrolix.androidapi.exception.UserAccountException
import cz.garrolix.androidtv.util.InactiveDisabledInfo
import cz.garrolix.androidtv.wizard.BaseWizardSetupFragment
import cz.garrolix.androidtv.wizard.DeviceLoginFailedFragment
import cz.garrolix.androidtv.wizard.wizardv2.EmailPairingFailedFragment
import cz.garrolix.androidtv.wizard.wizardv2.LoginCompleteFragment

import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

private const val CONTENT_DESC_ID = "login_submit"

@AndroidEntryPoint(BaseWizardSetupFragment::class)
class SubmitLoginFragment : Hilt_SubmitLoginFragment() {

    /**
     * Resolved on the first get(). onDestroyView calls get() on every teardown, so the model is
     * created even for non-PIN logins.
     */
    @Inject lateinit var pinLoginModel: Lazy<PinLoginModel>

    companion object {
        // Id of the only action, the loading row added in onCreateActions.
        const val PROGRESS_ACTION_ID = 1L
        // The args are stored under the key "args", which onCreate reads back with a cast.
        fun newInstance(fragmentArgs: SubmitLoginFragmentArgs): SubmitLoginFragment {
            val arguments = Bundle()
            arguments.putParcelable("args", fragmentArgs)
            val fragment = SubmitLoginFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    private val viewModel: SubmitLoginViewModel by viewModels()

    private lateinit var args: SubmitLoginFragmentArgs

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, because the guided-step base class builds the actions
        // there, and onCreateActions reads args.sharedArgs.
        args = requireArguments().get("args") as SubmitLoginFragmentArgs
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs every time the view is created, so a recreated view submits the login again.
        when (val specificArgs = args.specificArgs) {
            is SubmitLoginFragmentSpecificArgs.Pin -> {
                loginViaPin(specificArgs.pin)
            }
            is SubmitLoginFragmentSpecificArgs.Email -> {
                viewModel.loginViaEmail(
                        specificArgs.email,
                        specificArgs.password)
            }
            is SubmitLoginFragmentSpecificArgs.Web -> {
                viewModel.startSmartTvPairing(NewLoginData(
                        specificArgs.deviceId,
                        specificArgs.password))
            }
            is SubmitLoginFragmentSpecificArgs.DeviceLoginOnly -> {
                viewModel.loginDirectly(specificArgs.devicePairing)
            }
        }

        // Observers are registered after the login starts. Because LiveData hands its latest value
        // to a newly active observer, a result posted earlier still arrives.
        viewModel.success.observe(viewLifecycleOwner, { loginData ->
            onLoginSuccess(loginData.accountData, loginData.userInfo)
        })
        // The failure kind is always DISABLED here, and the email and password shown on the
        // failure screen come from the error object, not from the args.
        viewModel.pairingError.observe(viewLifecycleOwner, Observer { pairingError ->
            displayPairingFailedScreen(
                pairingError.email,
                pairingError.password,
                InactiveDisabledInfo(InactiveDisabled.DISABLED, pairingError.errorMessage))
        })
        // The first element of the pair is the throwable, and the second is the optional
        // DevicePairing passed on to onLoginError.
        viewModel.loginError.observe(viewLifecycleOwner, { errorData ->
            onLoginError(errorData.first, errorData.second)
        })
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance =
            run {
                val title = args.sharedArgs.title
                val description = args.sharedArgs.description

                GuidanceStylist.Guidance(title, description, null, null)
            }

    override fun onCreateActionsStylist(): GuidedActionsStylist = SubmitLoginActionStylist()

    override fun onDestroyView() {
        // Clears the PIN model's subscriptions so a PIN login still in flight cannot call back
        // into this fragment after its view is gone.
        pinLoginModel.get().disposables.clear()
        super.onDestroyView()
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.add(GuidedAction.Builder(activity).apply {
            id(PROGRESS_ACTION_ID)
            title(args.sharedArgs.loadingActionTitle)
        }.build())
    }

    private fun onLoginSuccessView(accountData: AccountData, userInfo: UserInfo) {
        GuidedStepSupportFragment.add(fragmentManager, LoginCompleteFragment.newInstance(accountData, userInfo))
    }

    /** Just a visible wrapper for readability. */
    fun onLoginSuccess(accountData: AccountData, userInfo: UserInfo) {
        // Resets the stored failed email-device-login value before showing the completion screen.
        preferenceUtil2.emailDeviceLoginFailed = null
        onLoginSuccessView(accountData, userInfo)
    }

    private fun displayInactiveOrDisabledScreenView(devicePairing: DevicePairing, inactiveDisabledInfo: InactiveDisabledInfo) {
        GuidedStepSupportFragment.add(fragmentManager,
            DeviceLoginFailedFragment.newInstance(
                inactiveDisabledInfo.inactiveDisabled,
                true,
                devicePairing,
                args,
                inactiveDisabledInfo.errorMessage))
    }

    private fun displayPairingFailedScreen(email: String, password: String, inactiveDisabledInfo: InactiveDisabledInfo) {
        GuidedStepSupportFragment.add(fragmentManager,
                EmailPairingFailedFragment.newInstance(
                        SubmitLoginFragmentSpecificArgs.Email(email, password),
                        inactiveDisabledInfo.errorMessage))
    }

    fun onLoginError(t: Throwable, devicePairing: DevicePairing? = null) {
        var handledErrorDialog = false

        if (devicePairing != null) {
            // This only applies when a pairing is supplied. For example, a UserAccountException
            // with the message "disabled" stores an account named "unknown" for the pairing's
            // device, shows DeviceLoginFailedFragment and skips the back-stack pop.
            getInactiveDisabled(t)?.let {
                accountUtil.createNewAccountWithoutToken("unknown", devicePairing.deviceId, devicePairing.password)

                displayInactiveOrDisabledScreenView(devicePairing, it)
                handledErrorDialog = true
            }
        }

        if (!handledErrorDialog) {
            // The throwable is left in pendingError, then the back stack is popped to the fragment
            // class that matches the args subtype, so that screen can pick up the error.
            pendingError.throwable = t
            popBackStackToGuidedStepSupportFragment(args.specificArgs.toFragmentClass(), 0)
            actions[0]
        }
    }

    /**
     * Determines whether UserAccountException errors that are relevant to showing the DeviceLoginFailedFragment have occurred.
     * Currently, inactive and disabled.
     */
    private fun getInactiveDisabled(throwable: Throwable): InactiveDisabledInfo? {
        if (throwable is UserAccountException) {
            // The match is on the exact message text. Any other message, or any other exception
            // type, returns null.
            return when (throwable.message) {
                "inactive" -> InactiveDisabledInfo(InactiveDisabled.INACTIVE, throwable.detailMessageNullable)
                "disabled" -> InactiveDisabledInfo(InactiveDisabled.DISABLED, throwable.detailMessageNullable)
                else -> null
            }
        }

        return null
    }

    private fun loginViaPin(pin: String) {
        pinLoginModel.get().run {
            // Both callbacks are assigned before login(pin) so that no result is delivered without
            // a handler.
            onLoginErrorListener = this@SubmitLoginFragment::onLoginError
            onLoginSuccess = this@SubmitLoginFragment::onLoginSuccess
            login(pin)
        }
    }

    override fun getFragmentRootIdForContentDescription(): String {
        return "login_submit"
    }
}
