package cz.garrolix.android.api_content.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Flag of a search suggestion, given by its type.
 */
class SearchSuggestionsFlag {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "SearchSuggestionsFlag").build()
    }
}
