/*
 * Converts SourcePlayFlow to and from a JSON object with the keys source, event_id, show_id and
 * recommendation_id. fromJson collects each key into a local. After endObject it requires source
 * and event_id and passes the two optional fields through unchanged. Three sub-adapters split the
 * work by whether a field may be null. The order in options fixes the branch numbers in fromJson,
 * and toJson writes all four keys in that same order.
 */
package cz.garrolix.android.collector.model.flowType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SourcePlayFlowJsonAdapter(moshi: Moshi) : JsonAdapter<SourcePlayFlow>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("source", "event_id", "show_id", "recommendation_id")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "source")
    /**
     * javaObjectType requests the boxed Long, so a JSON null show_id reads as null instead of
     * failing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "showId")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "recommendationId")

    override fun fromJson(reader: JsonReader): SourcePlayFlow {
        reader.beginObject()
        var source: String? = null
        var eventId: String? = null
        var showId: Long? = null
        var recommendationId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    source = stringAdapter.fromJson(reader)
                    if (source == null) {
                        throw Util.unexpectedNull("source", "source", reader)
                    }
                }
                1 -> {
                    eventId = stringAdapter.fromJson(reader)
                    if (eventId == null) {
                        throw Util.unexpectedNull("eventId", "event_id", reader)
                    }
                }
                // There is no null check here, so an explicit null and an absent key both leave
                // the field null. For example, {"source":"a","event_id":"b"} gives showId = null
                // and recommendationId = null.
                2 -> showId = nullableLongAdapter.fromJson(reader)
                3 -> recommendationId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only source and event_id can fail here. A missing one throws missingProperty, which
        // names both the Kotlin property and its JSON key.
        return SourcePlayFlow(source ?: throw Util.missingProperty("source", "source", reader),
                eventId ?: throw Util.missingProperty("eventId","event_id", reader),
                showId,
                recommendationId
        )
    }

    override fun toJson(writer: JsonWriter, value_: SourcePlayFlow?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("event_id")
        stringAdapter.toJson(writer, value_.eventId)
        writer.name("show_id")
        nullableLongAdapter.toJson(writer, value_.showId)
        writer.name("recommendation_id")
        nullableStringAdapter.toJson(writer, value_.recommendationId)
        writer.endObject()
    }

    /**
     * The capacity 36 equals the label's length: 20 + 1 + 14 + 1.
     */
    override fun toString(): String = StringBuilder(36)
            .append("GeneratedJsonAdapter").append('(').append("SourcePlayFlow").append(')')
            .toString()


}
