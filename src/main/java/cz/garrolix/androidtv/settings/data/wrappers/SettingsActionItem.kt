/*
 * Describes settings entries as a sealed hierarchy of five data classes. Each variant carries a
 * title and a SettingsActionId, and adds only the data its kind needs, such as a checked flag,
 * picker options or a keyboard type.
 */
package cz.garrolix.androidtv.settings.data.wrappers

import cz.garrolix.androidtv.main.screenmanager.screen.dialog.GeneralQuestionDialogOption
import cz.garrolix.androidtv.main.screenmanager.screen.dialog.SettingsInputKeyboardType
import cz.garrolix.androidtv.settings.data.ids.SettingsActionId

/**
 * Because the class is sealed, a when over it can cover all five variants without an else branch.
 */
sealed class SettingsActionItem {
    abstract val title: String
    abstract val action: SettingsActionId

    data class Switch(
        override val title: String,
        override val action: SettingsActionId,
        val isChecked: Boolean,
    ) : SettingsActionItem()

    data class Picker(
        override val title: String,
        override val action: SettingsActionId,
        val label: String,
        val options: List<GeneralQuestionDialogOption>,
        val topSubCategoryLabel: String? = null
    ) : SettingsActionItem()

    /**
     * The action defaults to DUMMY, so a Label needs only a title and its label text.
     */
    data class Label(
        override val title: String,
        override val action: SettingsActionId = SettingsActionId.DUMMY,
        val label: String,
    ) : SettingsActionItem()

    data class Button(
        override val title: String,
        override val action: SettingsActionId,
        val topLabel: String? = null,
        val topLabelValue: String? = null,
    ) : SettingsActionItem()

    /**
     * The label is typed Any?, so it accepts any value or null. The inputValue may also be null.
     */
    data class Input(
        override val title: String,
        override val action: SettingsActionId,
        val label: Any?,
        val inputValue: String?,
        val keyboardType: SettingsInputKeyboardType,
    ) : SettingsActionItem()
}
