package cz.garrolix.android.api_content.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Show data of an IShow item: year, rating, duration, genres, people and numbering.
 */
class ShowMeta {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "ShowMeta").build()
    }
}
