package cz.garrolix.android.api_content.type

import com.apollographql.apollo3.api.InterfaceType

/**
 * Interface of the stream of a playable item; StorageStream implements it.
 */
class IStream {
    companion object {
        val type: InterfaceType = InterfaceType.Builder(name = "IStream").build()
    }
}
