package cz.garrolix.android.api_content.type

import com.apollographql.apollo3.api.ObjectType

/**
 * An action offered on a content item: title, type and its name/value arguments.
 */
class Action {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "Action").build()
    }
}
