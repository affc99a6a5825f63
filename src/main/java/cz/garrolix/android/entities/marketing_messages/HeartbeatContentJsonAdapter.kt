/*
 * Converts HeartbeatContent to and from JSON through Moshi, passing each field to a nullable
 * adapter obtained once in the constructor. Reading fills two locals from whichever keys appear,
 * so absent keys stay null, and then builds the object. Writing always emits both keys in a fixed
 * order.
 */
package cz.garrolix.android.entities.marketing_messages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HeartbeatContentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HeartbeatContent>() {
    private val options = JsonReader.Options.of("count", "message")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "count")
    private val nullableMarketingMessageAdapter: JsonAdapter<MarketingMessage?> =
        moshi.adapter(MarketingMessage::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): HeartbeatContent {
        var count: Int? = null
        var message: MarketingMessage? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index into options, or -1 for any other key, which is skipped
            // together with its value; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> count = nullableIntAdapter.fromJson(reader)
                1 -> message = nullableMarketingMessageAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HeartbeatContent(
            count = count,
            message = message,
        )
    }

    override fun toJson(writer: JsonWriter, value: HeartbeatContent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        nullableIntAdapter.toJson(writer, value.count)
        writer.name("message")
        nullableMarketingMessageAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    /**
     * Capacity 38 is the exact length of GeneratedJsonAdapter(HeartbeatContent).
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("HeartbeatContent").append(')')
    }
}
