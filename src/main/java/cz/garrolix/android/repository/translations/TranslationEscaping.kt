@file:JvmName("TranslationEscaping")

package cz.garrolix.android.repository.translations

/**
 * Turns the escapes left in a processed translation into text: "%%" becomes "%" and a written
 * "\n" a line break.
 */
internal fun escapeTranslation(translation: String): String =
    translation
        .replace("%%", "%")
        .replace("\\n", "\n")
