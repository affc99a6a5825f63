/*
 * Guided-step screen shown when email pairing fails because the active-device limit is exceeded,
 * offering retry or cancel. newInstance packs the email login arguments and an optional error
 * message. onCreate unpacks them before the base class builds guidance and actions. Retry pushes a
 * new SubmitLoginFragment carrying the same email arguments, and cancel pops the back stack to the
 * fragment class derived from those arguments.
 */
package cz.garrolix.androidtv.wizard.wizardv2

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragment
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragmentArgs
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragmentSharedArgs
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragmentSpecificArgs
import cz.garrolix.androidtv.wizard.wizardv2.login.toFragmentClass
import cz.garrolix.androidtv.wizard.BaseWizardSetupFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseWizardSetupFragment::class)
class EmailPairingFailedFragment : Hilt_EmailPairingFailedFragment() {

    companion object {
        private const val SUBMIT_LOGIN_FRAGMENT_ARGS = "submit-login-fragment-args"
        private const val ERROR_MESSAGE = "error-message"
        private const val ID_RETRY_ACTION: Long = 1
        private const val ID_CANCEL_ACTION: Long = 2

        fun newInstance(
            args: SubmitLoginFragmentSpecificArgs.Email,
            errorMessage: String?
        ): EmailPairingFailedFragment {
            return EmailPairingFailedFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(SUBMIT_LOGIN_FRAGMENT_ARGS, args)
                    putString(ERROR_MESSAGE, errorMessage)
                }
            }
        }
    }

    /**
     * Set in onCreate and reused unchanged by both retry and cancel.
     */
    private lateinit var args: SubmitLoginFragmentSpecificArgs.Email

    private var errorMessage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Throws if the fragment was created without these arguments, so it has to come through
        // newInstance.
        args = arguments?.getParcelable(SUBMIT_LOGIN_FRAGMENT_ARGS)
            ?: throw IllegalStateException("missing submit login arguments during login")

        // May stay null; the guidance falls back to a default message then.
        errorMessage = arguments?.getString(ERROR_MESSAGE)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // The placeholder takes the config's customizationUrl, or the R.string.website resource
        // when either the config or the URL is null.
        val defaultMessage = stringProvider.translate(
            Translation.ON_S_GO_TO_SETTINGS__MY_DEVICES_AND_CLICK_ON_ADD_DEVICE,
            appUpdateCheckUtil.appConfig?.customizationUrl ?: getString(R.string.website)
        )

        return GuidanceStylist.Guidance(
            stringProvider.translate(Translation.YOU_HAVE_EXCEEDED_THE_LIMIT_OF_ACTIVE_DEVICES),
            if (!errorMessage.isNullOrBlank()) errorMessage else defaultMessage,
            null,
            null
        )
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val retryAction =
            GuidedAction.Builder(activity)
                .id(ID_RETRY_ACTION)
                .title(stringProvider.translate(Translation.RETRY))
                .build()

        val cancelAction =
            GuidedAction.Builder(activity)
                .id(ID_CANCEL_ACTION)
                .title(stringProvider.translate(Translation.CANCEL))
                .build()

        // Order sets display order: retry first, cancel second.
        actions.add(retryAction)
        actions.add(cancelAction)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Ids other than the two constants are ignored.
        when (action.id) {
            ID_RETRY_ACTION -> {
                retry()
            }

            ID_CANCEL_ACTION -> {
                cancel()
            }
        }
    }

    private fun retry() {
        // Rebuilds the shared login texts fresh, using the same customization-URL fallback as the
        // guidance, and keeps the original email arguments.
        goToFragment(
            SubmitLoginFragment.newInstance(
                SubmitLoginFragmentArgs(
                    SubmitLoginFragmentSharedArgs(
                        stringProvider.translate(Translation.SIGNING_IN),
                        stringProvider.translate(Translation.SIGN_IN),
                        stringProvider.translate(
                            Translation.ENTER_YOUR_S_ACCOUNT_CREDENTIALS,
                            appUpdateCheckUtil.appConfig?.customizationUrl
                                ?: getString(R.string.website)
                        )
                    ),
                    args
                )
            )
        )
    }

    private fun cancel() {
        // Flags 0 makes the pop non-inclusive, so the target fragment class derived from args
        // stays on top.
        popBackStackToGuidedStepSupportFragment(args.toFragmentClass(), 0)
    }

    /**
     * Adds the step via this fragment's fragmentManager rather than childFragmentManager, so it
     * becomes the next wizard step in the host stack.
     */
    private fun goToFragment(guidedStepSupportFragment: GuidedStepSupportFragment): Int {
        return GuidedStepSupportFragment.add(
            fragmentManager,
            guidedStepSupportFragment
        )
    }

    /**
     * Root id used by the base class for this screen's content descriptions.
     */
    override fun getFragmentRootIdForContentDescription(): String {
        return "email_pairing_failed"
    }
}
