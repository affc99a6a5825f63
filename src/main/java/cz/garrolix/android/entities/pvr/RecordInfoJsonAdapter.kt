/*
 * Converts RecordInfo to and from a JSON object with Moshi, delegating each property to a per-type
 * adapter that is fetched once from the Moshi instance at construction. fromJson gathers fields
 * into local nullables by matching names against a fixed options table. It then builds the object
 * through the primary constructor, or, when duration or channelId was absent, through RecordInfo's
 * synthetic defaults constructor, which it finds by reflection and caches in constructorRef.
 * toJson writes the same eleven keys in table order. The JSON keys canProlong and drm map to the
 * properties isProlongable and hasDrm.
 */
package cz.garrolix.android.entities.pvr

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.adapter.moshi.AsBoolean
import cz.garrolix.android.entities.adapter.moshi.AsDuration
import java.lang.reflect.Constructor
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.Duration

class RecordInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RecordInfo>() {
    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(RecordInfo)") }

    @Volatile
    private var constructorRef: Constructor<RecordInfo>? = null

    /**
     * selectName returns a key's position in this list, so the when branches 0 to 10 in fromJson
     * must follow exactly this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "startTime", "duration", "created", "enabled", "expires", "canProlong", "ruleId", "channelId", "drm")
    /**
     * The third argument is the property name Moshi reports if adapter lookup fails; it does not
     * affect parsing.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "title")
    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter<DateTime>(DateTime::class.java, emptySet(), "startTime")
    /**
     * The AsDuration qualifier carrying SECONDS selects a qualified Duration adapter instead of a
     * plain one.
     */
    private val durationAtAsDurationAdapter: JsonAdapter<Duration> = moshi.adapter<Duration>(Duration::class.java, setOf(AsDuration(TimeUnit.SECONDS)), "duration")
    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter<DateTime?>(DateTime::class.java, emptySet(), "created")
    /**
     * This AsBoolean-qualified adapter is shared by the enabled and drm keys, while canProlong
     * uses the unqualified adapter below.
     */
    private val booleanAtAsBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, setOf(AsBoolean()), "enabled")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isProlongable")
    /**
     * Long::class.javaObjectType requests the boxed Long, so a JSON null becomes a null ruleId
     * instead of an error.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "ruleId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "channelId")

    override fun fromJson(reader: JsonReader): RecordInfo {
        var id: Long? = null
        var title: String? = null
        var startTime: DateTime? = null
        var duration: Duration? = null
        var created: DateTime? = null
        var enabled: Boolean? = null
        var expires: DateTime? = null
        var isProlongable: Boolean? = null
        var ruleId: Long? = null
        var channelId: String? = null
        var hasDrm: Boolean? = null
        // Bit i set means parameter i still needs its default; starting at -1 marks all as
        // defaulted, and only bits 3 (duration) and 9 (channelId) are ever cleared.
        var mask0 = -1
        reader.beginObject()
        // A repeated key overwrites the earlier value, since each branch simply reassigns its
        // local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required field fails here, naming both the
                    // Kotlin property and the JSON key; an absent key fails later, in the
                    // construction step.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    startTime = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime", "startTime", reader)
                }
                3 -> {
                    duration= durationAtAsDurationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("duration", "duration", reader)
                    // Clears bit 3 (0x8) so the defaults constructor keeps the parsed duration.
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    created = nullableDateTimeAdapter.fromJson(reader)
                }
                5 -> {
                    enabled = booleanAtAsBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "enabled", reader)
                }
                6 -> {
                    expires = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expires", "expires", reader)
                }
                7 -> {
                    isProlongable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isProlongable", "canProlong", reader)
                }
                8 -> {
                    ruleId = nullableLongAdapter.fromJson(reader)
                }
                9 -> {
                    channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId", "channelId", reader)
                    // Clears bit 9 (0x200) so the defaults constructor keeps the parsed channelId.
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    hasDrm = booleanAtAsBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasDrm", "drm", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both name and value keeps the reader positioned at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both defaulted fields present gives -1 and ~0x8 and ~0x200 = 0xFFFFFDF7; missing
        // channelId leaves 0xFFFFFFF7, which takes the reflective branch.
        if (mask0 == 0xFFFFFDF7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RecordInfo(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    title = title,
                    startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
                    duration = duration as Duration,
                    created = created,
                    enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
                    expires = expires ?: throw Util.missingProperty("expires", "expires", reader),
                    isProlongable = isProlongable ?: throw Util.missingProperty("isProlongable", "canProlong", reader),
                    ruleId = ruleId,
                    channelId = channelId as String,
                    hasDrm = hasDrm ?: throw Util.missingProperty("hasDrm", "drm", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<RecordInfo>? = this.constructorRef
            if (localConstructor == null) {
                // Parameter types must match RecordInfo's constructor in order, followed by the
                // int mask and the DefaultConstructorMarker class that the synthetic constructor
                // appends.
                localConstructor = RecordInfo::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java, DateTime::class.java, Duration::class.java, DateTime::class.java, Boolean::class.javaPrimitiveType, DateTime::class.java, Boolean::class.javaPrimitiveType, Long::class.javaObjectType, String::class.java, Boolean::class.javaPrimitiveType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // duration or channelId may be null here, but their mask bits are then still set, so
            // the constructor substitutes its defaults for them.
            return localConstructor!!.newInstance (
                    id ?: throw Util.missingProperty("id", "id", reader),
                    title,
                    startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
                    duration,
                    created,
                    enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
                    expires ?: throw Util.missingProperty("expires", "expires", reader),
                    isProlongable ?: throw Util.missingProperty("isProlongable", "canProlong", reader),
                    ruleId,
                    channelId,
                    hasDrm ?: throw Util.missingProperty("hasDrm", "drm", reader),
            mask0,
            null // DefaultConstructorMarker
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RecordInfo?) {
        // This adapter rejects null; callers needing null output must use nullSafe(), which
        // handles null before reaching here.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written each time, including the nullable title, created and ruleId, whose
        // nulls go through the nullable adapters.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("startTime")
        dateTimeAdapter.toJson(writer, value_.startTime)
        writer.name("duration")
        durationAtAsDurationAdapter.toJson(writer, value_.duration)
        writer.name("created")
        nullableDateTimeAdapter.toJson(writer, value_.created)
        writer.name("enabled")
        booleanAtAsBooleanAdapter.toJson(writer, value_.enabled)
        writer.name("expires")
        dateTimeAdapter.toJson(writer, value_.expires)
        writer.name("canProlong")
        booleanAdapter.toJson(writer, value_.isProlongable)
        writer.name("ruleId")
        nullableLongAdapter.toJson(writer, value_.ruleId)
        writer.name("channelId")
        stringAdapter.toJson(writer, value_.channelId)
        writer.name("drm")
        booleanAtAsBooleanAdapter.toJson(writer, value_.hasDrm)
        writer.endObject()
    }
}
