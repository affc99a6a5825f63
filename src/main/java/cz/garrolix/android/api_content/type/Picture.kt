package cz.garrolix.android.api_content.type

import com.apollographql.apollo3.api.ObjectType

/**
 * An image (poster, backdrop) at the size asked for, given by its url.
 */
class Picture {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "Picture").build()
    }
}
