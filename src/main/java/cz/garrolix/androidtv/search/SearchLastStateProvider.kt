/*
 * Singleton holding the last searched query; clearState resets it to an empty string.
 */
package cz.garrolix.androidtv.search

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SearchLastStateProvider @Inject constructor() {

    var lastSearchedQuery: String = ""

    fun clearState() {
        lastSearchedQuery = ""
    }

}
