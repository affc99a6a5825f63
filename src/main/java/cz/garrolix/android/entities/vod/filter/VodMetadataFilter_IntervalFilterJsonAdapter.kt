/*
 * Converts IntervalFilter to and from a JSON object with label, min, max and step. fromJson
 * collects each key into a nullable local and skips unknown keys. It builds the filter only when
 * all four keys are present, since none has a default. A JSON null for any key throws at once, and
 * a missing key throws after the object ends. toJson writes the four keys in a fixed order.
 */
package cz.garrolix.android.entities.vod.filter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VodMetadataFilter_IntervalFilterJsonAdapter(moshi: Moshi) : JsonAdapter<VodMetadataFilter.IntervalFilter>() {

    private val options: JsonReader.Options = JsonReader.Options.of("label", "min", "max", "step")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, setOf(), "label")

    /**
     * Shared by min and max; Int::class.java is the primitive int class.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, setOf(), "min")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType!!, setOf(), "step")

    override fun toString(): String {
        // 54 = 21 for the prefix + 32 for the class name + 1.
        val sb = StringBuilder(54)
        sb.append("GeneratedJsonAdapter(").append("VodMetadataFilter.IntervalFilter").append(')')
        return sb.toString()
    }
    override fun fromJson(reader: JsonReader): VodMetadataFilter.IntervalFilter {
        var label: String? = null
        var min: Int? = null
        var max: Int? = null
        var step: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key is repeated in the input, it is read again and the later value wins.
            when (reader.selectName(this.options)) {
                0 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                }
                1 -> {
                    min = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("min", "min", reader)
                }
                2 -> {
                    max = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("max", "max", reader)
                }
                3 -> {
                    step = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("step", "step", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // endObject has already run, so a missing key is reported only after the whole object is
        // read; for example, {"label":"Year","min":1990,"max":2020} fails on step.
        return VodMetadataFilter.IntervalFilter(
            label = label ?: throw Util.missingProperty("label", "label", reader),
            min = min ?: throw Util.missingProperty("min", "min", reader),
            max = max ?: throw Util.missingProperty("max", "max", reader),
            step = step ?: throw Util.missingProperty("step", "step", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VodMetadataFilter.IntervalFilter?) {
        // Fails on null rather than writing a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("min")
        intAdapter.toJson(writer, value_.min)
        writer.name("max")
        intAdapter.toJson(writer, value_.max)
        writer.name("step")
        doubleAdapter.toJson(writer, value_.step)
        writer.endObject()
    }
}
