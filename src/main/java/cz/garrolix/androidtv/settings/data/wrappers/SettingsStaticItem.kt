/*
 * An immutable title and description pair with data-class value equality.
 */
package cz.garrolix.androidtv.settings.data.wrappers

data class SettingsStaticItem(val title: String, val description: String)
