/*
 * Defines the keys of an on-screen search keyboard as a sealed hierarchy. The companion builds the
 * key lists for the letter and extended layouts, plus the groups of keys that sit above the
 * bottom-row action keys. Labelled keys carry their label in text, while action objects and
 * VoiceSearchResult keep the default empty text.
 */
package cz.garrolix.androidtv.search.wrappers

sealed class KeyboardKey(open val text: String = "") {
    data class Letter(override val text: String) : KeyboardKey(text)
    data class SwitchToExtendedKeyboard(override val text: String = "123?") : KeyboardKey(text)
    data class SwitchToDefaultKeyboard(override val text: String = "ABC") : KeyboardKey(text)
    object VoiceSearchInit : KeyboardKey()
    data class VoiceSearchResult(val voiceQuery: String) : KeyboardKey()
    object DeleteAll : KeyboardKey()
    object Space : KeyboardKey()
    object RemoveLastCharacter : KeyboardKey()
    object ClearSearchHistory : KeyboardKey()
    /**
     * suggestionId stays null unless the entered text came with one.
     */
    data class Enter(override val text: String, val suggestionId: String? = null) : KeyboardKey(text)

    companion object {
        fun createDefaultKeys(): List<KeyboardKey> {
            // 27 characters plus the switch key give 28 keys, and each call returns a new list.
            val keys = listOf(
                "A", "B", "C", "D", "E", "F", "G",
                "H", "I", "J", "K", "L", "M", "N",
                "O", "P", "Q", "R", "S", "T", "U",
                "V", "W", "X", "Y", "Z", "-"
            ).map { Letter(it) }.toMutableList<KeyboardKey>()
            keys.add(SwitchToExtendedKeyboard())
            return keys
        }

        fun createExtendedKeys(): List<KeyboardKey> {
            val keys = listOf(
                "1", "2", "3", "&", "#", "(", ")",
                "4", "5", "6", "@", "!", "?", ":",
                "7", "8", "9", "*", "+", "[", "]",
                "0", "/", ",", "`", "_", "-"
            ).map { Letter(it) }.toMutableList<KeyboardKey>()
            keys.add(SwitchToDefaultKeyboard())
            return keys
        }

        /**
         * Holds the first two keys of the last row of both layouts; as data classes they compare
         * equal to the layout keys by text.
         */
        fun keysAboveDeleteAll(): List<KeyboardKey> {
            return listOf("V", "W", "0", "/").map { Letter(it) }
        }

        fun keysAboveSpaceBar(): List<KeyboardKey> {
            return listOf("X", "Y", "Z", ",", "`", "_").map { Letter(it) }
        }

        /**
         * The dash comes just before the switch key in both layouts.
         */
        fun keysAboveRemoveLastCharacter(): List<KeyboardKey> {
            return listOf(Letter("-"), SwitchToExtendedKeyboard(), SwitchToDefaultKeyboard())
        }
    }
}
