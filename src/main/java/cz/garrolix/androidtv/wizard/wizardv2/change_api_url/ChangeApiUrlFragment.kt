/*
 * Builds a leanback guided-step screen where the user edits an API URL and a unit, then hands both
 * to ChangeApiUrlViewModel. The actions are created in a fixed order: URL row, unit row, submit
 * row. The submit handler reads the edited text back by list position, so that order must not
 * change. Results arrive through the view model's success and error events, which are observed in
 * onViewCreated. Success pushes ApiChangeDoneFragment and an error shows a short toast.
 */
package cz.garrolix.androidtv.wizard.wizardv2.change_api_url

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import androidx.lifecycle.Observer
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.wizard.BaseWizardSetupFragment
import cz.garrolix.androidtv.wizard.wizardv2.BaseGuidedActionsStylist

class ChangeApiUrlFragment : BaseWizardSetupFragment() {

    private val viewModel by viewModels<ChangeApiUrlViewModel>()

    companion object {
        private const val CONTENT_DESC_ID = "change_api_url_2"
        // Action ids tell the rows apart in the click and edit callbacks and in the stylist's
        // description lookup.
        private const val ACTION_ID_API_URL_EDITABLE = 0L
        private const val ACTION_ID_UNIT_EDITABLE = 1L
        private const val ACTION_ID_API_URL_SET = 2L

        // Keys returned by the custom actions stylist, one per action id.
        private const val API_URL_DESC = "api_url"
        private const val SET_API_URL_DESC = "set_api_url"
        private const val API_UNIT_DESC = "api_unit"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops delivery once this fragment's view is destroyed.
        viewModel.success.observe(viewLifecycleOwner, Observer {
            GuidedStepSupportFragment.add(fragmentManager, ApiChangeDoneFragment())
        })

        viewModel.error.observe(viewLifecycleOwner, Observer {
            Toast.makeText(activity, "error: ${it.message}", Toast.LENGTH_SHORT).show()
        })
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(getString(R.string.change_api_url),
                "This feature is intended for development use only and could cause the entire application to stop functioning. If you're not sure what you're doing, please go back to sign in.", "", null)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // The row shows the stored URL as its description, and the edit field starts prefilled
        // with the scheme text.
        val actionApiUrlEditable = GuidedAction.Builder(activity)
                .id(ACTION_ID_API_URL_EDITABLE)
                .title(stringProvider.translate(Translation.API_URL))
                .description(preferenceUtil2.apiUrl)
                .editDescription("http://")
                .descriptionEditable(true)
                .descriptionEditInputType(InputType.TYPE_CLASS_TEXT)
                .focusable(true)
                .build()

        // The unit row starts from the stored unit with an empty edit field, and its description
        // is never refreshed after editing.
        val actionUnitEditable = GuidedAction.Builder(activity)
                .id(ACTION_ID_UNIT_EDITABLE)
                .title("Unit")
                .description(preferenceUtil2.apiUnit)
                .editDescription("")
                .descriptionEditable(true)
                .descriptionEditInputType(InputType.TYPE_CLASS_TEXT)
                .focusable(true)
                .build()

        // A plain, non-editable row whose click triggers validation and submission.
        val actionApiUrlSet = GuidedAction.Builder(activity)
                .id(ACTION_ID_API_URL_SET)
                .title(getString(R.string.set_new_api_url))
                .build()

        actions.add(actionApiUrlEditable)
        actions.add(actionUnitEditable)
        actions.add(actionApiUrlSet)
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        super.onGuidedActionClicked(action)

        // Only the submit row starts a request; clicks on the editable rows only go to the
        // superclass handling.
        if(action?.id == ACTION_ID_API_URL_SET) {
            // Reads the edited values by index, which relies on URL then unit being added first in
            // onCreateActions; a null text is passed on and reported as an error by the view
            // model.
            val newApiUrl = actions[0].editDescription?.toString()
            val newApiUnit = actions[1].editDescription?.toString()

            viewModel.requestChangeApiUrl(newApiUrl, newApiUnit)
        }
    }

    override fun onGuidedActionEditCanceled(action: GuidedAction) {
        super.onGuidedActionEditCanceled(action)
        updateActionsDescription(action)
    }

    override fun onGuidedActionEdited(action: GuidedAction) {
        super.onGuidedActionEdited(action)
        updateActionsDescription(action)
    }

    private fun updateActionsDescription(action: GuidedAction) {
        // A blank URL edit restores the stored URL as the visible description instead of showing
        // an empty row.
        if(action.id == ACTION_ID_API_URL_EDITABLE && action.editDescription.isBlank()) {
            action.description = preferenceUtil2.apiUrl
            return
        }
        // Any other URL edit shows the typed text; rows with other ids are left unchanged.
        if(action.id == ACTION_ID_API_URL_EDITABLE) {
            action.setDescription(action.editDescription)
        }
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return object : BaseGuidedActionsStylist() {
            /**
             * Maps each action id to its description key; unknown ids yield null.
             */
            override fun getDescriptionByAction(action: GuidedAction): String? {
                return when(action.id) {
                    ACTION_ID_API_URL_EDITABLE -> API_URL_DESC
                    ACTION_ID_API_URL_SET -> SET_API_URL_DESC
                    ACTION_ID_UNIT_EDITABLE -> API_UNIT_DESC
                    else -> null
                }
            }
        }
    }

    override fun getFragmentRootIdForContentDescription(): String {
        return CONTENT_DESC_ID
    }

    override fun onProvideTheme(): Int = R.style.LoginTheme
}
