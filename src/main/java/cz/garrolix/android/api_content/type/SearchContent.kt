package cz.garrolix.android.api_content.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Answer of searchContent: the result categories.
 */
class SearchContent {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "SearchContent").build()
    }
}
