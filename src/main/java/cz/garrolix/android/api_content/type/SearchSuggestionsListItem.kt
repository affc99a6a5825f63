package cz.garrolix.android.api_content.type

import com.apollographql.apollo3.api.ObjectType

/**
 * One search suggestion: its text and optional flag.
 */
class SearchSuggestionsListItem {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "SearchSuggestionsListItem").build()
    }
}
