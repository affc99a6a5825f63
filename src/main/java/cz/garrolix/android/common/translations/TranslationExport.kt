package cz.garrolix.android.common.translations

import android.content.Context
import java.io.File

const val TRANSLATIONS_EXPORT_FILE_NAME = "translations.csv"

/**
 * One line per phrase: the translation id and its text, both quoted, separated by a comma.
 */
fun TranslationBulk.toCsvString(): String =
    phrases.entries.joinToString(separator = "\n") { (id, text) -> "${id.toCsvField()},${text.toCsvField()}" }

private fun String.toCsvField(): String = "\"" + replace("\"", "\"\"") + "\""

/**
 * Writes [content] into the app's files directory (external when available).
 */
fun writeIntoFile(content: String, context: Context) {
    val dir = context.getExternalFilesDir(null) ?: context.filesDir
    File(dir, TRANSLATIONS_EXPORT_FILE_NAME).writeText(content)
}
