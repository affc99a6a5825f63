/*
 * Holds the data for one settings category: id, title, icon as an Int, two flags, action items and
 * an optional static item, with only id, title and icon required.
 */
package cz.garrolix.androidtv.settings.data.wrappers

import cz.garrolix.androidtv.settings.data.ids.SettingsCategoryId

data class SettingsCategory(
        val id: SettingsCategoryId,
        val title: String,
        val icon: Int,
        val isLastSelected: Boolean = false,
        val isDivided: Boolean = false,
        val actionItems: List<SettingsActionItem> = emptyList(),
        val staticItem: SettingsStaticItem? = null
)
