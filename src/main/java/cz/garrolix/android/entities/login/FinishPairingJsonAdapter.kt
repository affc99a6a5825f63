/*
 * Turns JSON objects into FinishPairing and back. fromJson matches each name through options,
 * keeps the value in a local and uses mask0 to record whether the defaulted parameter appeared. It
 * then builds the object either with the normal constructor or with Kotlin's synthetic defaults
 * constructor, which it finds by reflection once and caches in constructorRef. toJson writes all
 * three fields in declaration order.
 */
package cz.garrolix.android.entities.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class FinishPairingJsonAdapter(moshi: Moshi) : JsonAdapter<FinishPairing>() {
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "password", "userLogin")

    /**
     * Serves both required fields, so a JSON null for deviceId or password comes back null and is
     * turned into an error below.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "userLogin")

    /**
     * Filled on the first parse that leaves userLogin out, so later parses like that skip
     * getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<FinishPairing>? = null

    override fun toString(): String =
            buildString(35) {
                append("GeneratedJsonAdapter(").append("FinishPairing").append(')')
            }

    override fun fromJson(reader: JsonReader): FinishPairing {
        var deviceId: String? = null
        var password: String? = null
        var userLogin: String? = null
        // All bits start set, and a set bit means use the default. Bit 2 (value 4) belongs to
        // userLogin, the third constructor parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    deviceId = stringAdapter.fromJson(reader)
                    if (deviceId == null) {
                        throw Util.unexpectedNull("deviceId", "deviceId", reader)
                    }
                }

                1 -> {
                    password = stringAdapter.fromJson(reader)
                    if (password == null) {
                        throw Util.unexpectedNull("password", "password", reader)
                    }
                }

                2 -> {
                    userLogin = nullableStringAdapter.fromJson(reader)
                    // Clears bit 2 even when the JSON value is null, because presence, not
                    // non-nullness, is what counts.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when userLogin was present. For example, {"deviceId":"a","password":"b"}
        // leaves mask0 at -1 and takes the else path, where bit 2 makes the synthetic constructor
        // use the null default.
        if (mask0 == 0xfffffffb.toInt()) {
            return FinishPairing(
                    deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
                    password = password ?: throw Util.missingProperty("password", "password", reader),
                    userLogin = userLogin
            )
        } else {
            val localConstructor: Constructor<FinishPairing> = constructorRef ?:
                    FinishPairing::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            return localConstructor.newInstance(
                    deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
                    password ?: throw Util.missingProperty("password", "password", reader),
                    userLogin,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FinishPairing?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("userLogin")
        nullableStringAdapter.toJson(writer, value_.userLogin)
        writer.endObject()
    }
}
