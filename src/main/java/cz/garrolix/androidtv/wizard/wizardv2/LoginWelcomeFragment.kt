/*
 * Shows the login wizard's welcome step. It offers sign-in and, on devices that support PIN login,
 * pairing-code entry as guided actions, and a click pushes the matching next step. On each resume
 * it may stop early after a density check. Otherwise it registers a local broadcast receiver that
 * opens the API-URL step. It then either replays an error passed in its arguments as a delayed
 * failure screen, or observes the view model's LiveData to show progress, update and translation
 * messages, move on to login completion, or exit. onPause undoes that work and forwards the pause
 * to the view model, and dialog callbacks go back to the view model by tag.
 */
package cz.garrolix.androidtv.wizard.wizardv2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.rx.RxUtil
import cz.garrolix.android.common.translations.Translation.*
import cz.garrolix.androidapi.exception.InactiveDisabled
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.app.ThisDevice
import cz.garrolix.androidtv.login.FINISH_LOGIN_ACTIVITY
import cz.garrolix.androidtv.message.SimpleMessageUtil
import cz.garrolix.androidtv.util.DensityUtil
import cz.garrolix.androidtv.util.SimpleAlertDialogFragment
import cz.garrolix.androidtv.util.SimpleAlertDialogFragmentListener
import cz.garrolix.androidtv.wizard.DeviceLoginFailedFragment
import cz.garrolix.androidtv.wizard.ProgressDialogFragment
import cz.garrolix.androidtv.wizard.ProgressDialogFragmentListener
import cz.garrolix.androidtv.wizard.wizardv2.change_api_url.ApiUrlFragment
import cz.garrolix.androidtv.wizard.wizardv2.login_methods.PairFragment
import cz.garrolix.androidtv.wizard.wizardv2.login_methods.SignInFragment
import cz.garrolix.androidtv.wizard.BaseWizardSetupFragment
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

/**
 * The class extends the Hilt-generated Hilt_LoginWelcomeFragment, which extends the
 * BaseWizardSetupFragment named here and performs the field injection.
 */
@AndroidEntryPoint(BaseWizardSetupFragment::class)
class LoginWelcomeFragment : Hilt_LoginWelcomeFragment(), SimpleAlertDialogFragmentListener, ProgressDialogFragmentListener {

    @Inject
    lateinit var densityUtil: DensityUtil
    @Inject
    lateinit var localBroadcastManager: LocalBroadcastManager
    /**
     * Only the change-API-URL receiver uses this injected manager; the other navigation in this
     * class goes through the fragment's own fragmentManager.
     */
    @Inject
    lateinit var localFragmentManager: FragmentManager
    private val viewModel: LoginWelcomeViewModel by viewModels()

    /**
     * Holds the most recently shown progress dialog so that a later display=false can dismiss it;
     * each display replaces this reference with a new dialog.
     */
    var progressDialogFragment: ProgressDialogFragment? = null

    /**
     * Non-null only while the delayed error screen is pending; the timer callback and onPause both
     * clear it.
     */
    private var cancelErrorTimer: (() -> Unit)? = null

    // ----- start region: change api specific methods

    private val mMessageReceiver = object : BroadcastReceiver() {
        // Any local broadcast with the action "startChangeApiUrlFragment" pushes ApiUrlFragment,
        // but only between onResume and onPause, while the receiver is registered.
        override fun onReceive(context: Context, intent: Intent) {
            GuidedStepSupportFragment.add(localFragmentManager, ApiUrlFragment())
        }
    }

    private fun registerReceiverForChangeApiUrl() {
        localBroadcastManager.registerReceiver(mMessageReceiver, IntentFilter("startChangeApiUrlFragment"))
    }

    // ----- end region.

    companion object {
        private const val TAG_UPDATE_REQUIRED = "update_required"
        private const val TAG_CONNECTING_PROGRESS = "connecting_progress"

        const val KEY_ERROR_TYPE = "error_type" // for optional displaying error while come back to login screen
        const val KEY_ERROR_MESSAGE = "error_message" // for optional displaying error while come back to login screen

        /**
         * Either key may be null; onResume takes the error path only when the error type is
         * non-null.
         */
        @JvmStatic
        fun newInstance(errorTypeKey: String?, errorMessageKey: String?): LoginWelcomeFragment {
            val params = Bundle().apply {
                putString(KEY_ERROR_TYPE, errorTypeKey)
                putString(KEY_ERROR_MESSAGE, errorMessageKey)
            }
            return LoginWelcomeFragment().apply {
                arguments = params
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // If the util reports CHANGED for the target of 320, this pass of onResume stops here. No
        // receiver is registered, no LiveData is observed and viewModel.onResume is not called.
        val result = densityUtil.setDensityIfNeeded(320)
        if (result.resultType == DensityUtil.ResultType.CHANGED) {
            return
        }

        registerReceiverForChangeApiUrl()

        // While the error type argument is present, the view model is never observed or resumed;
        // handleLoginError removes that argument once the failure screen is pushed.
        val errorType = arguments?.getString(KEY_ERROR_TYPE)
        if (errorType != null) {
            handleLoginError(errorType, arguments?.getString(KEY_ERROR_MESSAGE))
            return
        }

        // start init view model
        observeProgressBar()

        // Observers are added on every resume and removed in onPause, so each resume leaves only
        // one observer per LiveData.
        viewModel.translationsState.observe(viewLifecycleOwner) { isTranslationsEmpty ->
            if (isTranslationsEmpty) {
                SimpleMessageUtil.displayLoginError(requireActivity(), getString(R.string.translations_sync_failed))
            }
        }

        viewModel.updateRequiredDialogDisplayInfo.observe(viewLifecycleOwner) { data ->
            if (data.display) {
                displayUpdateRequiredDialog(data.cancelable)
            }
        }

        viewModel.goToLoginCompleteEvent.observe(viewLifecycleOwner) { data ->
            GuidedStepSupportFragment.add(fragmentManager, LoginCompleteFragment.newInstance(
                data.accountData,
                data.userInfo
            ))
        }

        // A true value also sets the shared FINISH_LOGIN_ACTIVITY flag; true or false, the guided
        // steps are then closed and this fragment finished.
        viewModel.exitEvent.observe(viewLifecycleOwner) { data ->
            if (data) {
                FINISH_LOGIN_ACTIVITY = true
            }

            finishGuidedStepSupportFragments()
            finish()
        }

        // Called only after all observers are attached, so values the view model posts during
        // onResume reach them.
        viewModel.onResume()

        // end init view model
    }

    /**
     * Without device pairing data nothing is scheduled and the error argument stays, so every
     * later resume takes this path again.
     */
    private fun handleLoginError(errorType: String, errorMessage: String?) {
        Timber.d("errorType: $errorType, errorMessage: $errorMessage")

        val pairingData = accountUtil.getDevicePairingData() ?: return
        // The failure screen appears 250 ms after resume on the single-scheduler threads from
        // RxUtil, unless onPause cancels it first.
        val timer = Rx.createSingleTimer(250, TimeUnit.MILLISECONDS)
            .compose(RxUtil.applySingleSchedulers())
        val subscription = timer.subscribe { _ ->
            cancelErrorTimer = null
            // Removing the error type means the next resume goes through the normal view-model
            // path instead of showing the error again.
            arguments?.remove(KEY_ERROR_TYPE)
            GuidedStepSupportFragment.add(
                fragmentManager,
                DeviceLoginFailedFragment.newInstance(
                    InactiveDisabled.fromErrorCode(errorType)!!, false, pairingData,
                    null, errorMessage
                )
            )
        }
        // Keeping the dispose call lets onPause cancel a timer that has not yet fired.
        cancelErrorTimer = { subscription.dispose() }
    }

    private fun observeProgressBar() {
        viewModel.progressDialogDisplayInfo.observe(viewLifecycleOwner) { data ->
            if (data.display) {
                displayProgressBar(data.cancelable)
            } else {
                progressDialogFragment?.dismiss()
            }
        }
    }

    private fun displayProgressBar(cancelable: Boolean) {
        // The translated text has the app name substituted into its placeholder; cancelable
        // decides whether the user can back out, which reaches onCancel with
        // TAG_CONNECTING_PROGRESS.
        val dialogFragment = ProgressDialogFragment.newInstance(this, stringProvider.translate(
            PLEASE_WAIT_CONNECTING_TO_SERVICE_S, getString(R.string.app_name)),
            cancelable)
        dialogFragment.show(childFragmentManager, TAG_CONNECTING_PROGRESS)
        progressDialogFragment = dialogFragment
    }

    private fun displayUpdateRequiredDialog(cancelable: Boolean) {
        // The tag TAG_UPDATE_REQUIRED is what onCancel uses to tell this dialog apart from the
        // progress dialog.
        val dialog = SimpleAlertDialogFragment.newInstance(this, stringProvider.translate(UPDATE),
            stringProvider.translate(THIS_VERSION_IS_NO_LONGER_SUPPORTED_PLEASE_UPDATE), null, cancelable)
        dialog.show(childFragmentManager, TAG_UPDATE_REQUIRED)
    }

    /**
     * Mirrors onResume: stops the receiver, cancels a pending error timer and detaches every
     * observer before the view model pauses.
     */
    override fun onPause() {
        localBroadcastManager.unregisterReceiver(mMessageReceiver)

        cancelErrorTimer?.invoke()
        cancelErrorTimer = null

        viewModel.progressDialogDisplayInfo.removeObservers(viewLifecycleOwner)
        viewModel.translationsState.removeObservers(viewLifecycleOwner)
        viewModel.updateRequiredDialogDisplayInfo.removeObservers(viewLifecycleOwner)
        viewModel.goToLoginCompleteEvent.removeObservers(viewLifecycleOwner)
        viewModel.exitEvent.removeObservers(viewLifecycleOwner)

        viewModel.onPause()
        super.onPause()
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return object : GuidanceStylist() {
            override fun onProvideLayoutId(): Int {
                return R.layout.fragment_wizard_welcome_guidance
            }
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val title = stringProvider.translate(TV_AT_YOUR_FINGERTIPS)
        val icon = activity?.let { ContextCompat.getDrawable(it, R.drawable.ic_brand_logo_vector) }
        return GuidanceStylist.Guidance(null, title, null, icon)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // Sign in with an existing account
        val signInTitle = stringProvider.translate(SIGN_IN)
        // The account description names the app config's customizationUrl, or the bundled website
        // string when there is no config or that value is null.
        val signInDescription = stringProvider.translate(YOU_HAVE_A_S_ACCOUNT,
            appUpdateCheckUtil.getAppConfig()?.customizationUrl ?: getString(R.string.website)
        )
        addAction(actions, Action(1L, signInTitle, signInDescription))


        // The pairing action with id 2 is added only when the device reports supportsPinLogin;
        // sign-in with id 1 is always present.
        if (ThisDevice.Device().supportsPinLogin) {
            // Enter pairing code
            val enterAuthenticationCodeTitle = stringProvider.translate(ENTER_PAIRING_CODE)
            val enterAuthenticationCodeDescription = stringProvider.translate(WHICH_YOUVE_RECEIVED_FROM_YOUR_INTERNET_PROVIDER)
            addAction(actions, Action(2L, enterAuthenticationCodeTitle, enterAuthenticationCodeDescription))
        }
    }

    private fun addAction(actions: MutableList<GuidedAction>, signInAction: Action) {
        // The description goes through stringEvaluator before display, while the title is used as
        // translated.
        val guidedAction = GuidedAction.Builder(activity)
            .id(signInAction.id)
            .title(signInAction.title)
            .description(stringEvaluator.evaluate(signInAction.description))
            .build()

        actions.add(guidedAction)
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return LoginWelcomeActionStylist()
    }

    override fun onGuidedActionClicked(guidedAction: GuidedAction?) {
        // Ids match those given in onCreateActions; no action with id 3 is created here, and a
        // null action matches no branch.
        when (guidedAction?.id) {
            1L -> GuidedStepSupportFragment.add(fragmentManager, SignInFragment())
            2L -> GuidedStepSupportFragment.add(fragmentManager, PairFragment())
            3L -> Toast.makeText(activity, "not implemented yet", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Every positive click goes to the update handler whatever the tag; the update dialog is the
     * only SimpleAlertDialogFragment this class creates.
     */
    override fun onPositiveButtonClicked(tag: String?) {
        viewModel.onUpdateDialogPositiveButtonClicked()
    }

    /**
     * Cancels with any other tag are ignored.
     */
    override fun onCancel(tag: String?) {
        if (tag == TAG_UPDATE_REQUIRED) {
            viewModel.onUpdateDialogCancel()
        }
        else if (tag == TAG_CONNECTING_PROGRESS) {
            viewModel.onProgressDialogCancel()
        }
    }

    override fun getFragmentRootIdForContentDescription(): String {
        return "login_welcome"
    }

    override fun onProvideTheme(): Int {
        return R.style.LoginTheme
    }
}

/**
 * One welcome-screen choice: the guided action's id, title and description.
 */
private data class Action(val id: Long, val title: String, val description: String)
