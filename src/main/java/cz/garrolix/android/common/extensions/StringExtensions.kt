package cz.garrolix.android.common.extensions

private val DIGITS = IntRange(0, 9)
private val DIGIT_CHARS = DIGITS.map { it.digitToChar() }

/**
 * Check if [CharSequence] is not null and not empty.
 */
fun CharSequence?.isNotNullOrEmpty(): Boolean =
    !isNullOrEmpty()

/**
 * Check if [CharSequence] is not null and not blank.
 */
fun CharSequence?.isNotNullOrBlank(): Boolean =
    !isNullOrBlank()

/**
 * Replaces occurrences of "\n" in the string with an actual new line.
 */
fun String.fixNewlines() =
    replace("\\n", "\n")

/**
 * Appends "/" at the end of string if necessary.
 */
fun String.withEndSlash() =
    if(!endsWith('/')) "$this/" else this

/**
 * Pull out int out of possibly dirty string
 */
fun String.toIntIfPossible(): Int? =
   filter { it.isDigit() }.toIntOrNull()

fun String.getDigitsOnly(): String =
    filter { it.isDigit() }

/**
 * Every dot is kept and signs are dropped, so "1.2.3" gives null and "-4.5" gives 4.5.
 */
fun String.toDoubleIfPossible(): Double? =
    filter { it.isDigit() || it == '.' }.toDoubleOrNull()

/**
 * Only ASCII 0–9 match here, unlike isDigit above. An empty string returns true.
 */
fun String.hasOnlyDigits() =
    all { it in DIGIT_CHARS }
