package cz.garrolix.android.api_content.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import cz.garrolix.android.api_content.type.ViewEnum

/**
 * Reads a ViewEnum from its raw string; a value the enum does not list becomes UNKNOWN__.
 */
object ViewEnum_ResponseAdapter : Adapter<ViewEnum> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewEnum {
        val rawValue = reader.nextString()!!
        return ViewEnum.safeValueOf(rawValue)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: ViewEnum) {
        writer.value(value.rawValue)
    }
}
