package cz.garrolix.android.api_content.type

import com.apollographql.apollo3.api.ObjectType

/**
 * One name/value argument of an Action.
 */
class ActionArgument {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "ActionArgument").build()
    }
}
