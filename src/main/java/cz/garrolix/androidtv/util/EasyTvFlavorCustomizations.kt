/*
 * Replaces five wizard login texts with fixed Portuguese strings when getCurrentLanguage() returns
 * "pt", and otherwise keeps the FlavorCustomizations texts. Each override first builds the default
 * through super, then getString picks one of the two. Three of the Portuguese texts embed the
 * app_name string.
 */
package cz.garrolix.androidtv.util

import android.content.Context
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.androidtv.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class EasyTvFlavorCustomizations @Inject constructor(
    @ApplicationContext private val appContext: Context,
    stringProvider: StringProvider,
) : FlavorCustomizations(appContext, stringProvider) {

    /**
     * Only an exact "pt" match selects Portuguese; the check runs on every call, so a language
     * change affects the next text requested.
     */
    private fun isPortuguese(): Boolean {
        return getCurrentLanguage() == "pt"
    }

    private fun getAppName(): String {
        return appContext.getString(R.string.app_name)
    }

    /**
     * Both arguments are evaluated before the choice, so the superclass text, with its translation
     * lookup, is built even when the Portuguese text is returned.
     */
    private fun getString(portugueseString: String, defaultString: String): String {
        return if (isPortuguese()) {
            portugueseString
        } else {
            defaultString
        }
    }

    override fun getWizardHomeLoginButtonDescription(): String {
        return getString("Você precisa de uma conta ${getAppName()}", super.getWizardHomeLoginButtonDescription())
    }

    override fun getWizardLoginEmailDescription(): String {
        return getString("Informe seu e-mail e senha de acesso ${getAppName()}", super.getWizardLoginEmailDescription())
    }

    override fun getWizardLoginSignInDescription(): String {
        return getString("Você precisa ser assinante ${getAppName()}", super.getWizardLoginSignInDescription())
    }

    override fun getWizardLoginOnlinePairTitle(): String {
        return getString("Ativação", super.getWizardLoginOnlinePairTitle())
    }

    override fun getWizardLoginOnlinePairDescription(): String {
        return getString("Acesse Configurações > Meus dispositivos no portal de assinante e adicione um novo dispositivo", super.getWizardLoginOnlinePairDescription())
    }
}
