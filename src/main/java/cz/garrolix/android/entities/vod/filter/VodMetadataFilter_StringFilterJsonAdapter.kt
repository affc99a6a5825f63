/*
 * Converts StringFilter to and from a JSON object whose only key is label, the same shape that the
 * RelateFilter adapter handles. fromJson reads label, discards other keys along with their values,
 * and fails when label is null or absent. toJson writes just label.
 */
package cz.garrolix.android.entities.vod.filter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VodMetadataFilter_StringFilterJsonAdapter(moshi: Moshi) : JsonAdapter<VodMetadataFilter.StringFilter>() {

    private val options: JsonReader.Options = JsonReader.Options.of("label")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, setOf(), "label")

    override fun toString(): String {
        // The buffer is sized to the output: 21 prefix characters, 30 for the class name and 1 for
        // the parenthesis.
        val sb = StringBuilder(52)
        sb.append("GeneratedJsonAdapter(").append("VodMetadataFilter.StringFilter").append(')')
        return sb.toString()
    }
    override fun fromJson(reader: JsonReader): VodMetadataFilter.StringFilter {
        var label: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // The elvis throws for an explicit JSON null such as {"label":null}, before
                    // the loop moves on.
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only an object with a non-null label string reaches the constructor; an empty object {}
        // throws missingProperty here.
        return VodMetadataFilter.StringFilter(
            label = label ?: throw Util.missingProperty("label", "label", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VodMetadataFilter.StringFilter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.endObject()
    }
}
