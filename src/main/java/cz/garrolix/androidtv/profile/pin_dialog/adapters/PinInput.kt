/*
 * Describes one PIN slot by its position: Empty keeps the base default text, and Value carries
 * what was entered.
 */
package cz.garrolix.androidtv.profile.pin_dialog.adapters

sealed class PinInput(open val order: Int, open val text: String = "") {
    data class Empty(override val order: Int) : PinInput(order)
    data class Value(override val order: Int, override val text: String) : PinInput(order, text)
}
