/*
 * Reads and writes a nullable @AsBoolean Boolean through the reader shared with
 * EnsureBooleanJsonAdapter, so both accept the same input and differ only in keeping null.
 */
package cz.garrolix.android.entities.adapter.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * The nullable twin of EnsureBooleanJsonAdapter: a JSON null stays null.
 */
class EnsureNullableBooleanJsonAdapter {

    @FromJson
    @AsBoolean
    fun fromJson(reader: JsonReader): Boolean? = EnsureBooleanJsonAdapter.readAsBoolean(reader)

    @ToJson
    fun toJson(writer: JsonWriter, @AsBoolean value: Boolean?) {
        // A null is written as a JSON null rather than 0, so it reads back as null.
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value(if (value) 1L else 0L)
        }
    }
}
