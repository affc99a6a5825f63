/*
 * Reads and writes a PreFlight as a JSON object whose only required key is name. fromJson keeps
 * the last name value it sees, skips unknown keys, and fails if name is null or absent. toJson
 * writes the single key back.
 */
package cz.garrolix.android.collector.model.flowType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PreFlightJsonAdapter(moshi: Moshi) : JsonAdapter<PreFlight>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): PreFlight {
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    // A name that is present but null throws here, before the object is finished.
                    // An absent name throws after endObject instead.
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PreFlight(name ?: throw Util.missingProperty("name", "name", reader))
    }

    override fun toJson(writer: JsonWriter, value: PreFlight?) {
        // Null values are refused here, so callers that need to write null must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    /**
     * The capacity 31 is the label's length: 20 + 1 + 9 + 1.
     */
    override fun toString(): String = StringBuilder(31)
            .append("GeneratedJsonAdapter").append('(').append("PreFlight").append(')')
            .toString()
}
