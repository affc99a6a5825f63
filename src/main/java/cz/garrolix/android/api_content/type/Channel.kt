package cz.garrolix.android.api_content.type

import com.apollographql.apollo3.api.ObjectType

/**
 * A live channel; its events list holds ChannelEvent items.
 */
class Channel {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "Channel").interfaces(listOf(IContent.type)).build()
    }
}
