package cz.garrolix.androidtv.util

import android.content.Context
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.R
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Texts that differ between flavors. Flavors override the functions whose texts they change.
 */
open class FlavorCustomizations(
    @ApplicationContext private val appContext: Context,
    private val stringProvider: StringProvider,
) {

    /**
     * Each base text substitutes R.string.website into the translation's placeholder.
     */
    open fun getWizardHomeLoginButtonDescription(): String {
        return stringProvider.translate(Translation.YOU_HAVE_A_S_ACCOUNT, appContext.getString(R.string.website))
    }

    open fun getWizardLoginEmailDescription(): String {
        return stringProvider.translate(Translation.ENTER_YOUR_S_ACCOUNT_CREDENTIALS, appContext.getString(R.string.website))
    }

    open fun getWizardLoginSignInDescription(): String {
        return stringProvider.translate(Translation.IF_YOU_DONT_HAVE_A_S_ACCOUNT_REGISTER_FIRST, appContext.getString(R.string.website))
    }

    /**
     * This title has no placeholder, so nothing is substituted.
     */
    open fun getWizardLoginOnlinePairTitle(): String {
        return stringProvider.translate(Translation.ONLINE_PAIR)
    }

    open fun getWizardLoginOnlinePairDescription(): String {
        return stringProvider.translate(Translation.ON_S_GO_TO_SETTINGS__MY_DEVICES_AND_CLICK_ON_ADD_DEVICE, appContext.getString(R.string.website))
    }

    /**
     * Override this function if the button should be named differently.
     * Returns null when the default text is used.
     */
    open fun getCustomLoginPairingButtonText(): String? {
        // Null means callers should keep their default button text.
        return null
    }
}
