package cz.garrolix.android.api_content.type

import com.apollographql.apollo3.api.InterfaceType

/**
 * Interface of every content item (catalog, category, channel, event, recording, VOD entry).
 */
class IContent {
    companion object {
        val type: InterfaceType = InterfaceType.Builder(name = "IContent").build()
    }
}
