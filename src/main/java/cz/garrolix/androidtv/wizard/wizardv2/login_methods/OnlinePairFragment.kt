/*
 * A TV login-wizard step that shows a pairing code for the user to enter on a website, then passes
 * the credentials that pairing returns to the submit-login step. The fragment builds two actions:
 * a non-focusable code row whose description starts as a loading text, and a Continue button. A
 * custom stylist gives the code row a layout with a progress bar. Each resume clears the view
 * model's disposables and starts pairing with the code row. The view model reports the code, timer
 * ticks, expiry, network errors, failure and success through the observed streams, and a success
 * pushes SubmitLoginFragment.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login_methods

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.message.SimpleMessageUtil
import cz.garrolix.androidtv.util.NoConnectionDialogUtil
import cz.garrolix.androidtv.wizard.wizardv2.BaseGuidedActionsStylist
import cz.garrolix.androidtv.wizard.wizardv2.login.NewLoginData
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragment
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragmentArgs
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragmentSharedArgs
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragmentSpecificArgs
import cz.garrolix.androidtv.wizard.BaseWizardSetupFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseWizardSetupFragment::class)
class OnlinePairFragment : Hilt_OnlinePairFragment() {
    companion object {
        const val PAIRING_COUNT_AUTO_CHECK_LIMIT = 2
        const val PAIRING_CHECK_FREQUENCY_S = 5L
        /**
         * View-type ids returned by the stylist's getItemViewType. They share numeric values with
         * the action ids below but are a separate set of numbers.
         */
        private const val ACTION_TYPE_BUTTON = 1
        private const val ACTION_ID_PAIRING_PIN = 1L
        private const val ACTION_ID_SUBMIT = 2L
        private const val CONTENT_DESC_ID = "login_sign_in_web"
        private const val PAIRING_CODE_DESC = "pairing_code"
        private const val CONTINUE_DESC = "continue"
        private const val ACTION_TYPE_PAIRING_PIN = 2
    }

    @Inject lateinit var noConnectionDialogUtil: NoConnectionDialogUtil

    /**
     * Assigned by the stylist when it creates the code row's view holder. displayPairCode hides it
     * once a code arrives.
     */
    private lateinit var progressBar: ProgressBar
    val viewModel: OnlinePairViewModel by viewModels()

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val title = stringProvider.translate(Translation.ONLINE_PAIR)
        // The website named in the instructions is the app config's customization URL, or the
        // bundled website string when the config or its URL is null.
        val description = stringProvider.translate(
            Translation.ON_S_GO_TO_SETTINGS__MY_DEVICES_AND_CLICK_ON_ADD_DEVICE,
            appUpdateCheckUtil.appConfig?.customizationUrl ?: getString(R.string.website)
        )
        return GuidanceStylist.Guidance(title, description, null, null)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        super.onCreateActions(actions, savedInstanceState)

        // The row cannot take focus, so it is only a display. Its description shows the loading
        // text until displayPairCode replaces it with the code.
        val pairingPinAction =
            GuidedAction.Builder(activity)
                .id(ACTION_ID_PAIRING_PIN)
                .title(stringProvider.translate(Translation.PAIRING_CODE))
                .description(stringProvider.translate(Translation.LOADING))
                .focusable(false)
                .build()

        val continueAction = GuidedAction
            .Builder(activity)
            .id(ACTION_ID_SUBMIT)
            .title(stringProvider.translate(Translation.CONTINUE))
            .build()

        // Order matters: the code row must be actions[0], because onViewCreated, onResume and
        // displayPairCode reach it by index 0.
        actions.add(pairingPinAction)
        actions.add(continueAction)
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        super.onGuidedActionClicked(action)
        // Only Continue triggers the view model. A click on the code row is passed to super and
        // nothing else.
        if (action?.id == ACTION_ID_SUBMIT) {
            viewModel.onContinueClicked()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to viewLifecycleOwner, so they stop delivering once the view is
        // destroyed.
        viewModel.onSuccess.observe(viewLifecycleOwner) { loginData: NewLoginData -> onPairingSuccess(loginData) }
        viewModel.onError.observe(viewLifecycleOwner) { onPairingError() }
        // The no-connection dialog receives a retry callback that restarts pairing on the code
        // row.
        viewModel.networkError.observe(viewLifecycleOwner) { displayNetworkErrorModal { viewModel.startPairing(actions[0]) } }
        // An expired code shows a message and at once starts a new pairing run, so a fresh code
        // replaces the old one.
        viewModel.pinExpired.observe(viewLifecycleOwner) {
            pinExpired()
            viewModel.startPairing(actions[0])
        }
        // Rebinds row 0 so its view redraws from the action's current state.
        viewModel.refreshTimer.observe(viewLifecycleOwner) {
            notifyActionChanged(0)
        }
        viewModel.displayPairCode.observe(viewLifecycleOwner) {
            displayPairCode(it)
        }
    }

    override fun onResume() {
        // Disposables are cleared before pairing starts again, so a resume after a pause does not
        // keep an earlier run alongside the new one.
        viewModel.clearDisposables()
        viewModel.startPairing(actions[0])
        super.onResume()
    }

    private fun pinExpired() {
        SimpleMessageUtil.displayLoginError(
            requireActivity(),
            stringProvider.translate(Translation.PAIRING_CODE_EXPIRED_TITLE)
        )
    }

    private fun displayNetworkErrorModal(errorDisplayedAction: () -> Unit) {
        noConnectionDialogUtil.displayNoConnectionDialog(requireActivity(), errorDisplayedAction)
    }

    private fun displayPairCode(pairCode: String) {
        // The code is written into row 0's description, the spinner is hidden, and
        // notifyActionChanged makes the list redraw that row.
        actions[0].description = pairCode
        progressBar.setGone()
        notifyActionChanged(0)
    }

    private fun onPairingSuccess(loginData: NewLoginData) {
        // Reuses this step's guidance title and description, so the connecting screen shows the
        // same instructions.
        val sharedArgs = SubmitLoginFragmentSharedArgs(
            stringProvider.translate(Translation.CONNECTING_TO_THE_ACCOUNT),
            stringProvider.translate(Translation.ONLINE_PAIR),
            stringProvider.translate(
                Translation.ON_S_GO_TO_SETTINGS__MY_DEVICES_AND_CLICK_ON_ADD_DEVICE,
                appUpdateCheckUtil.appConfig?.customizationUrl ?: getString(R.string.website)
            )
        )
        // The Web variant carries the device id and password produced by pairing.
        val specificArgs = SubmitLoginFragmentSpecificArgs.Web(
            loginData.deviceId,
            loginData.password
        )
        val submitLoginFragment: GuidedStepSupportFragment =
            SubmitLoginFragment.newInstance(SubmitLoginFragmentArgs(sharedArgs, specificArgs))
        // Adds the submit step on top of this one through the fragment manager.
        GuidedStepSupportFragment.add(fragmentManager, submitLoginFragment)
    }

    private fun onPairingError() {
        SimpleMessageUtil.displayLoginError(
            requireActivity(),
            stringProvider.translate(Translation.PAIRING_FAILED_PLEASE_TRY_AGAIN)
        )
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return object : BaseGuidedActionsStylist() {

            /**
             * Maps the code row and Continue to their own view types. Any other action keeps the
             * base stylist's type.
             */
            override fun getItemViewType(action: GuidedAction): Int {
                val viewType: Int =
                    when (action.id) {
                        ACTION_ID_PAIRING_PIN -> ACTION_TYPE_PAIRING_PIN
                        ACTION_ID_SUBMIT -> ACTION_TYPE_BUTTON
                        else -> super.getItemViewType(action)
                    }
                return viewType
            }

            /**
             * Selects the layout for each view type: a button layout for Continue, and a
             * description-with-progress-bar layout for the code row.
             */
            override fun onProvideItemLayoutId(viewType: Int): Int {
                return when (viewType) {
                    ACTION_TYPE_BUTTON -> R.layout.action_button
                    ACTION_TYPE_PAIRING_PIN -> R.layout.action_description_with_progress_bar
                    else -> super.onProvideItemLayoutId(viewType)
                }
            }

            override fun onCreateViewHolder(
                parent: ViewGroup?,
                viewType: Int
            ): ViewHolder {
                val viewHolder = super.onCreateViewHolder(parent, viewType)
                // Only the code row's holder has the progress bar, so the field is set only for
                // that view type.
                if (viewType == ACTION_TYPE_PAIRING_PIN) {
                    progressBar =
                        viewHolder.contentView.findViewById(R.id.guidedactions_item_description_progress_bar) as ProgressBar
                }
                return viewHolder
            }

            /**
             * Supplies a fixed content description per action id, and null for any other action.
             */
            override fun getDescriptionByAction(action: GuidedAction): String? {
                val desc: String?
                desc = when (action.id) {
                    ACTION_ID_PAIRING_PIN -> PAIRING_CODE_DESC
                    ACTION_ID_SUBMIT -> CONTINUE_DESC
                    else -> null
                }
                return desc
            }

            /**
             * Chooses the container view by view type. For the button it is the title view's
             * parent, and for the code row it is the content view's parent. Other types return
             * early with super's result.
             */
            override fun getContainerView(
                vh: ViewHolder,
                action: GuidedAction
            ): View {
                val viewType = getItemViewType(action)
                val view: View
                view = when (viewType) {
                    ACTION_TYPE_BUTTON -> vh.titleView.parent as View
                    ACTION_TYPE_PAIRING_PIN -> vh.contentView.parent as View

                    else -> return super.getContainerView(vh, action)
                }
                return view
            }
        }
    }

    /**
     * Root id used by the base fragment to build content descriptions for this screen.
     */
    override fun getFragmentRootIdForContentDescription(): String {
        return CONTENT_DESC_ID
    }

    override fun onProvideTheme(): Int {
        return R.style.WebPairingTheme
    }

    /**
     * Disposables are cleared before super tears down the view, so the pairing work stops together
     * with the view. onResume starts it again.
     */
    override fun onDestroyView() {
        viewModel.clearDisposables()
        super.onDestroyView()
    }
}
