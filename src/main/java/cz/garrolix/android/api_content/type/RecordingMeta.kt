package cz.garrolix.android.api_content.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Recording data of an IRecording item: channel, times and creation time.
 */
class RecordingMeta {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "RecordingMeta").build()
    }
}
