/*
 * Wizard step that offers the ways to sign in: pairing through the web, only when the device
 * supports it, and entering account credentials, always. A click is routed by action id to
 * OnlinePairFragment or EmailLoginFragment. The stylist maps the same ids to fixed description
 * strings. Guidance text includes the customization URL from the app config, or the website string
 * when that is missing.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login_methods

import android.os.Bundle

import androidx.leanback.widget.GuidanceStylist.Guidance
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist

import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.app.ThisDevice
import cz.garrolix.androidtv.wizard.BaseWizardSetupFragment
import cz.garrolix.androidtv.wizard.wizardv2.BaseGuidedActionsStylist

import dagger.hilt.android.AndroidEntryPoint

/**
 * These ids are shared by onCreateActions, onGuidedActionClicked and the stylist, so they must
 * stay distinct and in step across all three.
 */
private const val ACTION_ID_EMAIL_PAIR = 2L
private const val ACTION_ID_ONLINE_PAIR = 1L
private const val CONTENT_DESC_ID = "login_sign_in"
private const val EMAIL_LOGIN_DESC = "email_login"
private const val WEB_PAIRING_DESC = "web_pairing"

/**
 * Hilt generates Hilt_SignInFragment on top of BaseWizardSetupFragment, and the class must extend
 * it for injection to happen.
 */
@AndroidEntryPoint(BaseWizardSetupFragment::class)
class SignInFragment : Hilt_SignInFragment() {

    override fun getFragmentRootIdForContentDescription(): String = CONTENT_DESC_ID

    override fun onProvideTheme(): Int = R.style.LoginTheme

    override fun onCreateGuidance(savedInstanceState: Bundle?): Guidance {
        val guidanceTitle = stringProvider.translate(Translation.SIGN_IN)
        val guidanceDescription = stringProvider.translate(
            Translation.IF_YOU_DONT_HAVE_A_S_ACCOUNT_REGISTER_FIRST,
            appUpdateCheckUtil.appConfig?.customizationUrl ?: getString(R.string.website)
        )
        // An empty breadcrumb here, unlike the null one in PairFragment.
        val breadcrumb = ""
        val iconResId = null

        return Guidance(
            guidanceTitle,
            guidanceDescription,
            breadcrumb,
            iconResId
        )
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // Support is checked each time the actions are built, on a fresh Device instance.
        if (ThisDevice.Device().supportsWebLogin) {
            actions.add(
                GuidedAction.Builder(activity)
                    .id(ACTION_ID_ONLINE_PAIR)
                    .title(stringProvider.translate(Translation.PAIR_USING_WEB))
                    .description(stringProvider.translate(Translation.OPEN_SETTINGS_MY_DEVICES_ON_OUR_WEB))
                    .build()
            )
        }

        // Always added, so the list is never empty; when web pairing is offered it comes first.
        actions.add(
            GuidedAction.Builder(activity)
                .id(ACTION_ID_EMAIL_PAIR)
                .title(
                    stringProvider.translate(
                        Translation.ENTER_YOUR_S_ACCOUNT_CREDENTIALS,
                        appUpdateCheckUtil.appConfig?.customizationUrl ?: getString(R.string.website)
                    )
                )
                .description(stringProvider.translate(Translation.SIGN_IN_USING_EMAIL_AND_PASSWORD))
                .build()
        )
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        super.onGuidedActionClicked(action)

        // A null action or any other id does nothing beyond the superclass handling.
        when (action?.id) {
            ACTION_ID_ONLINE_PAIR -> add(fragmentManager, OnlinePairFragment())
            ACTION_ID_EMAIL_PAIR -> add(fragmentManager, EmailLoginFragment())
        }
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist = object : BaseGuidedActionsStylist() {
        // Gives each action a fixed description string by id; unknown ids get null.
        override fun getDescriptionByAction(action: GuidedAction): String? =
            when (action.id) {
                ACTION_ID_ONLINE_PAIR -> WEB_PAIRING_DESC
                ACTION_ID_EMAIL_PAIR -> EMAIL_LOGIN_DESC
                else -> null
            }
    }
}
