/*
 * Converts ContentShowExternalLink to and from JSON objects. Reading matches keys against a
 * three-name table, decodes each value with a per-type adapter, and calls the constructor
 * directly. Writing emits link, icon and rating in that order, with a null input rejected.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ContentShowExternalLinkJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentShowExternalLink>() {
    private val options: JsonReader.Options = JsonReader.Options.of("link", "icon", "rating")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "link")

    private val nullableContentPictureAdapter: JsonAdapter<ContentPicture?> =
            moshi.adapter(ContentPicture::class.java, emptySet(), "icon")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "rating")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ContentShowExternalLink").append(')')
    }

    /**
     * No mask or reflection is needed, since the constructor declares no defaults. Any key absent
     * from the input simply stays null.
     */
    override fun fromJson(reader: JsonReader): ContentShowExternalLink? {
        var link: String? = null
        var icon: ContentPicture? = null
        var rating: Int? = null
        reader.beginObject()
        // If a key appears more than once, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> link = nullableStringAdapter.fromJson(reader)
                1 -> icon = nullableContentPictureAdapter.fromJson(reader)
                2 -> rating = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // All three values are nullable, so the result is built even from an empty object.
        return ContentShowExternalLink(
                link = link,
                icon = icon,
                rating = rating
        )
    }

    /**
     * Every field is named on output. Null values follow the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ContentShowExternalLink?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("link")
        nullableStringAdapter.toJson(writer, value_.link)
        writer.name("icon")
        nullableContentPictureAdapter.toJson(writer, value_.icon)
        writer.name("rating")
        nullableIntAdapter.toJson(writer, value_.rating)
        writer.endObject()
    }
}
