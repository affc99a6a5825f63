/*
 * Carries one suggestion's title, history flag, optional identifier and mutable position.
 */
package cz.garrolix.androidtv.search.wrappers

data class SuggestionWrapper(
    val title: String,
    val isHistory: Boolean,
    val suggestionId: String?,
    var position: Int?
)
