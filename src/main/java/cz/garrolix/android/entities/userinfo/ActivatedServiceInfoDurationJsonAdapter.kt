/*
 * Converts ActivatedServiceInfoDuration to and from JSON with Moshi. fromJson matches field names
 * by index against a fixed table and records in a bitmask whether the defaulted parameter was
 * absent. It then calls either the plain constructor or Kotlin's synthetic defaults constructor,
 * which is found once by reflection and cached. toJson writes all three fields, so the derived
 * intervalType appears explicitly in the output.
 */
package cz.garrolix.android.entities.userinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ActivatedServiceInfoDurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivatedServiceInfoDuration>() {
    /**
     * Each name's position here is the index selectName returns in fromJson, so reordering the
     * names changes which branch handles a field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cycle", "interval",
            "intervalType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "cycle")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "interval")

    private val activatedServiceInfoDurationIntervalAdapter:
            JsonAdapter<ActivatedServiceInfoDurationInterval> =
            moshi.adapter(ActivatedServiceInfoDurationInterval::class.java, emptySet(),
                    "intervalType")

    @Volatile
    private var constructorRef: Constructor<ActivatedServiceInfoDuration>? = null

    override fun fromJson(reader: JsonReader): ActivatedServiceInfoDuration {
        var cycle: String? = null
        var interval: Int? = null
        var intervalType: ActivatedServiceInfoDurationInterval? = null
        reader.beginObject()
        // All bits set means every defaulted parameter is missing. Only bit 2 (value 4), which
        // stands for intervalType, is ever cleared.
        var mask = -1
        while (reader.hasNext()) {
            // If a name repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    cycle = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here. An absent key is reported later as a
                    // missing property instead.
                    if (cycle == null) {
                        throw Util.unexpectedNull("cycle", "cycle", reader)
                    }
                }
                1 -> {
                    interval = intAdapter.fromJson(reader)
                    if (interval == null) {
                        throw Util.unexpectedNull("interval", "interval", reader)
                    }
                }
                2 -> {
                    intervalType = activatedServiceInfoDurationIntervalAdapter.fromJson(reader)
                    if (intervalType == null) {
                        throw Util.unexpectedNull("intervalType", "intervalType", reader)
                    }
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 2 cleared is -5, which means intervalType was supplied, so the plain
        // constructor can be used. The cast holds because the bit is cleared only after the null
        // check.
        if (mask == -5) {
            return ActivatedServiceInfoDuration(
                cycle ?: throw Util.missingProperty("cycle", "cycle", reader),
                interval ?: throw Util.missingProperty("interval", "interval", reader),
                intervalType as ActivatedServiceInfoDurationInterval
            )
        } else {
            // For {"cycle":"y","interval":1} the mask stays -1, so this path runs and the
            // constructor default sets intervalType to YEAR. The synthetic constructor takes the
            // real parameters, the mask and a marker. It is looked up once and kept in the
            // volatile field, which makes the cached value visible to other threads.
            val localConstructor: Constructor<ActivatedServiceInfoDuration> =
                this.constructorRef
                    ?: ActivatedServiceInfoDuration::class.java.getDeclaredConstructor(
                            String::class.java, Int::class.javaPrimitiveType,
                            ActivatedServiceInfoDurationInterval::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            return localConstructor.newInstance(
                cycle ?: throw Util.missingProperty("cycle", "cycle", reader),
                interval ?: throw Util.missingProperty("interval", "interval", reader),
                intervalType,
                mask,
                null
            )
        }
    }

    /**
     * Accepts only non-null values; callers that need null go through nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: ActivatedServiceInfoDuration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cycle")
        stringAdapter.toJson(writer, value_.cycle)
        writer.name("interval")
        intAdapter.toJson(writer, value_.interval)
        writer.name("intervalType")
        activatedServiceInfoDurationIntervalAdapter.toJson(writer, value_.intervalType)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(50) {
            append("GeneratedJsonAdapter(")
            append("ActivatedServiceInfoDuration")
            append(')')
        }
    }
}
