/*
 * Converts JSON objects to PairingState and back, following the same pattern as
 * FinishPairingJsonAdapter. Names are matched through options, and mask0 records whether the
 * optional expires field appeared. The object is built directly when expires appeared, or through
 * a cached reflective defaults constructor when it did not. An absent or null state is an error.
 */
package cz.garrolix.android.entities.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import org.joda.time.DateTime

class PairingStateJsonAdapter(moshi: Moshi) : JsonAdapter<PairingState>() {
    private val options: JsonReader.Options = JsonReader.Options.of("state", "expires")

    /**
     * Obtained from the Moshi instance, so whatever adapter it supplies for PairingState.State
     * decides how state strings map to constants.
     */
    private val stateAdapter: JsonAdapter<PairingState.State> = moshi.adapter(PairingState.State::class.java,
            emptySet(), "state")

    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java, emptySet(),
            "expires")

    @Volatile
    private var constructorRef: Constructor<PairingState>? = null

    override fun toString(): String =
            buildString(34) {
                append("GeneratedJsonAdapter(").append("PairingState").append(')')
            }

    override fun fromJson(reader: JsonReader): PairingState {
        var state: PairingState.State? = null
        var expires: DateTime? = null
        // Bit 1 (value 2) stands for expires, the second constructor parameter. A set bit tells
        // the synthetic constructor to use the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    state = stateAdapter.fromJson(reader)
                    if (state == null) {
                        throw Util.unexpectedNull("state", "state", reader)
                    }
                }

                1 -> {
                    expires = nullableDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"state":"paired"} leaves mask0 at -1, so the else path runs and expires
        // defaults to null.
        if (mask0 == 0xfffffffd.toInt()) {
            return PairingState(
                    state = state ?: throw Util.missingProperty("state", "state", reader),
                    expires = expires
            )
        } else {
            val localConstructor: Constructor<PairingState> = constructorRef ?:
                    PairingState::class.java.getDeclaredConstructor(PairingState.State::class.java, DateTime::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            return localConstructor.newInstance(
                    state ?: throw Util.missingProperty("state", "state", reader),
                    expires,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PairingState?) {
        // Only non-null values are accepted; callers who need null must wrap the adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("state")
        stateAdapter.toJson(writer, value_.state)
        writer.name("expires")
        nullableDateTimeAdapter.toJson(writer, value_.expires)
        writer.endObject()
    }
}
