/*
 * Reads and writes a MarketingMessageAction as a JSON object with three required keys: message_id,
 * source and action. Reading goes through the object one key at a time, matches each name against
 * the options table and stores the value in a local. Only after endObject does it check that all
 * three keys were seen and build the object. Writing always emits all three keys in the same fixed
 * order.
 */
package cz.garrolix.android.collector.model.flowType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MarketingMessageActionJsonAdapter(moshi: Moshi) : JsonAdapter<MarketingMessageAction>() {
    /**
     * Each name's position in this list is the branch number in fromJson, so reordering these
     * names means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message_id", "source", "action")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "messageId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "source")

    override fun fromJson(reader: JsonReader): MarketingMessageAction {
        var messageId: Long? = null
        var source: String? = null
        var action: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. A key not in options returns -1 and is
            // skipped along with its value, so unknown fields are ignored.
            when (reader.selectName(options)) {
                0 -> {
                    messageId = longAdapter.fromJson(reader)
                    if (messageId == null) {
                        throw Util.unexpectedNull("messageId", "message_id", reader)
                    }
                }
                1 -> {
                    source = stringAdapter.fromJson(reader)
                    if (source == null) {
                        throw Util.unexpectedNull("source", "source", reader)
                    }
                }
                2 -> {
                    action = stringAdapter.fromJson(reader)
                    if (action == null) {
                        throw Util.unexpectedNull("action", "action", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that holds an explicit JSON null has already failed above as unexpected null. A
        // key that never appeared fails here as a missing property, checked in constructor
        // argument order.
        return MarketingMessageAction(messageId ?:
        throw Util.missingProperty("messageId", "message_id", reader), source ?:
        throw Util.missingProperty("source", "source", reader), action ?:
        throw Util.missingProperty("action", "action", reader))
    }

    override fun toJson(writer: JsonWriter, value_: MarketingMessageAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message_id")
        longAdapter.toJson(writer, value_.messageId)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.endObject()
    }

    /**
     * The capacity 44 is exactly the label's length: 20 + 1 + 22 + 1 characters.
     */
    override fun toString(): String = StringBuilder(44)
        .append("GeneratedJsonAdapter").append('(').append("MarketingMessageAction").append(')')
        .toString()
}
