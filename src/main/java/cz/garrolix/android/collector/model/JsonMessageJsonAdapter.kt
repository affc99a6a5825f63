/*
 * Converts JsonMessage to and from JSON with Moshi, using list, map and int adapters taken from
 * the Moshi instance when the adapter is built. Reading stores each known field in a local
 * variable and uses a bit mask to record which fields with defaults were seen. It then calls
 * either the plain constructor or, when a field with a default is absent, a reflected constructor
 * that fills in the defaults. Writing emits all four fields in a fixed order. Unknown keys are
 * skipped, while a JSON null for any field, or a missing index or type, raises an exception.
 */
package cz.garrolix.android.collector.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JsonMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JsonMessage>() {
    /**
     * Key order here fixes the numbers selectName returns: data 0, index 1, source 2, type 3, with
     * -1 for any unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data",
            "index",
            "source",
            "type")

    private val mutableListOfFlowAdapter: JsonAdapter<MutableList<Flow>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, Flow::class.java),
            emptySet(), "data")

    /**
     * Used for both index and type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "index")

    private val mutableMapOfStringNullableStringAdapter: JsonAdapter<MutableMap<String,
            String?>> =
            moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            String::class.java), emptySet(), "source")

    /**
     * Caches the reflected constructor after its first lookup so later reads skip the lookup;
     * volatile so a reference stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<JsonMessage>? = null

    override fun toString(): String {
        // Capacity 33 matches the result exactly: 21 characters of prefix, 11 for the class name
        // and one closing parenthesis.
        val sb = StringBuilder(33)
        sb.append("GeneratedJsonAdapter(").append("JsonMessage").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): JsonMessage {
        var data_: MutableList<Flow>? = null
        var index: Int? = null
        var source: MutableMap<String, String?>? = null
        var type: Int? = null
        // Each set bit marks a parameter with a default that has not yet been read; bit 0 is data
        // and bit 2 is source, matching their constructor positions, and -1 starts with all bits
        // set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data_ = mutableListOfFlowAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                            "data", reader)
                    // Clearing bit 0 turns -1 into 0xfffffffe.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    index = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index", "index",
                            reader)
                }
                2 -> {
                    source = mutableMapOfStringNullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
                            "source", reader)
                    // Clearing bit 2; if data was also read, the mask becomes 0xfffffffa.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when both data and source were read, so the casts below cannot meet null; for
        // example, reading only data leaves 0xfffffffe, which falls through to the reflected path.
        if (mask0 == 0xfffffffa.toInt()) {
            // Every parameter with a default value was read, so the primary constructor can be used
            return JsonMessage(
                    data = data_ as MutableList<Flow>,
                    index = index ?: throw Util.missingProperty("index", "index", reader),
                    source = source as MutableMap<String, String?>,
                    type = type ?: throw Util.missingProperty("type", "type", reader)
            )
        }
        val localConstructor: Constructor<JsonMessage>? = constructorRef
        return if (localConstructor == null) {
            // Looks up the constructor that takes the mask and a marker argument, so Kotlin
            // substitutes defaults for parameters whose bits remain set, such as an empty HashMap
            // for a missing source.
            val constructor = JsonMessage::class.java.getDeclaredConstructor(MutableList::class.java,
                    Int::class.javaPrimitiveType, MutableMap::class.java, Int::class.javaPrimitiveType,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructor
            // index and type have no defaults, so their absence is still an error on this path.
            constructor.newInstance(data_, index ?: throw Util.missingProperty("index", "index",
                    reader), source, type ?: throw Util.missingProperty("type", "type", reader),
                    mask0, null)
        } else {
            localConstructor.newInstance(data_, index ?: throw Util.missingProperty("index",
                    "index", reader), source, type ?: throw Util.missingProperty("type", "type", reader),
                    mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: JsonMessage?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        // Fields are always written in this order, whatever order they had in the input.
        mutableListOfFlowAdapter.toJson(writer, value_.data)
        writer.name("index")
        intAdapter.toJson(writer, value_.index)
        writer.name("source")
        mutableMapOfStringNullableStringAdapter.toJson(writer, value_.source)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
