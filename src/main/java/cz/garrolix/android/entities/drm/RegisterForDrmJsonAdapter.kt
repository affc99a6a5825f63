/*
 * Converts RegisterForDrm objects to and from JSON objects that have five optional string fields,
 * using Moshi. fromJson reads each name through a fixed options table and records which fields
 * appeared in a bitmask. From that mask it picks either the primary constructor or a reflective
 * defaults constructor, which is cached. toJson always writes all five names in a fixed order,
 * null values included.
 */
package cz.garrolix.android.entities.drm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegisterForDrmJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterForDrm>() {
    /**
     * The order of these names gives the indices 0 to 4 that selectName returns to the when
     * branches, so reordering them would mix up the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("drmSystem", "drmSecret", "clientKey",
        "clientKeyHash", "registerUrl")

    /**
     * One adapter serves all five fields because each of them is a nullable String.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "drmSystem")

    @Volatile
    private var constructorRef: Constructor<RegisterForDrm>? = null

    override fun fromJson(reader: JsonReader): RegisterForDrm? {
        // Starts with every bit set, and each field that is read clears its own bit, from 1 for
        // drmSystem to 16 for registerUrl.
        var i = -1
        var drmSystem: String? = null
        var drmSecret: String? = null
        var clientKey: String? = null
        var clientKeyHash: String? = null
        var registerUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    drmSystem = this.nullableStringAdapter.fromJson(reader)
                    i = i and 1.inv()
                }
                1 -> {
                    drmSecret = this.nullableStringAdapter.fromJson(reader)
                    i = i and 2.inv()
                }
                2 -> {
                    clientKey = this.nullableStringAdapter.fromJson(reader)
                    i = i and 4.inv()
                }
                3 -> {
                    clientKeyHash = this.nullableStringAdapter.fromJson(reader)
                    i = i and 8.inv()
                }
                4 -> {
                    registerUrl = this.nullableStringAdapter.fromJson(reader)
                    i = i and 16.inv()
                }
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 means bits 0 to 4 are all cleared, so all five names appeared. With only drmSystem
        // and registerUrl present, i is -1 & ~1 & ~16 = -18, which takes the else branch.
        if (i == -32) {
            return RegisterForDrm(drmSystem, drmSecret, clientKey, clientKeyHash, registerUrl)
        } else {
            // Not every field was present: go through the synthetic defaults constructor
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The signature is five Strings, the int mask and the marker type; the set bits in
                // the mask tell which parameters take their declared defaults.
                localConstructor =
                    RegisterForDrm::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }

            return localConstructor!!.newInstance(drmSystem, drmSecret, clientKey, clientKeyHash,
                registerUrl, i, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RegisterForDrm?) {
        if (value_ == null) {
            // Null values are rejected here instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("drmSystem")
            this.nullableStringAdapter.toJson(writer, value_.drmSystem)
            writer.name("drmSecret")
            this.nullableStringAdapter.toJson(writer, value_.drmSecret)
            writer.name("clientKey")
            this.nullableStringAdapter.toJson(writer, value_.clientKey)
            writer.name("clientKeyHash")
            this.nullableStringAdapter.toJson(writer, value_.clientKeyHash)
            writer.name("registerUrl")
            this.nullableStringAdapter.toJson(writer, value_.registerUrl)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RegisterForDrm)"
    }
}
