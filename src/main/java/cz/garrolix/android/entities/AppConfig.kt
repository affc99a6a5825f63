package cz.garrolix.android.entities

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import java.util.Locale
import kotlinx.parcelize.Parcelize

/**
 * The answer of get-app-config: whether this app version may run (statusType with the texts of
 * the update screen) and the settings of this customization.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class AppConfig(
    val statusType: AppConfigStatus? = null,
    val messageTitle: String? = null,
    val messageText: String? = null,
    val buttonText: String? = null,
    val buttonUrl: String? = null,
    val customizationUrl: String? = null,
    val pairingImage: String? = null,
    val pairingSetupUrl: String? = null,
    val pairingMethods: List<String>? = null,
    val forgottenPinMethods: List<String>? = null,
    val defaultLanguage: String? = null,
    val languages: List<String> = emptyList()
) : Parcelable {

    /**
     * The known pairing methods in the server's order; unknown values are left out. Null without
     * a list.
     */
    val pairingMethodsTyped: List<PairingMethod>?
        get() = pairingMethods?.mapNotNull { PairingMethod.fromValue(it) }

    /**
     * The language setting values: "default" (follow the system) first, then the languages of
     * the config.
     */
    fun getLanguageSettingsEntryValues(): List<String> =
        listOf(LANGUAGE_DEFAULT) + languages.filter { it != LANGUAGE_DEFAULT }

    /**
     * Labels for getLanguageSettingsEntryValues, in the same order.
     */
    fun getLanguageSettingsEntries(stringProvider: StringProvider): List<String> =
        getLanguageSettingsEntryValues().map { code ->
            when (code) {
                LANGUAGE_DEFAULT -> stringProvider.translate(Translation.AUTO)
                "cs" -> stringProvider.translate(Translation.CZECH)
                "sk" -> stringProvider.translate(Translation.SLOVAK)
                "en" -> stringProvider.translate(Translation.ENGLISH)
                "es" -> stringProvider.translate(Translation.SPANISH)
                "pl" -> stringProvider.translate(Translation.POLISH)
                else -> Locale(code).let { it.getDisplayLanguage(it) }
            }
        }

    companion object {
        const val LANGUAGE_DEFAULT = "default"
    }
}
