/*
 * Reads and writes SearchEpgResponse as a JSON object holding one "events" key, and hands the list
 * itself to a Moshi adapter for List<Program>. fromJson walks the object's keys, keeps the value
 * of "events", skips every other key, and then builds the response. toJson writes that key and
 * nothing else. A JSON null and an absent key both raise an error instead of giving an empty list.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.playbase.Program

class SearchEpgResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SearchEpgResponse>() {
    /**
     * selectName returns 0 for "events" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("events")

    private val listOfProgramAdapter: JsonAdapter<List<Program>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Program::class.java), emptySet(), "events")

    /**
     * The capacity of 39 is the exact length of the resulting text.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SearchEpgResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): SearchEpgResponse {
        reader.beginObject()
        var events: List<Program>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "events" key replaces the list read earlier.
                0 -> events = listOfProgramAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "events", "events", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SearchEpgResponse(events ?: throw Util.missingProperty("events", "events",
                reader))
    }

    override fun toJson(writer: JsonWriter, value_: SearchEpgResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("events")
        listOfProgramAdapter.toJson(writer, value_.events)
        writer.endObject()
    }
}
