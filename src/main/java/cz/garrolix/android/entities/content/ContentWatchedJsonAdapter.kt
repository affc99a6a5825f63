/*
 * Reads and writes ContentWatched as a JSON object with one string key and two numeric keys, using
 * a string adapter and a boxed Double adapter from the supplied Moshi. fromJson fills locals by
 * the index selectName returns, skipping unknown keys, then constructs the object; toJson writes
 * all three keys in table order.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ContentWatchedJsonAdapter(moshi: Moshi) : JsonAdapter<ContentWatched>() {
    /**
     * The order here defines indices 0 to 2 used by the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status",
            "lastPlayed", "lastPosition")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")

    /**
     * The boxed Double serves both lastPlayed and lastPosition, so each can hold null.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "lastPlayed")

    override fun toString(): String {
        // 36 is the exact length: 21 for "GeneratedJsonAdapter(", 14 for "ContentWatched" and 1
        // for the parenthesis.
        val sb = StringBuilder(36)
        sb.append("GeneratedJsonAdapter(").append("ContentWatched").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): ContentWatched {
        reader.beginObject()
        var status: String? = null
        var lastPlayed: Double? = null
        var lastPosition: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = stringAdapter.fromJson(reader)
                1 -> lastPlayed = doubleAdapter.fromJson(reader)
                2 -> lastPosition = doubleAdapter.fromJson(reader)
                -1 -> {
                    // The unknown name is still pending after selectName returns -1, so it is
                    // skipped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ContentWatched(status, lastPlayed, lastPosition)
    }

    override fun toJson(writer: JsonWriter, value: ContentWatched?) {
        // A null value throws rather than writing JSON null; wrap the adapter with nullSafe for
        // that.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values." )
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("lastPlayed")
        doubleAdapter.toJson(writer, value.lastPlayed)
        writer.name("lastPosition")
        doubleAdapter.toJson(writer, value.lastPosition)
        writer.endObject()
    }
}
