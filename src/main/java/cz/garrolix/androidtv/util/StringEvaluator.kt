package cz.garrolix.androidtv.util

import javax.inject.Inject

/**
 * Turns [Str] texts into the strings to show.
 */
class StringEvaluator @Inject constructor() {

    fun evaluate(str: Str): String = when (str) {
        is SStr -> str.string
    }

    /**
     * Plain text is shown as it is.
     */
    fun evaluate(string: String): String = string
}
