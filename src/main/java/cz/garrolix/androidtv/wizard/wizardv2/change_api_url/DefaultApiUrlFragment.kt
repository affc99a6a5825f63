/*
 * A guided-step screen that offers two choices for the API address: keep the current one or reset
 * to the build defaults. onCreateActions adds both actions with ids from DefaultApiUrlFragmentKt.
 * onGuidedActionClicked and the actions stylist switch on those same ids. Keeping pops back to
 * ApiUrlFragment. Resetting clears the stored custom values, points miscRepository at the build
 * URL and unit, and then opens ApiChangeDoneFragment.
 */
package cz.garrolix.androidtv.wizard.wizardv2.change_api_url

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.app.Constants
import cz.garrolix.androidtv.wizard.BaseWizardSetupFragment
import cz.garrolix.androidtv.wizard.wizardv2.BaseGuidedActionsStylist

/**
 * Returned by getFragmentRootIdForContentDescription as this screen's root content-description id.
 */
private const val CONTENT_DESC_ID = "default_api_url"

class DefaultApiUrlFragment: BaseWizardSetupFragment() {

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // The arguments are the title, the warning description, an empty breadcrumb and no icon.
        return GuidanceStylist.Guidance(
            getString(R.string.change_api_url),
            "This feature is intended for development use only and could cause the entire application to stop functioning. If you're not sure what you're doing, please go back to sign in.",
            "",
            null
        )
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        super.onCreateActions(actions, savedInstanceState)
        // Despite its name, this holds the keep-current choice, which is paired with
        // ACTION_ID_KEEP_API_URL.
        val changeApiAction: GuidedAction = GuidedAction.Builder(activity)
            .title(getString(R.string.keep_current)).id(ACTION_ID_KEEP_API_URL.toLong()).build()

        val defaultValueAction: GuidedAction = GuidedAction.Builder(activity)
            .id(ACTION_ID_RESET_API_URL.toLong()).title(stringProvider.translate(Translation.RESET_TO_DEFAULT)).build()

        // The order of adding sets the on-screen order: keep comes first, reset second.
        actions.add(changeApiAction)
        actions.add(defaultValueAction)
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        super.onGuidedActionClicked(action)
        // A null action gives a null id, which matches no branch, so nothing happens.
        when (action?.id) {
            ACTION_ID_KEEP_API_URL.toLong() -> {
                // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the ApiUrlFragment entry
                // is popped as well as everything above it.
                popBackStackToGuidedStepSupportFragment(ApiUrlFragment::class.java, 1)
            }
            ACTION_ID_RESET_API_URL.toLong() -> {
                // Clearing both stored values lets the build defaults apply again, in the
                // repository too. The trailing
                // slash matches the form that ApiUrlViewModel2 saves through withEndSlash.
                preferenceUtil2.apiUrl = null
                preferenceUtil2.customApiUnit = null
                miscRepository.baseUrl = Constants.BUILD_API_URL + "/"
                miscRepository.unit = Constants.BUILD_API_UNIT
                // This runs only after the preferences and repository already hold the defaults.
                GuidedStepSupportFragment.add(fragmentManager, ApiChangeDoneFragment())
            }
        }
    }

    /**
     * Maps each action id to a fixed description key; any other id gets null.
     */
    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return object : BaseGuidedActionsStylist() {
            override fun getDescriptionByAction(action: GuidedAction): String? {
                return when(action.id) {
                    ACTION_ID_KEEP_API_URL.toLong() -> KEEP_CURRENT_URL_DESC 
                    ACTION_ID_RESET_API_URL.toLong() -> RESET_URL_DESC 
                    else -> null
                }
            }
        }
    }

    override fun onProvideTheme(): Int {
        return R.style.LoginTheme
    }

    override fun getFragmentRootIdForContentDescription(): String {
        return CONTENT_DESC_ID
    }
}
