package cz.garrolix.android.api_content.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Paging state of a ContentList: offset, hasNextPage, total.
 */
class PageInfo {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "PageInfo").build()
    }
}
