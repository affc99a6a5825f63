/*
 * Shows a guided step with the same development-only warning as the API URL screen and a single
 * Done action. Clicking Done pops the back stack down to the ApiUrlFragment already on it. The
 * actions stylist pairs each action id with a fixed string.
 */
package cz.garrolix.androidtv.wizard.wizardv2.change_api_url

import android.os.Bundle
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.wizard.BaseWizardSetupFragment
import cz.garrolix.androidtv.wizard.wizardv2.BaseGuidedActionsStylist

/**
 * This is the only action this screen builds, so the click handler and the stylist both match on
 * this one id.
 */
private const val ACTION_ID_DONE = 0L

private const val DONE_DESC = "done"


private const val CONTENT_DESC_ID = "api_change_done"

class ApiChangeDoneFragment : BaseWizardSetupFragment() {

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
            getString(R.string.change_api_url),
            "This feature is intended for development use only and could cause the entire application to stop functioning. If you're not sure what you're doing, please go back to sign in.",
            "",
            null
        )
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        super.onCreateActions(actions, savedInstanceState)
        val doneAction = GuidedAction.Builder(activity)
                .id(ACTION_ID_DONE)
                .title(stringProvider.translate(Translation.DONE))
                .build()
        actions.add(doneAction)
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        super.onGuidedActionClicked(action)

        // Flag 0 makes the pop non-inclusive: only the fragments above ApiUrlFragment are removed,
        // so that screen is resumed and its onResume re-reads the stored URL.
        if (action != null && action.id == ACTION_ID_DONE) {
            popBackStackToGuidedStepSupportFragment(ApiUrlFragment::class.java, 0)
        }
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return object : BaseGuidedActionsStylist() {
            /**
             * Gives the Done action the fixed string "done"; any other id gets null.
             */
            override fun getDescriptionByAction(action: GuidedAction): String? {
                return when (action.id) {
                    ACTION_ID_DONE -> DONE_DESC
                    else -> null
                }
            }
        }
    }

    override fun getFragmentRootIdForContentDescription(): String = CONTENT_DESC_ID
}
