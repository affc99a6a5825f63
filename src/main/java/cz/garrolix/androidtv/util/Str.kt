package cz.garrolix.androidtv.util

/**
 * A text for the UI that is turned into its final string by [StringEvaluator] when it is shown.
 */
sealed class Str

/**
 * A text that is shown as it is (e.g. a message from the server).
 */
data class SStr(val string: String) : Str()
