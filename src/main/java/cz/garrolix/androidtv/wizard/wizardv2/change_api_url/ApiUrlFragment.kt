/*
 * Lists two development-only actions for the API URL: one opens ChangeApiUrlFragment and the other
 * opens DefaultApiUrlFragment, each stacked on top as a new guided step. When the screen resumes,
 * including on return from those steps, the change action's description is refreshed from
 * preferenceUtil2.apiUrl, so the stored URL stays visible. Action ids are also mapped to fixed
 * strings through the stylist. The screen is drawn with the login theme.
 */
package cz.garrolix.androidtv.wizard.wizardv2.change_api_url

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.wizard.BaseWizardSetupFragment
import cz.garrolix.androidtv.wizard.wizardv2.BaseGuidedActionsStylist

/**
 * These ids only need to be unique within this fragment's own action list, so reusing 0L from the
 * Done screen causes no clash.
 */
private const val ACTION_ID_CHANGE_API = 0L

private const val ACTION_ID_DEFAULT_API = 1L

private const val CHANGE_API_URL_DESC = "change_api_url"

private const val DEFAULT_VALUE_DESC = "default_value"

private const val CONTENT_DESC_ID = "change_api_url_1"

class ApiUrlFragment : BaseWizardSetupFragment() {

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
        val changeAction = GuidedAction.Builder(activity)
                .id(ACTION_ID_CHANGE_API)
                .title(getString(R.string.change_api_url))
                .build()
        val defaultAction = GuidedAction.Builder(activity)
                .id(ACTION_ID_DEFAULT_API)
                .title(getString(R.string.default_value))
                .description(getString(R.string.resets_api_url))
                .build()

        actions.apply {
            add(changeAction)
            add(defaultAction)
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        super.onGuidedActionClicked(action)

        // A null action gives a null id, which matches neither branch, so nothing opens.
        when (action?.id) {
            ACTION_ID_CHANGE_API -> {
                val fragment = ChangeApiUrlFragment()
                GuidedStepSupportFragment.add(fragmentManager, fragment)
            }
            ACTION_ID_DEFAULT_API -> {
                val fragment = DefaultApiUrlFragment()
                GuidedStepSupportFragment.add(fragmentManager, fragment)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Show the currently configured API URL under the change action
        actions.first { it.id == ACTION_ID_CHANGE_API }.description = preferenceUtil2.apiUrl
        // The description is changed in place, so the row must be told to rebind or it keeps
        // showing the old text.
        notifyActionChanged(findActionPositionById(ACTION_ID_CHANGE_API))
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return object : BaseGuidedActionsStylist() {
            override fun getDescriptionByAction(action: GuidedAction): String? {
                // Change maps to "change_api_url" and default maps to "default_value"; any other
                // id gets null.
                return when (action.id) {
                    ACTION_ID_CHANGE_API -> CHANGE_API_URL_DESC
                    ACTION_ID_DEFAULT_API -> DEFAULT_VALUE_DESC
                    else -> null
                }
            }
        }
    }

    override fun getFragmentRootIdForContentDescription(): String = CONTENT_DESC_ID

    override fun onProvideTheme(): Int {
        return R.style.LoginTheme
    }
}
