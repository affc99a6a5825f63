@file:JvmName("LanguageListUtil")

package cz.garrolix.android.entities.util

import java.util.Locale

/**
 * Splits a comma-separated list such as "cze,eng"; blank items are dropped and null gives an
 * empty list.
 */
fun String?.splitList(): List<String> =
    this?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

/**
 * Language codes to locales, with the server's three-letter "cze" and "slo" mapped to cs and sk as
 * StringsToLocalesJsonAdapter does.
 */
fun List<String>.getLocales(): List<Locale> = map { code ->
    Locale(
        when (code) {
            "cze" -> "cs"
            "slo" -> "sk"
            else -> code
        }
    )
}
