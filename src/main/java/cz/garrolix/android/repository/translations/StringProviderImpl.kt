/*
 * Implements StringProvider as a singleton that looks up phrases by translation id and fills in
 * arguments. setUp stores the bulk's phrases and language, optionally exports the bulk as CSV, and
 * then builds a StringProcessor for the given language code. translate falls back to the raw id
 * when no phrase matches. It sends the template through the processor only when arguments are
 * given, and passes every result through escapeTranslation.
 */
package cz.garrolix.android.repository.translations

import android.content.Context
import cz.garrolix.android.common.stringprocessors.Language
import cz.garrolix.android.common.stringprocessors.StringProcessor
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.translations.TranslationBulk
import cz.garrolix.android.common.translations.TranslationLanguage
import cz.garrolix.android.common.translations.toCsvString
import cz.garrolix.android.common.translations.writeIntoFile
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StringProviderImpl @Inject constructor(
    @ApplicationContext private val appContext: Context,
) : StringProvider {
    private var translations: Map<String, String>? = null
    private var currentLanguage: TranslationLanguage? = null
    /**
     * Language of the most recently loaded bulk; null before setUp and after clear.
     */
    override val currentLanguageInfo: TranslationLanguage?
        get() = currentLanguage

    /**
     * Rebuilt on every setUp and left in place by clear. translate reaches it only after a phrase
     * was found, and that requires translations stored by setUp.
     */
    lateinit var stringProcessor: StringProcessor
    override fun setUp(
        translationBulk: TranslationBulk,
        languageCode: String,
        exportToFile: Boolean
    ) {
        this.translations = translationBulk.phrases
        this.currentLanguage = translationBulk.language

        if (exportToFile) {
            val csv = translationBulk.toCsvString()
            writeIntoFile(csv, appContext)
        }
        // Codes outside the list, such as "de", map to null, and the processor is still built with
        // that null language.
        val language = languageCodeToStringProcessorLanguage(languageCode)
        stringProcessor = StringProcessor(language)
    }

    private fun languageCodeToStringProcessorLanguage(languageCode: String): Language? {
        return when (languageCode) {
            "cs" -> Language.CZECH
            "pl" -> Language.POLISH
            "sk" -> Language.SLOVAK
            "hu" -> Language.HUNGARIAN
            "hr" -> Language.CROATIAN
            "en" -> Language.ENGLISH
            "pt" -> Language.PORTUGUESE
            "es" -> Language.SPANISH
            "sv" -> Language.SWEDISH
            else -> null
        }
    }

    override val isEmpty: Boolean
        get() = translations.isNullOrEmpty()

    override fun clear() {
        translations = null
        currentLanguage = null
    }

    override fun translate(translationId: Translation,stringArgs: List<String>, intArgs: List<Int>): String {
        // Both a missing map (before setUp or after clear) and a missing key return the id string
        // itself.
        val translation = translations?.get(translationId.translationId)
            ?: return translationId.translationId
        // With no arguments the template comes back unprocessed, so a call with two empty lists
        // never touches stringProcessor.
        val processedTranslation = if (stringArgs.isEmpty() && intArgs.isEmpty()) {
            translation
        } else {
            stringProcessor.process(
                template = translation,
                mappingArgs = stringArgs,
                pluralsArgs = intArgs,
            )
        }

        return escapeTranslation(processedTranslation)
    }

    /**
     * Returns null rather than an empty list when nothing is loaded. Because only pairs with k ==
     * v survive, the values equal the keys; for example {"a":"a","b":"B"} gives ["a"].
     */
    override fun getUntranslatedStringIds(): List<String>? {
        val translations = translations ?: return null

        // if translated value equals to key, then translation is not present
        return translations.filter { (k, v) -> k == v }.values.toList()
    }
}
