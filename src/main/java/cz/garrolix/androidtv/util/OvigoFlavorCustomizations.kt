/*
 * Overrides the login pairing button text for Polish only, building the sentence around the
 * website string resource. Every other language falls back to the base FlavorCustomizations text.
 */
package cz.garrolix.androidtv.util

import android.content.Context

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.androidtv.R

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class OvigoFlavorCustomizations @Inject constructor(
        @ApplicationContext private val appContext: Context,
        stringProvider: StringProvider
) : FlavorCustomizations(appContext, stringProvider) {

    override fun getCustomLoginPairingButtonText(): String? =
            when (getCurrentLanguage()) {
                // The language comes from getCurrentLanguage, so a set customLang takes precedence
                // over the system language here.
                POLISH -> "dostępny na stronie ${appContext.getString(R.string.website)} " +
                        "lub otrzymany od swojego dostawcy Internetu"
                else -> super.getCustomLoginPairingButtonText()
            }

}
