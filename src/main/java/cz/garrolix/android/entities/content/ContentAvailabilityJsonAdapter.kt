/*
 * Converts ContentAvailability to and from a JSON object holding one nullable string and four
 * nullable doubles. fromJson reads the object's names one at a time, matches each against options
 * by index, and parses the value with the string or double adapter. toJson writes all five names
 * in a fixed order. Whether a null field keeps its name in the output depends on the writer's
 * serializeNulls setting.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ContentAvailabilityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentAvailability>() {

    /**
     * The order here sets the index that selectName returns: 0 is accessProblem and 1 to 4 are the
     * doubles in the order listed. The when in fromJson depends on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "accessProblem",
        "accessFrom",
        "accessTo",
        "reachFrom",
        "reachTo"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "accessProblem")

    /**
     * The four double fields share this one adapter because they all have the same type.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "accessFrom")

    override fun toString(): String = "GeneratedJsonAdapter(ContentAvailability)"

    override fun fromJson(reader: JsonReader): ContentAvailability {
        reader.beginObject()

        var accessProblem: String? = null
        var accessFrom: Double? = null
        var accessTo: Double? = null
        var reachFrom: Double? = null
        var reachTo: Double? = null

        while (reader.hasNext()) {
            // A result of -1 means the name is not in options, so the name and its whole value are
            // skipped rather than causing a failure. If a key is repeated, its last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> accessProblem = nullableStringAdapter.fromJson(reader)
                1 -> accessFrom = nullableDoubleAdapter.fromJson(reader)
                2 -> accessTo = nullableDoubleAdapter.fromJson(reader)
                3 -> reachFrom = nullableDoubleAdapter.fromJson(reader)
                4 -> reachTo = nullableDoubleAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // Keys missing from the JSON stay null. For example, {"accessFrom": 1.5} gives accessFrom
        // = 1.5 and leaves the other four fields null.
        return ContentAvailability(
            accessProblem,
            accessFrom,
            accessTo,
            reachFrom,
            reachTo
        )
    }

    override fun toJson(writer: JsonWriter, value_: ContentAvailability?) {
        // Only the object itself is refused when null; its fields may still be null.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()

        writer.name("accessProblem")
        nullableStringAdapter.toJson(writer, value_.accessProblem)

        writer.name("accessFrom")
        nullableDoubleAdapter.toJson(writer, value_.accessFrom)

        writer.name("accessTo")
        nullableDoubleAdapter.toJson(writer, value_.accessTo)

        writer.name("reachFrom")
        nullableDoubleAdapter.toJson(writer, value_.reachFrom)

        writer.name("reachTo")
        nullableDoubleAdapter.toJson(writer, value_.reachTo)

        writer.endObject()
    }
}
