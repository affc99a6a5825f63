package cz.garrolix.androidtv.util

import android.content.Context
import android.content.res.Resources
import android.text.SpannedString
import android.text.TextUtils
import androidx.core.text.HtmlCompat

/**
 * Formats a styled string resource like getString(id, args) but keeps its spans. String.format
 * alone returns a plain String and would drop them.
 */
fun Resources.getText2(id: Int, vararg args: Any): CharSequence {

    //transform args to HTML notation
    //encode Strings because when not done, they would be interpreted as
    // HTML, thus breaking i.e. by substituting '<network>&<TV>' into '%2$s'
    // '.' will be interpreted as empty tag '<TV>' and will stop flow
    // '&' must be encoded as well
    val htmlArgs = args.map {
        // Only String args are encoded. Numbers and other types are formatted as they are.
        if (it is String) TextUtils.htmlEncode(it) else it
    }.toTypedArray()

    // escape the string-resource using HTML
    val cs: CharSequence = getText(id)
    // Converting to HTML keeps spans as tags and escapes the resource's own special characters,
    // while format specifiers stay untouched.
    val escapedText: String = HtmlCompat.toHtml(SpannedString(cs), HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)

    // substitute values
    val escapedTextWithValues = String.format(escapedText, *htmlArgs)

    // Parsing turns the tags back into spans and decodes the entities added for the args.
    return HtmlCompat.fromHtml(escapedTextWithValues, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

fun Context.getText2(id: Int, vararg args: Any): CharSequence {
    return resources.getText2(id, *args)
}
