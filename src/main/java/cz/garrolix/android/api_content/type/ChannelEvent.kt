package cz.garrolix.android.api_content.type

import com.apollographql.apollo3.api.ObjectType

/**
 * One broadcast event of a channel, with start and end times.
 */
class ChannelEvent {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "ChannelEvent").interfaces(listOf(IContent.type)).build()
    }
}
