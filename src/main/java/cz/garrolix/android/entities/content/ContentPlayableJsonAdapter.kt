/*
 * Converts ContentPlayable to and from a JSON object with the keys url, timeFrom, timeTo, position
 * and duration. Reading matches each key through a five-entry option table. It decodes url with a
 * nullable String adapter and the four numbers with one shared nullable Double adapter, and any
 * key left out stays null. Because the class declares no default values, the constructor is called
 * directly and no presence mask is kept. Writing emits all five keys in table order.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ContentPlayableJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentPlayable>() {

    /**
     * Index order must match branches 0 to 4 of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "url", "timeFrom", "timeTo", "position", "duration"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "timeFrom")

    override fun fromJson(reader: JsonReader): ContentPlayable {
        return reader.let { reader1 ->
            reader1.beginObject()
            var url: String? = null
            var timeFrom: Double? = null
            var timeTo: Double? = null
            var position: Double? = null
            var duration: Double? = null

            while (reader1.hasNext()) {
                // A duplicate key overwrites the earlier value, and a JSON null decodes to null.
                when(reader1.selectName(options)) {
                    0 -> url = nullableStringAdapter.fromJson(reader1)
                    1 -> timeFrom = nullableDoubleAdapter.fromJson(reader1)
                    2 -> timeTo = nullableDoubleAdapter.fromJson(reader1)
                    3 -> position = nullableDoubleAdapter.fromJson(reader1)
                    4 -> duration = nullableDoubleAdapter.fromJson(reader1)
                    -1 -> {
                        // Unknown keys are skipped together with their entire value, so the reader
                        // is left at the next name.
                        reader1.skipName()
                        reader1.skipValue()
                    }
                }
            }
            reader1.endObject()
            ContentPlayable(
                url = url,
                timeFrom = timeFrom,
                timeTo = timeTo,
                position = position,
                duration = duration
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ContentPlayable?) {
        // Throws on a null value rather than writing null; wrap with nullSafe() for nullable
        // output.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Null properties are handed to the writer as JSON null, so whether those keys appear
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("timeFrom")
        nullableDoubleAdapter.toJson(writer, value.timeFrom)
        writer.name("timeTo")
        nullableDoubleAdapter.toJson(writer, value.timeTo)
        writer.name("position")
        nullableDoubleAdapter.toJson(writer, value.position)
        writer.name("duration")
        nullableDoubleAdapter.toJson(writer, value.duration)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"ContentPlayable"})"
}
