/*
 * Lists the keys that views put into their content descriptions, grouped as menu items, object
 * data and settings cards. Each key prints as its lowercase name, so MENU_ITEM_HOME becomes
 * "menu_item_home" when ContentDescriptionBuilder turns a key into a string.
 */
package cz.garrolix.androidtv.testing

import java.util.Locale

enum class ContentDescription {
    // menu
    MENU_ITEM_PROFILE,
    MENU_ITEM_NOTIFICATIONS,
    MENU_ITEM_BACK_TO_STREAM,
    MENU_ITEM_SEARCH,
    MENU_ITEM_HOME,
    MENU_ITEM_TV,
    MENU_ITEM_PVR,
    MENU_ITEM_EPG,
    MENU_ITEM_VOD,
    MENU_ITEM_RADIO,
    MENU_ITEM_SETTINGS,
    MENU_ITEM_EXIT,

    CURRENT_TIME,

    // OBJECT DATA
    ID,
    IS_PLAYING,
    IS_LOCKED,

    PLAYBACK_TYPE,
    CATEGORY_CONTAINER,
    POSTER_CARD_CONTAINER,
    EPG_ITEM,
    VOD_CATEGORY_LIST,
    START_TIME,
    END_TIME,
    AVAILABLE_TO,
    AVAILABILITY,

    // SETTINGS
    SETTINGS_CARD_PLAYBACK,
    SETTINGS_CARD_ACCOUNT,
    SETTINGS_CARD_APP,
    SETTINGS_CARD_SYSTEM,
    SETTINGS_CARD_HELP,
    SETTINGS_CARD_DEBUG,
    SETTINGS_CARD_RESTART;

    /**
     * Locale.ROOT keeps the lowercase form the same on every device locale, so a Turkish locale
     * cannot turn "I" into a dotless "ı".
     */
    override fun toString(): String = name.lowercase(Locale.ROOT)
}
