package cz.garrolix.android.api_content.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Answer of searchSuggestions: the suggestion list.
 */
class SearchSuggestions {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "SearchSuggestions").build()
    }
}
