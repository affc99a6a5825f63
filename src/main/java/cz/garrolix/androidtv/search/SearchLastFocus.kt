/*
 * Eight constants naming search screen controls and result areas.
 */
package cz.garrolix.androidtv.search

enum class SearchLastFocus {
    VOICE_SEARCH,
    DELETE_ALL,
    SPACE,
    REMOVE_LAST_CHARACTER,
    CLEAR_SEARCH_HISTORY,
    KEYBOARD,
    SUGGESTIONS,
    CONTENT_RESULTS,
}
