/*
 * Maps StreamQualitiesResponse to and from a JSON object whose only key is "qualities", and leaves
 * the StreamQuality list to an adapter obtained from Moshi. Reading scans the object, stores the
 * "qualities" value, and discards unknown keys together with their values. Writing always emits
 * just that key. The response is built only after endObject, so a missing key is reported at the
 * end of the object.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.StreamQuality

class StreamQualitiesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StreamQualitiesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("qualities")

    private val listOfStreamQualityAdapter: JsonAdapter<List<StreamQuality>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, StreamQuality::class.java),
                    emptySet(), "qualities")

    /**
     * The capacity of 45 equals the length of "GeneratedJsonAdapter(StreamQualitiesResponse)".
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("StreamQualitiesResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): StreamQualitiesResponse {
        reader.beginObject()
        var qualities: List<StreamQuality>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once instead of being kept. If the key appears more
                // than once, the last value wins.
                0 -> qualities = listOfStreamQualityAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("qualities", "qualities", reader)
                -1 -> {
                    // Skipping both the name and its value leaves the reader on the next key,
                    // however deeply the skipped value is nested.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StreamQualitiesResponse(qualities ?: throw Util.missingProperty("qualities",
                "qualities", reader))
    }

    override fun toJson(writer: JsonWriter, value_: StreamQualitiesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("qualities")
        listOfStreamQualityAdapter.toJson(writer, value_.qualities)
        writer.endObject()
    }
}
