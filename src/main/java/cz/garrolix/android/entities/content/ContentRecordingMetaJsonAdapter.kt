/*
 * Converts ContentRecordingMeta to and from JSON objects. Reading matches each key against a fixed
 * name table, passes the value to a shared per-type adapter, and records in a bit mask which
 * fields appeared. Writing always emits all six keys in a fixed order. When a key is missing, the
 * class's default-argument constructor is found by reflection and cached for later reads.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentRecordingMetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentRecordingMeta>() {
    /**
     * Positions here are the indexes selectName returns, so they must keep matching the branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("creationTime", "start", "end",
            "channel", "obsolete_rawID", "obsolete_event")

    /**
     * One adapter serves all three Double fields, and nullableContentAdapter serves both channel
     * and obsolete_event.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "creationTime")

    private val nullableContentAdapter: JsonAdapter<Content?> = moshi.adapter(Content::class.java,
            emptySet(), "channel")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "obsolete_rawID")

    /**
     * Filled on the first read that lacks a key. Concurrent first reads may each look it up, and
     * the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<ContentRecordingMeta>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ContentRecordingMeta").append(')')
    }

    override fun fromJson(reader: JsonReader): ContentRecordingMeta? {
        reader.beginObject()
        var creationTime: Double? = null
        var start: Double? = null
        var end: Double? = null
        var channel: Content? = null
        var obsolete_rawID: Long? = null
        var obsolete_event: Content? = null
        // Starts with every bit set. Each key read clears its own bit, from bit 0 for creationTime
        // to bit 5 for obsolete_event. A key given as JSON null still clears its bit. A repeated
        // key reads again and keeps the last value.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are passed over whole, so extra server fields do not fail the
                    // read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    creationTime = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    start = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    end = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    channel = nullableContentAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    obsolete_rawID = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    obsolete_event = nullableContentAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 means all six low bits are cleared, so every key was present and the plain
        // constructor gets each value as read.
        if (mask == 0xffffffc0.toInt()) {
            return ContentRecordingMeta(
                    creationTime,
                    start,
                    end,
                    channel,
                    obsolete_rawID,
                    obsolete_event
                )
        } else {
            // This Kotlin synthetic constructor takes the six values, then the mask, then a
            // marker. Set bits in the mask tell it to use the declared default for that parameter.
            val localConstructor: Constructor<ContentRecordingMeta> = this.constructorRef ?:
                    ContentRecordingMeta::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                    Double::class.javaObjectType, Double::class.javaObjectType, Content::class.java,
                    Long::class.javaObjectType, Content::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Example: if only start and end were read, the mask is 0xfffffff9. Bits 0, 3, 4 and 5
            // stay set, so those four fields take their defaults of null.
            return localConstructor.newInstance(
                    creationTime,
                    start,
                    end,
                    channel,
                    obsolete_rawID,
                    obsolete_event,
                    mask,
            null
        )
        }
    }

    /**
     * Null fields are still named here, and whether they appear as null depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ContentRecordingMeta?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("creationTime")
        nullableDoubleAdapter.toJson(writer, value_.creationTime)
        writer.name("start")
        nullableDoubleAdapter.toJson(writer, value_.start)
        writer.name("end")
        nullableDoubleAdapter.toJson(writer, value_.end)
        writer.name("channel")
        nullableContentAdapter.toJson(writer, value_.channel)
        writer.name("obsolete_rawID")
        nullableLongAdapter.toJson(writer, value_.obsolete_rawID)
        writer.name("obsolete_event")
        nullableContentAdapter.toJson(writer, value_.obsolete_event)
        writer.endObject()
    }
}
