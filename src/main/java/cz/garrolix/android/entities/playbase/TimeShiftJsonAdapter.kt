/*
 * Converts TimeShift to and from JSON with Moshi, mapping the JSON key event to eventEpg and drm
 * to hasDrm. For drm it uses an @AsBoolean-qualified Boolean adapter. fromJson reads each key by
 * index into locals and rejects null for startTime, duration, url and drm. A bitmask records which
 * of the four defaulted fields appeared. If all four appeared, it calls the primary constructor
 * directly; otherwise it calls the synthetic defaults constructor through reflection, cached in
 * constructorRef, and passes the mask so that absent fields take their declared defaults. toJson
 * writes all ten keys in declaration order.
 */
package cz.garrolix.android.entities.playbase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import cz.garrolix.android.entities.adapter.moshi.AsBoolean

import java.lang.reflect.Constructor

import org.joda.time.DateTime

class TimeShiftJsonAdapter(moshi: Moshi) : JsonAdapter<TimeShift>() {
    /**
     * The position of each name here is the index that selectName returns, so the order must match
     * the branches of the when in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("startTime", "duration", "actualStartTime", "actualEndTime", "url", "vastUrl", "timedataUrl", "event", "drm", "freeSeekSeconds")

    /**
     * The last argument only names the field in Moshi's error messages.
     */
    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter<DateTime>(DateTime::class.java,
            emptySet(), "startTime")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "duration")

    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
            moshi.adapter(DateTime::class.java, emptySet(), "actualStartTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "url")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "vastUrl")

    private val nullableProgramAdapter: JsonAdapter<Program?> =
            moshi.adapter(Program::class.java, emptySet(), "eventEpg")

    private val booleanAtAsBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
            Boolean::class.javaPrimitiveType, setOf(AsBoolean()), "hasDrm")

    /**
     * Uses the boxed Integer type so that a JSON null for freeSeekSeconds stays null instead of
     * failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "freeSeekSeconds")

    @Volatile
    private var constructorRef: Constructor<TimeShift>? = null

    override fun toString(): String {
        // Labels the adapter for debugging, and 31 is only the builder's initial capacity.
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("TimeShift").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): TimeShift {
        var startTime: DateTime? = null
        var duration: Int? = null
        var actualStartTime: DateTime? = null
        var actualEndTime: DateTime? = null
        var url: String? = null
        var vastUrl: String? = null
        var timedataUrl: String? = null
        var eventEpg: Program? = null
        // Starts as false, but whether the default is used when drm is absent is decided by the
        // mask, not by this value.
        var hasDrm: Boolean? = false
        var freeSeekSeconds: Int? = null
        // All bits set means every defaulted parameter is still missing. Each present field clears
        // bit n, where n is its constructor parameter index, so vastUrl at index 5 is cleared by
        // 0xffffffdf.
        var mask0i = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A required field throws as soon as its JSON value is null, reporting both
                    // the property name and the JSON key.
                    startTime = dateTimeAdapter.fromJson(reader)
                    if (startTime == null) {
                        throw Util.unexpectedNull("startTime", "startTime", reader)
                    }
                }
                1 -> {
                    duration = intAdapter.fromJson(reader)
                    if (duration == null) {
                        throw Util.unexpectedNull("duration", "duration", reader)
                    }
                }
                // Nullable fields without defaults touch no mask bit, because an absent one is
                // simply passed as null on either path.
                2 -> actualStartTime = nullableDateTimeAdapter.fromJson(reader)
                3 -> actualEndTime = nullableDateTimeAdapter.fromJson(reader)
                4 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                }
                5 -> {
                    vastUrl = nullableStringAdapter.fromJson(reader)
                    mask0i = mask0i and 0xffffffdf.toInt()
                }
                6 -> {
                    timedataUrl = nullableStringAdapter.fromJson(reader)
                    // Clears bit 6, and the event branch below clears bit 7.
                    mask0i = mask0i and 0xffffffbf.toInt()
                }
                7 -> {
                    eventEpg = nullableProgramAdapter.fromJson(reader)
                    mask0i = mask0i and 0xffffff7f.toInt()
                }
                8 -> {
                    hasDrm = booleanAtAsBooleanAdapter.fromJson(reader)
                    if (hasDrm == null) {
                        throw Util.unexpectedNull("hasDrm", "drm", reader)
                    }
                    // Clears bit 8, and a present but null drm has already thrown above.
                    mask0i = mask0i and 0xfffffeff.toInt()
                }
                9 -> freeSeekSeconds = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Suppose the JSON contains vastUrl, timedataUrl, event and drm: bits 5 to 8 are cleared,
        // leaving 0xfffffe1f, so the primary constructor runs without reflection.
        if (mask0i == 0xfffffe1f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            val result = startTime?.let {
                // The nested lets yield null if any required value is missing, and that case falls
                // through to the specific missingProperty errors below.
                duration?.let { duration ->
                    url?.let { url ->
                        TimeShift(
                            it,
                            duration,
                            actualStartTime,
                            actualEndTime,
                            url,
                            vastUrl,
                            timedataUrl,
                            eventEpg,
                            hasDrm!!,
                            freeSeekSeconds
                        )
                    }
                }
            }
            if (result != null)
                return result
            // These checks can only fail when a required key never appeared at all, since a
            // present null already threw while reading.
            if (startTime == null) {
                throw Util.missingProperty("startTime", "startTime", reader)
            }
            if (duration == null) {
                throw Util.missingProperty("duration", "duration", reader)
            }
            if (url == null) {
                throw Util.missingProperty("url", "url", reader)
            }
        }
        // Reflectively invoke the synthetic defaults constructor
        var localConstructor: Constructor<TimeShift>? = this.constructorRef
        if (localConstructor == null) {
            // The ten field types, followed by an int mask and the marker type, identify the
            // defaults constructor. freeSeekSeconds is looked up as boxed Integer because it is
            // nullable.
            localConstructor = TimeShift::class.java.getDeclaredConstructor(DateTime::class.java,
                    Integer.TYPE, DateTime::class.java, DateTime::class.java, String::class.java,
                    String::class.java, String::class.java, Program::class.java,
                    java.lang.Boolean.TYPE, Integer::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }
        // Required fields are checked again because this path also runs when only some defaulted
        // keys were absent. mask0i tells the constructor which of vastUrl, timedataUrl, eventEpg
        // and hasDrm to replace with defaults, and the trailing null fills the marker parameter.
        return localConstructor!!.newInstance(
                startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
                duration ?: throw Util.missingProperty("duration", "duration", reader),
                actualStartTime,
                actualEndTime,
                url ?: throw Util.missingProperty("url", "url", reader),
                vastUrl,
                timedataUrl,
                eventEpg,
                hasDrm,
                freeSeekSeconds,
                mask0i,
                null)
    }

    /**
     * Writes the JSON names event and drm in place of eventEpg and hasDrm and leaves out endTime.
     * A null value_ throws, so nullable use needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: TimeShift?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("startTime")
        dateTimeAdapter.toJson(writer, value_.startTime)
        writer.name("duration")
        intAdapter.toJson(writer, value_.duration)
        writer.name("actualStartTime")
        nullableDateTimeAdapter.toJson(writer, value_.actualStartTime)
        writer.name("actualEndTime")
        nullableDateTimeAdapter.toJson(writer, value_.actualEndTime)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("vastUrl")
        nullableStringAdapter.toJson(writer, value_.vastUrl)
        writer.name("timedataUrl")
        nullableStringAdapter.toJson(writer, value_.timedataUrl)
        writer.name("event")
        nullableProgramAdapter.toJson(writer, value_.eventEpg)
        writer.name("drm")
        // Uses the same @AsBoolean-qualified adapter as fromJson, so drm is read and written in
        // one format.
        booleanAtAsBooleanAdapter.toJson(writer, value_.hasDrm)
        writer.name("freeSeekSeconds")
        // A null freeSeekSeconds goes through the nullable adapter rather than being skipped, so
        // the key is always emitted.
        nullableIntAdapter.toJson(writer, value_.freeSeekSeconds)
        writer.endObject()
    }
}
