/*
 * Converts DeviceLimitReachedResponse to and from JSON with Moshi. Reading matches each key
 * against a fixed name list and passes the value to a delegate adapter built once in the
 * constructor. Writing emits the same five keys in the same order through the same delegates.
 * Every property is nullable, so input that lacks any of the keys still produces an object.
 */
package cz.garrolix.android.entities.pairing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DeviceLimitReachedResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceLimitReachedResponse>() {
    /**
     * The position of each name here is the index selectName returns in fromJson, so reordering
     * this list means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("error", "errorMsg", "deviceId",
        "deviceType", "devices")

    /**
     * One string adapter serves error, errorMsg and deviceType.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "error")

    /**
     * javaObjectType asks for the boxed Long, so a JSON null decodes to Kotlin null instead of
     * failing on a primitive long.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "deviceId")

    private val nullableListOfDeviceAdapter: JsonAdapter<List<Device>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Device::class.java), emptySet(),
        "devices")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("DeviceLimitReachedResponse").append(')')
    }

    /**
     * Keys that are absent stay null, and a key that repeats keeps its last value; for example
     * {"error":"x","extra":1} gives error "x" and every other property null.
     */
    override fun fromJson(reader: JsonReader): DeviceLimitReachedResponse {
        var error: String? = null
        var errorMsg: String? = null
        var deviceId: Long? = null
        var deviceType: String? = null
        var devices: List<Device>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> error = nullableStringAdapter.fromJson(reader)
                1 -> errorMsg = nullableStringAdapter.fromJson(reader)
                2 -> deviceId = nullableLongAdapter.fromJson(reader)
                3 -> deviceType = nullableStringAdapter.fromJson(reader)
                4 -> devices = nullableListOfDeviceAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the value of the skipped name, so the next hasNext starts
                    // at the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeviceLimitReachedResponse(
            error = error,
            errorMsg = errorMsg,
            deviceId = deviceId,
            deviceType = deviceType,
            devices = devices
        )
    }

    /**
     * Every property is written, including nulls; whether null values actually appear in the
     * output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: DeviceLimitReachedResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.name("errorMsg")
        nullableStringAdapter.toJson(writer, value_.errorMsg)
        writer.name("deviceId")
        nullableLongAdapter.toJson(writer, value_.deviceId)
        writer.name("deviceType")
        nullableStringAdapter.toJson(writer, value_.deviceType)
        writer.name("devices")
        nullableListOfDeviceAdapter.toJson(writer, value_.devices)
        writer.endObject()
    }
}
