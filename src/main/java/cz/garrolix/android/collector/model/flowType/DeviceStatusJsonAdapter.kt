/*
 * Converts DeviceStatus to and from JSON with Moshi, field by field. fromJson walks the object's
 * names and matches each against the options table by index. It holds each value in a local
 * variable until endObject, then builds the data class, throwing if a required field was missing.
 * toJson writes all eight names in declaration order. Both directions share the delegate adapters,
 * which are fetched once from the Moshi instance at construction.
 */
package cz.garrolix.android.collector.model.flowType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceStatusJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceStatus>() {

    /**
     * The indices here must match the branches in fromJson, because selectName returns the
     * position of the matched name. Reordering this list without also reordering the when would
     * route values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "connectionType",
            "wifiSignal",
            "uptime",
            "ramTotal",
            "ramFree",
            "cpuUsage",
            "dvbSignal",
            "temperature"
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "connectionType")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "wifiSignal")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "uptime")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cpuUsage")
    /**
     * The boxed Int and Float types are requested for the nullable fields so that a JSON null can
     * come back as null instead of a primitive.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "dvbSignal")
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "temperature")

    override fun toString(): String = "GeneratedJsonAdapter(DeviceStatus)"

    /**
     * Names may come in any order, a repeated name overwrites the earlier value, and unknown names
     * are ignored. For example,
     * {"connectionType":"wifi","wifiSignal":-60,"uptime":5,"ramTotal":8,"ramFree":2} yields a
     * DeviceStatus with cpuUsage, dvbSignal and temperature all null.
     */
    override fun fromJson(reader: JsonReader): DeviceStatus {
        reader.beginObject()
        var connectionType: String? = null
        var wifiSignal: Float? = null
        var uptime: Long? = null
        var ramTotal: Long? = null
        var ramFree: Long? = null
        var cpuUsage: String? = null
        var dvbSignal: Int? = null
        var temperature: Float? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For a required field, an explicit JSON null fails here with unexpectedNull,
                // while an absent name is caught only later by missingProperty.
                0 -> connectionType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("connectionType", "connectionType", reader)
                1 -> wifiSignal = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("wifiSignal", "wifiSignal", reader)
                2 -> uptime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uptime", "uptime", reader)
                3 -> ramTotal = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ramTotal", "ramTotal", reader)
                4 -> ramFree = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ramFree", "ramFree", reader)
                // Nullable fields end up null both from an explicit JSON null and from an absent
                // name.
                5 -> cpuUsage = nullableStringAdapter.fromJson(reader)
                6 -> dvbSignal = nullableIntAdapter.fromJson(reader)
                7 -> temperature = nullableFloatAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped so the reader is left at the
                    // next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Construction waits until after endObject so the missingProperty checks run only once the
        // whole object is read. The first missing required field, in this order, is the one
        // reported.
        return DeviceStatus(
            connectionType = connectionType ?: throw Util.missingProperty("connectionType", "connectionType", reader),
            wifiSignal = wifiSignal ?: throw Util.missingProperty("wifiSignal", "wifiSignal", reader),
            uptime = uptime ?: throw Util.missingProperty("uptime", "uptime", reader),
            ramTotal = ramTotal ?: throw Util.missingProperty("ramTotal", "ramTotal", reader),
            ramFree = ramFree ?: throw Util.missingProperty("ramFree", "ramFree", reader),
            cpuUsage = cpuUsage,
            dvbSignal = dvbSignal,
            temperature = temperature
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeviceStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in a fixed order whatever the input order was. Whether null values of
        // the last three fields appear in the output depends on the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("connectionType")
        stringAdapter.toJson(writer, value_.connectionType)
        writer.name("wifiSignal")
        floatAdapter.toJson(writer, value_.wifiSignal)
        writer.name("uptime")
        longAdapter.toJson(writer, value_.uptime)
        writer.name("ramTotal")
        longAdapter.toJson(writer, value_.ramTotal)
        writer.name("ramFree")
        longAdapter.toJson(writer, value_.ramFree)
        writer.name("cpuUsage")
        nullableStringAdapter.toJson(writer, value_.cpuUsage)
        writer.name("dvbSignal")
        nullableIntAdapter.toJson(writer, value_.dvbSignal)
        writer.name("temperature")
        nullableFloatAdapter.toJson(writer, value_.temperature)
        writer.endObject()
    }
}
