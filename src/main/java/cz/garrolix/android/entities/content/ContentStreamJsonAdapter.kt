/*
 * Reads and writes ContentStream as a JSON object of four string keys, all handled by one shared
 * string adapter. fromJson maps each recognised key by its index in options into a local and skips
 * unknown keys. It builds the object after the closing brace is consumed. toJson emits the four
 * keys in the same fixed order.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ContentStreamJsonAdapter(moshi: Moshi) : JsonAdapter<ContentStream>() {
    /**
     * Indices 0 to 3 here must line up with the when branches in fromJson; reordering one without
     * the other swaps fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "timedataUrl", "vastUrl",
            "drmSystemID")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun toString(): String {
        // 35 is the exact length: 21 for "GeneratedJsonAdapter(", 13 for "ContentStream" and 1 for
        // the parenthesis.
        val sb = StringBuilder(35)
        sb.append("GeneratedJsonAdapter(").append("ContentStream").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): ContentStream {
        reader.beginObject()
        var url: String? = null
        var timedataUrl: String? = null
        var vastUrl: String? = null
        var drmSystemID: String? = null
        // Keys may arrive in any order. A repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader)
                1 -> timedataUrl = stringAdapter.fromJson(reader)
                2 -> vastUrl = stringAdapter.fromJson(reader)
                3 -> drmSystemID = stringAdapter.fromJson(reader)
                -1 -> {
                    // selectName did not consume the unknown name, so both the name and its value
                    // are skipped before the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any of the four keys missing from the input stays null here.
        return ContentStream(url, timedataUrl, vastUrl, drmSystemID)
    }

    override fun toJson(writer: JsonWriter, value: ContentStream?) {
        // Only a non-null value can be written; use nullSafe to emit JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values." )
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("timedataUrl")
        stringAdapter.toJson(writer, value.timedataUrl)
        writer.name("vastUrl")
        stringAdapter.toJson(writer, value.vastUrl)
        writer.name("drmSystemID")
        stringAdapter.toJson(writer, value.drmSystemID)
        writer.endObject()
    }
}
