/*
 * Converts HomeScreenPlay values to and from a JSON object with five snake_case keys, all of them
 * required. fromJson reads the keys in any order into local nullable slots, matching each name
 * against options by index. It builds the object only after the whole JSON object has been
 * consumed. toJson writes the same five keys in a fixed order. Both directions share the two
 * delegate adapters, which are obtained once from the Moshi instance at construction.
 */
package cz.garrolix.android.collector.model.flowType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HomeScreenPlayJsonAdapter(moshi: Moshi) : JsonAdapter<HomeScreenPlay>() {
    /**
     * The order of these names fixes the index that selectName returns, so it must match the when
     * branches in fromJson: 0 is category_id and 4 is category_position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("category_id",
            "play_action", "event_position", "event_id", "category_position")

    /**
     * This one adapter serves all three string fields, in both reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "categoryId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "eventPosition")

    override fun toString(): String = "GeneratedJsonAdapter(HomeScreenPlay)"

    override fun fromJson(reader: JsonReader): HomeScreenPlay {
        var categoryId: String? = null
        var playAction: String? = null
        var eventPosition: Int? = null
        var eventId: String? = null
        var categoryPosition: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null for any key throws at once, and a repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                0 -> categoryId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("categoryId", "category_id", reader)
                1 -> playAction = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("playAction", "play_action", reader)
                2 -> eventPosition = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("eventPosition", "event_position", reader)
                3 -> eventId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("eventId", "event_id", reader)
                4 -> categoryPosition = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("categoryPosition", "category_position", reader)
                -1 -> {
                    // Keys not in options return -1, and both the name and the value are skipped
                    // so the reader is positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appears leaves its slot null, and the first such property in this
        // argument order raises a missing-property error instead of building a partial object.
        return HomeScreenPlay(
                categoryId = categoryId ?: throw Util.missingProperty("categoryId", "category_id", reader),
                playAction = playAction ?: throw Util.missingProperty("playAction", "play_action", reader),
                eventPosition = eventPosition ?: throw Util.missingProperty("eventPosition", "event_position", reader),
                eventId = eventId ?: throw Util.missingProperty("eventId", "event_id", reader),
                categoryPosition = categoryPosition ?: throw Util.missingProperty("categoryPosition", "category_position", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: HomeScreenPlay?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category_id")
        stringAdapter.toJson(writer, value_.categoryId)
        writer.name("play_action")
        stringAdapter.toJson(writer, value_.playAction)
        writer.name("event_position")
        intAdapter.toJson(writer, value_.eventPosition)
        writer.name("event_id")
        stringAdapter.toJson(writer, value_.eventId)
        writer.name("category_position")
        intAdapter.toJson(writer, value_.categoryPosition)
        writer.endObject()
    }
}
