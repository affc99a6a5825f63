package cz.garrolix.android.api_content.type

import com.apollographql.apollo3.api.ObjectType

/**
 * A page of content items (nodes) with its pageInfo.
 */
class ContentList {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "ContentList").build()
    }
}
