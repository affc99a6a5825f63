/*
 * Converts RelateFilter to and from a JSON object that holds only label. fromJson keeps the last
 * label seen, skips any other key, and throws if label is null or absent. toJson rejects a null
 * value and writes the single key.
 */
package cz.garrolix.android.entities.vod.filter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VodMetadataFilter_RelateFilterJsonAdapter(moshi: Moshi) : JsonAdapter<VodMetadataFilter.RelateFilter>() {

    private val options: JsonReader.Options = JsonReader.Options.of("label")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, setOf(), "label")

    override fun toString(): String {
        // 52 = 21 for the prefix + 30 for the class name + 1.
        val sb = StringBuilder(52)
        sb.append("GeneratedJsonAdapter(").append("VodMetadataFilter.RelateFilter").append(')')
        return sb.toString()
    }
    override fun fromJson(reader: JsonReader): VodMetadataFilter.RelateFilter {
        var label: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // With a single option, selectName yields 0 for label and -1 for everything else.
            when (reader.selectName(this.options)) {
                0 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"id":5}, the id pair is skipped, label stays null, and missingProperty is thrown
        // here.
        return VodMetadataFilter.RelateFilter(
            label = label ?: throw Util.missingProperty("label", "label", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VodMetadataFilter.RelateFilter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.endObject()
    }
}
