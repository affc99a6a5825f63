/*
 * Reads and writes ContentList as a JSON object with the keys nodes and pageInfo, each handed to
 * an adapter looked up from Moshi when this adapter is built. fromJson fills two locals and calls
 * the ContentList constructor directly. No mask is kept because both properties are nullable with
 * no defaults in play, so a missing key and a JSON null both yield null. Each Content in nodes is
 * read by whatever adapter Moshi supplies for Content.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ContentListJsonAdapter(moshi: Moshi) : JsonAdapter<ContentList>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("nodes", "pageInfo")

    private val nullableListOfContentAdapter: JsonAdapter<List<Content>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Content::class.java
        ), emptySet(), "nodes"
    )

    private val nullableContentPageInfoAdapter: JsonAdapter<ContentPageInfo?> = moshi.adapter(
        ContentPageInfo::class.java, emptySet(),
        "pageInfo"
    )

    override fun toString(): String {
        // 33 is the exact length of "GeneratedJsonAdapter(ContentList)": 21 + 11 + 1.
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("ContentList").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ContentList {
        var nodes: List<Content>? = null
        var pageInfo: ContentPageInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    nodes = nullableListOfContentAdapter.fromJson(reader)
                }
                1 -> {
                    pageInfo = nullableContentPageInfoAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys and their values are discarded.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ContentList(
            nodes = nodes,
            pageInfo = pageInfo
        )
    }

    override fun toJson(writer: JsonWriter, value: ContentList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are always written; a null property is passed to the writer as null.
        writer.beginObject()
        writer.name("nodes")
        nullableListOfContentAdapter.toJson(writer, value.nodes)
        writer.name("pageInfo")
        nullableContentPageInfoAdapter.toJson(writer, value.pageInfo)
        writer.endObject()
    }
}
