/*
 * Wizard step where the user enters a pairing code. The guidance description and the body text
 * show the same translated hint, filled with the customization URL from the app config or the
 * website string. PairActionStylist draws the code boxes and keyboard; it gets lambdas so the
 * fragment manager and string provider are read only when its view is made. Its Submit key calls
 * submitPin, which shows an error or pushes SubmitLoginFragment with the code.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login_methods

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.annotation.VisibleForTesting
import androidx.leanback.widget.GuidanceStylist.Guidance
import androidx.leanback.widget.GuidedActionsStylist

import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.message.SimpleMessageUtil
import cz.garrolix.androidtv.wizard.BaseWizardSetupFragment
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragment
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragmentArgs
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragmentSharedArgs
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragmentSpecificArgs

private const val CONTENT_DESC_ID = "pair_code"

class PairFragment : BaseWizardSetupFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lookup is nullable; if the layout has no body1 view, the text is skipped.
        val bodyTextView = view.findViewById<TextView?>(R.id.body1)
        bodyTextView?.apply {
            // The fallback applies when the app config or its customizationUrl is null.
            text = stringProvider.translate(
                Translation.YOU_CAN_GET_THE_PAIRING_CODE_FROM_YOUR_INTERNET_SERVICE,
                appUpdateCheckUtil.appConfig?.customizationUrl ?: getString(R.string.website)
            )
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): Guidance {
        val guidanceTitle = stringProvider.translate(Translation.ENTER_PAIRING_CODE)
        val guidanceDescription = stringProvider.translate(
            Translation.YOU_CAN_GET_THE_PAIRING_CODE_FROM_YOUR_INTERNET_SERVICE,
            appUpdateCheckUtil.appConfig?.customizationUrl ?: getString(R.string.website)
        )
        // No breadcrumb and no icon are shown for this step.
        val breadcrumb = null
        val iconResId = null

        return Guidance(
            guidanceTitle,
            guidanceDescription,
            breadcrumb,
            iconResId
        )
    }

    /**
     * Lambdas rather than values, because the stylist is created before this fragment is attached
     * and injected.
     */
    override fun onCreateActionsStylist(): GuidedActionsStylist? = PairActionStylist(
        { fragmentManager },
        this::submitPin,
        { stringProvider }
    )

    @VisibleForTesting
    internal fun submitPin(pin: String) {
        // Only empty or whitespace codes are rejected here; a partial code such as "123" still
        // goes on to the submit step.
        if (pin.isBlank()) {
            SimpleMessageUtil.displayLoginError(
                requireActivity(),
                stringProvider.translate(Translation.PAIRING_CODE_IS_NOT_CORRECT_PLEASE_ENTER_CORRECT_ONE)
            )
        } else {
            // The title and description repeat this step's guidance, so the loading step shows the
            // same text as this one.
            val sharedArgs = SubmitLoginFragmentSharedArgs(
                loadingActionTitle = stringProvider.translate(Translation.CONNECTING_TO_THE_ACCOUNT),
                title = stringProvider.translate(Translation.ENTER_PAIRING_CODE),
                description = stringProvider.translate(
                    Translation.YOU_CAN_GET_THE_PAIRING_CODE_FROM_YOUR_INTERNET_SERVICE,
                    appUpdateCheckUtil.appConfig?.customizationUrl ?: getString(R.string.website)
                )
            )

            // The Pin variant tells the submit step to log in with the pairing code.
            val specificArgs = SubmitLoginFragmentSpecificArgs.Pin(pin)
            val fragmentArgs = SubmitLoginFragmentArgs(sharedArgs, specificArgs)
            val newFragment = SubmitLoginFragment.newInstance(fragmentArgs)
            add(fragmentManager, newFragment)
        }
    }

    override fun getFragmentRootIdForContentDescription(): String = CONTENT_DESC_ID

    override fun onProvideTheme(): Int = R.style.LoginTheme
}
