/*
 * Names which part of the main screen holds focus: the side menu or the content.
 */
package cz.garrolix.androidtv.main.menu

enum class FocusedMainZone {

    MENU,
    CONTENT
}
