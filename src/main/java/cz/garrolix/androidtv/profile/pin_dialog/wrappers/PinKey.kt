/*
 * Models PIN keypad keys: digit keys carrying their label, and one remove key whose text stays
 * empty.
 */
package cz.garrolix.androidtv.profile.pin_dialog.wrappers

sealed class PinKey(private val baseText: String = "") {

    open val text get() = baseText

    data class Number(override val text: String): PinKey(text)
    object Remove: PinKey()

    companion object {
        fun createPinKeys(): List<PinKey> {
            // Keypad order is 1 to 9, then 0, then Remove.
            return (1..9).plus(0)
                .map { Number(it.toString()) }
                .plus(Remove)
        }
    }
}
