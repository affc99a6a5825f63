/*
 * Implements StringProvider as a singleton that loads a translation bulk but never consults it
 * when translating. setUp stores the bulk's phrases and language and, when exportToFile is set,
 * writes the bulk as CSV into a file using the application context. clear drops both fields, and
 * isEmpty reports whether any phrases are held. translate hands back the translation id itself.
 */
package cz.garrolix.android.repository.translations

import android.content.Context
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
class FakeStringProviderImpl @Inject constructor(
    @ApplicationContext private val appContext: Context,
) : StringProvider {
    /**
     * Null until setUp runs and again after clear; isEmpty treats null and an empty map alike.
     */
    private var translations: Map<String, String>? = null
    private var currentLanguage: TranslationLanguage? = null

    override fun setUp(
        translationBulk: TranslationBulk,
        languageCode: String,
        exportToFile: Boolean
    ) {
        this.translations = translationBulk.phrases
        this.currentLanguage = translationBulk.language
        // The fields are already assigned before the export, so if writing the file throws, the
        // bulk stays loaded.
        if (exportToFile) {
            val csv = translationBulk.toCsvString()
            writeIntoFile(csv, appContext)
        }
    }

    override val isEmpty: Boolean
        get() = translations.isNullOrEmpty()

    override fun clear() {
        translations = null
        currentLanguage = null
    }

    // Returns the raw translation id instead of the translated text
    override fun translate(
        translationId: Translation,
        stringArgs: List<String>,
        intArgs: List<Int>
    ): String {
        // Arguments are ignored, so an id whose translationId is "k" yields "k" whether or not
        // stringArgs or intArgs hold values.
        val translation = translationId.translationId
        maybeLog(translationId)
        return translation
    }

    private fun maybeLog(translationId: Translation) {
    }
}
