/*
 * Declares one abstract translate that takes separate string and integer argument lists. Every
 * other translate overload, tr and setTextViewText turn their arguments into those two lists and
 * call it, so an implementation only has to supply that method together with isEmpty, setUp and
 * clear. currentLanguageInfo and getUntranslatedStringIds return null unless an implementation
 * overrides them.
 */
package cz.garrolix.android.common.translations

import android.widget.TextView

/**
 * Gives the text of a [Translation] in the current language. The phrases come from the server
 * (see [setUp]); a phrase that is missing is returned as its translation id.
 */
interface StringProvider {

    val currentLanguageInfo: TranslationLanguage?
        get() = null

    val isEmpty: Boolean

    fun setUp(translationBulk: TranslationBulk, languageCode: String, exportToFile: Boolean = false)

    fun clear()

    fun translate(translationId: Translation, stringArgs: List<String>, intArgs: List<Int>): String

    fun translate(translationId: Translation): String = translate(translationId, emptyList(), emptyList())

    fun translate(translationId: Translation, vararg stringArgs: String): String =
        translate(translationId, stringArgs.toList(), emptyList())

    /**
     * Each CharSequence is turned into a plain String with toString, so any styling spans on the
     * arguments are dropped before translation.
     */
    fun translate(translationId: Translation, stringArgs: Array<out CharSequence>): String =
        translate(translationId, stringArgs.map { it.toString() }, emptyList())

    fun translate(translationId: Translation, vararg intArgs: Int): String =
        translate(translationId, emptyList(), intArgs.toList())

    fun getUntranslatedStringIds(): List<String>? = null
}

/**
 * Gives the same result as translate with vararg strings. It is a shorter call form for Kotlin
 * callers.
 */
fun StringProvider.tr(translationId: Translation, vararg stringArgs: String): String =
    translate(translationId, stringArgs.toList(), emptyList())

fun tr(stringProvider: StringProvider, translationId: Translation): String = stringProvider.translate(translationId)

fun StringProvider.setTextViewText(textView: TextView, translationId: Translation) {
    textView.text = translate(translationId)
}
