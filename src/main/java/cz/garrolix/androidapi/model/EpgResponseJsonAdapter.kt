/*
 * Reads and writes EpgResponse as a JSON object whose "channels" value is an object mapping each
 * string key to an array of Program. The nested map-of-lists type is built with
 * Types.newParameterizedType and resolved into one Moshi adapter that parses every channel list. A
 * missing or null "channels" fails the read, and other keys are skipped.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import cz.garrolix.android.entities.playbase.Program

class EpgResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EpgResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("channels")
    /**
     * List<Program> is nested inside Map<String, ...>, so {"a": [..], "b": []} becomes a map of
     * two entries, the second an empty list.
     */
    private val mutableMapOfStringListOfProgramAdapter: JsonAdapter<Map<String, List<Program>>> =
            moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, Types.newParameterizedType(MutableList::class.java, Program::class.java)),
            emptySet(), "channels")

    override fun toString(): String = StringBuilder(33).append("GeneratedJsonAdapter(EpgResponse)").toString()

    override fun fromJson(reader: JsonReader): EpgResponse {
        reader.beginObject()
        var channels: Map<String, List<Program>>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A later "channels" key in the same object replaces this map.
                    channels = mutableMapOfStringListOfProgramAdapter.fromJson(reader)
                    if (channels == null) {
                        throw Util.unexpectedNull("channels", "channels", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Only a missing key reaches this throw; a null value has already failed inside the loop.
        return EpgResponse(channels = channels ?: throw Util.missingProperty("channels", "channels", reader))
    }

    /**
     * A null EpgResponse throws rather than writing JSON null; the nullSafe wrapper handles that
     * case.
     */
    override fun toJson(writer: JsonWriter, value_: EpgResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channels")
        mutableMapOfStringListOfProgramAdapter.toJson(writer, value_.channels)
        writer.endObject()
    }
}
