/*
 * Two keyboard kinds, TEXT and NUMBER, for a settings input dialog.
 */
package cz.garrolix.androidtv.main.screenmanager.screen.dialog

enum class SettingsInputKeyboardType {
    TEXT, NUMBER
}
