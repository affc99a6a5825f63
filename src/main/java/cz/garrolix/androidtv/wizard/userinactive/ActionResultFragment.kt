/*
 * Shows a guided-step result screen with a title and message taken from its arguments, plus a
 * single Continue action. Clicking Continue first unwinds the guided steps back to
 * DeviceLoginFailedFragment. It then clears the parent manager's back stack by popping its first
 * entry inclusively.
 */
package cz.garrolix.androidtv.wizard.userinactive

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.wizard.DeviceLoginFailedFragment
import cz.garrolix.androidtv.wizard.BaseWizardSetupFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseWizardSetupFragment::class)
class ActionResultFragment : Hilt_ActionResultFragment() {

    companion object {

        /**
         * The title and message keys hold the final strings passed to newInstance, not resource
         * ids.
         */
        private const val ARG_TITLE_ID = "arg_title_id"
        private const val ARG_MESSAGE_ID = "arg_message_id"
        private const val ARG_RESULT = "arg_result"
        private const val ARG_PARENT_FRAGMENT_NAME = "arg_parent_fragment_name"

        /**
         * GuidedAction ids are Long, so this value is widened both when the action is built and
         * when clicks are matched.
         */
        private const val ID_CONTINUE_ACTION = 1

        fun newInstance(
            title: String,
            message: String,
            isResultSuccess: Boolean,
            parentFragmentName: String?
        ): cz.garrolix.androidtv.wizard.userinactive.ActionResultFragment {

            val bundle = Bundle()
            bundle.putString(ARG_TITLE_ID, title)
            bundle.putString(ARG_MESSAGE_ID, message)
            bundle.putBoolean(ARG_RESULT, isResultSuccess)
            bundle.putString(ARG_PARENT_FRAGMENT_NAME, parentFragmentName)

            val actionResultFragment = cz.garrolix.androidtv.wizard.userinactive.ActionResultFragment()
            actionResultFragment.arguments = bundle
            return actionResultFragment
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {

        // The Guidance arguments are title, description, breadcrumb and icon; this screen has no
        // breadcrumb or icon.
        return GuidanceStylist.Guidance(
            requireArguments().getString(ARG_TITLE_ID),
            requireArguments().getString(ARG_MESSAGE_ID),
            null,
            null
        )
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {

        val continueAction = GuidedAction.Builder(activity)
            .id(ID_CONTINUE_ACTION.toLong())
            .title(stringProvider.translate(Translation.CONTINUE))
            .build()

        actions.add(continueAction)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            ID_CONTINUE_ACTION.toLong() -> {
                // Flags 0 means not inclusive: DeviceLoginFailedFragment stays on screen and only
                // the fragments above it are removed. As UserInactiveActivity's root (addAsRoot) it
                // has no entry: there every entry above it goes.
                popBackStackToGuidedStepSupportFragment(DeviceLoginFailedFragment::class.java, 0)
                // Popping entry 0 inclusively removes every entry in the parent manager's back
                // stack, not just this screen. The isAdded check skips this step once the fragment
                // is no longer attached to a manager.
                if (isAdded) parentFragmentManager.run { popBackStack(getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE) }
            }
        }
    }

    /**
     * This is the fixed identifier returned for this screen's content description root.
     */
    override fun getFragmentRootIdForContentDescription(): String {
        return "action_performed"
    }
}
