package cz.garrolix.android.api_content.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Answer of the doAction mutation: success, the action now offered and the invalidated ids.
 */
class DoAction {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "DoAction").build()
    }
}
