/*
 * Shows a guided step with one info-only progress action and, after a short delay, asks the view
 * model to resend the activation email for the device pairing passed in the arguments. The request
 * is posted from onCreateView, and the pending runnable is removed in onDestroyView, so leaving
 * the screen within the delay stops the send. The view model's success event adds a result step
 * through the fragment manager. Its error event goes to the injected error handler, which shows a
 * dialog. Build the fragment with newInstance so that the pairing argument exists.
 */
package cz.garrolix.androidtv.wizard.userinactive.resend_activation

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.login.DevicePairing
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.error.ErrorHandler
import cz.garrolix.androidtv.wizard.userinactive.ActionResultFragment
import cz.garrolix.androidtv.wizard.BaseWizardSetupFragment
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Shows progress and sends request for resend activation email.
 */
@AndroidEntryPoint(BaseWizardSetupFragment::class)
class ResendActivationProcessFragment : Hilt_ResendActivationProcessFragment() {

    companion object {
        /**
         * Argument key under which newInstance stores the pairing and from which the runnable
         * reads it back.
         */
        private const val DEVICE_PAIRING = "device-pairing"

        /**
         * Id of the only action, which is built info-only so it cannot be selected.
         */
        private const val ID_ACTION_PROCESSING = 1

        /**
         * Milliseconds delay before the resend activation request is sent.
         */
        private const val RESEND_ACTIVATION_REQUEST_DELAY = 1500

        /**
         * Puts the pairing into the arguments bundle, which the framework keeps when it re-creates
         * the fragment.
         */
        fun newInstance(devicePairing: DevicePairing): ResendActivationProcessFragment {
            val arguments = Bundle()
            arguments.putParcelable(DEVICE_PAIRING, devicePairing)

            val fragment = ResendActivationProcessFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    @ApplicationContext
    @Inject
    lateinit var appContext: Context

    private val viewModel by viewModels<ResendActivationViewModel>()

    /**
     * Handler for sending the resend activation request with a little delay.
     */
    private val handler = Handler()
    /**
     * If the argument is missing, nothing is sent and the progress action stays on screen.
     */
    private val resendActivationRunnable = Runnable {
        val devicePairing = arguments?.getParcelable<DevicePairing>(DEVICE_PAIRING)
        if (devicePairing != null) {
            viewModel.resendActivationEmail(devicePairing)
        }
    }

    @Inject
    lateinit var errorHandler: ErrorHandler

    /**
     * The send is scheduled each time a view is created. With the 1500 ms delay, the request fires
     * 1.5 s after the view is built, unless onDestroyView removes it first.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Send the request a little later
        handler.postDelayed(resendActivationRunnable, RESEND_ACTIVATION_REQUEST_DELAY.toLong())

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both observers are bound to viewLifecycleOwner, so results arriving after the view is
        // destroyed are not delivered here.
        viewModel.onSuccess.observe(viewLifecycleOwner) {
            onResendActivationEmailSuccess()
        }
        viewModel.onError.observe(viewLifecycleOwner) { it ->
            errorHandler.handleErrorAndShowDialog(it)
        }
    }

    override fun getFragmentRootIdForContentDescription(): String {
        return "resend_activation_email"
    }

    /**
     * Removing the pending runnable keeps a request from being sent after the view, and its
     * observers, are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        handler.removeCallbacks(resendActivationRunnable)
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        /*
        Define own GuidedActionsStylist for displaying progress in the action
         */
        return object: GuidedActionsStylist() {
            override fun onProvideItemLayoutId(): Int {
                return R.layout.wizard_progress_action_item
            }
        }

    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
            stringProvider.translate(Translation.SENDING_ACTIVATION_EMAIL),
            stringProvider.translate(Translation.WE_ARE_NOW_PROCESSING_YOUR_REQUEST_PLEASE_WAIT),
            null,
            null
        )
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        /*
        The progress is shown in this action via setting wizard_progress_action_item layout
        in onCreateActionsStylist.
         */
        val action = GuidedAction.Builder(appContext)
            .id(ID_ACTION_PROCESSING.toLong())
            .title(stringProvider.translate(Translation.PROCESSING))
            .infoOnly(true)
            .build()
        actions.add(action)
    }

    /**
     * Activation email has been sent successfully.
     */
    private fun onResendActivationEmailSuccess() {
        // Builds the success step from the translated title and description, and passes this
        // class's simple name as the last argument.
        val nextFragment = ActionResultFragment.newInstance(
            stringProvider.translate(Translation.ACTIVATION_LINK_HAS_BEEN_SENT),
            stringProvider.translate(Translation.THE_ACTIVATION_LINK_HAS_BEEN_SENT_AGAIN),
            true,
            javaClass.simpleName
        )
        // Adds the result step on top of the current one.
        GuidedStepSupportFragment.add(fragmentManager, nextFragment)
    }

}
