/*
 * Converts EnumFilter to and from a JSON object with label and list keys. fromJson reads keys in
 * any order and skips unknown ones. It records in a bitmask whether list was seen, then calls
 * either the plain constructor or a reflective defaulting constructor, which is cached in
 * constructorRef. toJson writes both keys in a fixed order.
 */
package cz.garrolix.android.entities.vod.filter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VodMetadataFilter_EnumFilterJsonAdapter(moshi: Moshi) : JsonAdapter<VodMetadataFilter.EnumFilter>() {

    /**
     * selectName returns a name's index in this list, so 0 is label and 1 is list; -1 stands for
     * any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label", "list")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, setOf(), "label")

    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> = moshi.adapter<Map<String, String>>(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), setOf(), "list")

    /**
     * The constructor is looked up once and then reused; Volatile lets other threads see the
     * cached value, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VodMetadataFilter.EnumFilter>? = null
    override fun toString(): String {
        // Capacity 50 is the exact length: 21 for the prefix, 28 for the class name and 1 for the
        // closing parenthesis.
        val sb = StringBuilder(50)
        sb.append("GeneratedJsonAdapter(").append("VodMetadataFilter.EnumFilter").append(')')
        return sb.toString()
    }
    override fun fromJson(reader: JsonReader): VodMetadataFilter.EnumFilter {
        var label: String? = null
        var list: Map<String, String>? = null
        // -1 sets every bit, and a set bit tells the defaulting constructor to use that
        // parameter's default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                }
                1 -> {
                    list = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
                    // Clears bit 1, which belongs to the list parameter: -1 and ~2 gives -3, the
                    // value the check below looks for.
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All optional properties present: call the primary constructor, otherwise the defaulting one
        if (mask0 == -3) {
            return VodMetadataFilter.EnumFilter(
                label = label ?: throw Util.missingProperty("label", "label", reader),
                list = list as Map<String, String>
            )
        } else {
            // For {"label":"Genre"}, mask0 stays -1, so list is passed as null and the constructor
            // substitutes emptyMap(). The trailing null fills the marker parameter.
            val localConstructor: Constructor<VodMetadataFilter.EnumFilter> = this.constructorRef ?:
            VodMetadataFilter.EnumFilter::class.java.getDeclaredConstructor(String::class.java, Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                label ?: throw Util.missingProperty("label", "label", reader), list, mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: VodMetadataFilter.EnumFilter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("list")
        mapOfStringStringAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
