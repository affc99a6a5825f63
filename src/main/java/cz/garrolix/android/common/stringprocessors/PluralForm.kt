/*
 * Pairs a quantity key string with the text form used for it.
 */
package cz.garrolix.android.common.stringprocessors

data class PluralForm(val quantity: String, val form: String)
