/*
 * Converts MPairing to and from JSON and keeps the Kotlin defaults of properties whose keys are
 * absent. fromJson collects the values together with a bit mask of which keys appeared. When all
 * keys appeared it calls the primary constructor; otherwise it calls Kotlin's default-arguments
 * constructor, found by reflection and cached in constructorRef. toJson writes all five keys in a
 * fixed order.
 */
package cz.garrolix.android.collector.model.flowType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MPairingJsonAdapter(moshi: Moshi) : JsonAdapter<MPairing>() {
    private val options: JsonReader.Options = JsonReader.Options.of("error_type",
            "pairing_type", "removed", "device_id", "device_type")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "errorType")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "removed")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "deviceId")

    /**
     * This is looked up lazily on first use, so concurrent first calls may each perform the
     * lookup, and whichever result is stored serves later calls.
     */
    @Volatile
    private var constructorRef: Constructor<MPairing>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MPairing)"

    override fun fromJson(reader: JsonReader): MPairing {
        var errorType: String? = null
        var pairingType: String? = null
        // The variable starts non-null and is only ever assigned non-null values, so the later
        // removed!! cannot fail.
        var removed: Boolean? = false
        var deviceId: Long? = null
        var deviceType: String? = null
        // With all bits set, every parameter uses its default, and each key that is read clears
        // its own bit, from error_type at bit 0 to device_type at bit 4.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { errorType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> { pairingType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                // Unlike the other fields, removed is non-nullable, so an explicit JSON null
                // throws instead of being stored.
                2 -> { removed = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("removed", "removed", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> { deviceId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> { deviceType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All five properties present: call the primary constructor directly
        return if (mask0 == (0xffffffe0.toInt())) {
            MPairing(errorType, pairingType, removed!!,
                    deviceId, deviceType)
        } else {
            val localConstructor: Constructor<MPairing> = this.constructorRef
                    ?: MPairing::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Boolean::class.javaPrimitiveType, Long::class.javaObjectType,
                            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // Set bits in mask0 select defaults: if only removed and device_id are present, mask0
            // is 0xfffffff3, so errorType, pairingType and deviceType fall back to null, and the
            // trailing null fills the marker parameter.
            localConstructor.newInstance(errorType, pairingType, removed,
                    deviceId, deviceType, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MPairing?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error_type")
        nullableStringAdapter.toJson(writer, value_.errorType)

        writer.name("pairing_type")
        nullableStringAdapter.toJson(writer, value_.pairingType)

        writer.name("removed")
        booleanAdapter.toJson(writer, value_.removed)

        writer.name("device_id")
        nullableLongAdapter.toJson(writer, value_.deviceId)

        writer.name("device_type")
        nullableStringAdapter.toJson(writer, value_.deviceType)

        writer.endObject()
    }
}
