/*
 * Shows a leanback guided step where the user edits an email address and confirms it, with the
 * field's description prefilled from a stored value. Clicking confirm reads the edited text and
 * hands it, together with the fragment arguments, to EmailChangeViewModel, which runs the request.
 * The fragment observes the view model: progress toggles a single wait dialog, success pushes an
 * ActionResultFragment step, and errors go to ErrorHandler. Arguments must carry a DevicePairing
 * under DEVICE_PAIRING, as newInstance sets up.
 */
package cz.garrolix.androidtv.wizard.userinactive.email_change

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction

import cz.garrolix.android.entities.login.DevicePairing
import cz.garrolix.androidtv.error.ErrorHandler
import cz.garrolix.androidtv.wizard.ProgressDialogFragment
import cz.garrolix.androidtv.wizard.ProgressDialogFragmentListener
import cz.garrolix.androidtv.wizard.userinactive.ActionResultFragment

import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.wizard.BaseWizardSetupFragment
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint(BaseWizardSetupFragment::class)
class EmailChangeFragment : Hilt_EmailChangeFragment() {

    private val viewModel: EmailChangeViewModel by viewModels()

    @Inject @ApplicationContext
    lateinit var appContext : Context

    @Inject lateinit var errorHandler : ErrorHandler

    private var progressDialogFragment: ProgressDialogFragment? = null

    /**
     * Prefills the email before the view is built; showEmail writes to actions[0], so the list
     * from onCreateActions must already exist here.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        getEmail()
        viewModel.progress.observe(viewLifecycleOwner) { show ->
            toggleProgressDialog(show)
        }
        return super.onCreateView(layoutInflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.success.observe(viewLifecycleOwner) { onEmailChangeSuccess() }
        viewModel.error.observe(viewLifecycleOwner) { errorHandler.handleErrorAndShowDialog(it) }
    }

    /**
     * Keeps at most one dialog: a repeated true while one is showing, or a false when none is,
     * does nothing.
     */
    private fun toggleProgressDialog(show: Boolean) {
        if (show && progressDialogFragment == null) {
            progressDialogFragment = ProgressDialogFragment.newInstance(
                object : ProgressDialogFragmentListener {
                    override fun onCancel(actionName: String?) {
                    }
                },
                stringProvider.translate(Translation.PLEASE_WAIT),
                false
            )
                    progressDialogFragment?.show(childFragmentManager, null)
        } else if (!show && progressDialogFragment != null) {
            progressDialogFragment!!.dismiss()
            progressDialogFragment = null
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
            stringProvider.translate(Translation.CHANGE_EMAIL),
            stringProvider.translate(Translation.HERE_YOU_CAN_CHANGE_THE_EMAIL_ADDRESS_YOU_HAVE_PROVIDED),
            null, null)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {

        // The email action must be added first, because showEmail addresses it by index 0; the
        // confirm action has no editable field.
        val action1 = GuidedAction.Builder(appContext)
            .id(ID_EMAIL_EDITABLE_ACTION.toLong())
            .title(stringProvider.translate(Translation.EMAIL))
            .description(stringProvider.translate(Translation.PUT_HERE_YOUR_NEW_EMAIL))
            .editDescription("")
            .descriptionEditable(true)
            .descriptionEditInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            .build()

        val action2 = GuidedAction.Builder(appContext)
            .id(ID_CONFIRM_EMAIL_ACTION)
            .title(stringProvider.translate(Translation.CONFIRM_EMAIL))
            .build()

        actions.add(action1)
        actions.add(action2)
    }

    /**
     * Every click first copies any edited text into the visible description, and only the confirm
     * action then triggers the change.
     */
    override fun onGuidedActionClicked(action: GuidedAction) {
        updateActionsDescription()

        // action.id is a Long, so the confirm id is declared as 2L, while the email id needs
        // toLong() in comparisons.
        when (action.id) {
            ID_CONFIRM_EMAIL_ACTION -> {
                // Stays empty if no email action is found, and that empty string is then sent as
                // the new address.
                var email = ""
                for (mAction in actions) {
                    val id = mAction.id
                    if (id == ID_EMAIL_EDITABLE_ACTION.toLong()) {
                        email = mAction.editDescription.toString()
                    }
                }
                // requireArguments() throws if the fragment was created without arguments; the
                // view model reads the DevicePairing from them.
                viewModel.changeEmail(requireArguments(), email)
            }
        }
    }

    /**
     * A cancelled edit also syncs the description with the edit text.
     */
    override fun onGuidedActionEditCanceled(action: GuidedAction) {
        super.onGuidedActionEditCanceled(action)

        updateActionsDescription()
    }

    /**
     * Update the description with the new entered value.
     */
    private fun updateActionsDescription() {
        for (action in actions) {
            val id = action.id
            if (id == ID_EMAIL_EDITABLE_ACTION.toLong()) {
                action.description = action.editDescription
            }
        }
    }

    /**
     * Sets only the visible description, not the edit text; notifyActionChanged(0) refreshes that
     * row.
     */
    private fun showEmail(email: String) {
        Timber.d("showEmail : $email")
        actions[0].description = email
        notifyActionChanged(0)
    }

    private fun onEmailChangeSuccess() {
        val fragment = ActionResultFragment.newInstance(
            stringProvider.translate(Translation.EMAIL_SUCCESSFULLY_CHANGED),
            stringProvider.translate(Translation.WE_HAVE_SENT_THE_ACTIVATION_LINK_TO_THE_NEW_EMAIL_ADDRESS),
            true,
            javaClass.simpleName
        )
        // Adds the result step on top of this one, passing this class's simple name as the last
        // factory argument.
        GuidedStepSupportFragment.add(fragmentManager, fragment)
    }

    private fun getEmail() {
        // Falls back to an empty string when nothing is stored, so the row then shows no address.
        val email = preferenceUtil2.emailDeviceLoginFailed ?: ""
        showEmail(email)
    }

    companion object {

        /**
         * Argument key shared with EmailChangeViewModel, which reads the DevicePairing under it.
         */
        const val DEVICE_PAIRING = "device-pairing"

        private const val ID_EMAIL_EDITABLE_ACTION = 1
        private const val ID_CONFIRM_EMAIL_ACTION = 2L

        fun newInstance(pairing: DevicePairing) : EmailChangeFragment {
            val args = Bundle()
            args.putParcelable(DEVICE_PAIRING, pairing)
            val fragment = EmailChangeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getFragmentRootIdForContentDescription(): String = "email_change"
}
