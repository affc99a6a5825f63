package cz.garrolix.android.api_content.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Access window (accessFrom, accessTo) and the access problem of a content item.
 */
class Availability {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "Availability").build()
    }
}
