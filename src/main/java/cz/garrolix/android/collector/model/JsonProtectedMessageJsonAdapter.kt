/*
 * Reads and writes JsonProtectedMessage as JSON through Moshi string adapters. version and message
 * accept JSON null, while token must be present and non-null, and unknown keys are skipped. Output
 * always lists version, message and token in that order.
 */
package cz.garrolix.android.collector.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JsonProtectedMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JsonProtectedMessage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("version",
            "message", "token")

    /**
     * Though obtained under the name version, this adapter serves both optional fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "version")

    /**
     * Non-null adapter for token; if it yields null, the reader reports an unexpected null below.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "token")

    override fun toString(): String {
        // Capacity 42 matches the result exactly: 21 prefix characters, 20 for the class name and
        // one parenthesis.
        val sb = StringBuilder(42)
        sb.append("GeneratedJsonAdapter(").append("JsonProtectedMessage").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): JsonProtectedMessage {
        var version: String? = null
        var message: String? = null
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A later duplicate key overwrites the earlier value, here and for the other
                // fields.
                0 -> version = nullableStringAdapter.fromJson(reader)
                1 -> message = nullableStringAdapter.fromJson(reader)
                2 -> {
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                            "token", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return JsonProtectedMessage(
                version = version,
                message = message,
                token = token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: JsonProtectedMessage?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("version")
        // A null value is written as JSON null or, if the writer does not serialize nulls, the
        // whole name and value pair is dropped.
        nullableStringAdapter.toJson(writer, value_.version)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }
}
