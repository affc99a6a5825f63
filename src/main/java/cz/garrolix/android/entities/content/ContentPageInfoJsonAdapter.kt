/*
 * Converts ContentPageInfo to and from a JSON object with the keys offset, hasPrevPage,
 * hasNextPage and total. Reading walks the object key by key and matches each name against a fixed
 * option table. It then hands the value to a nullable Long or Boolean adapter taken from the
 * supplied Moshi. Writing emits the same four keys in that order through the same two adapters,
 * which are resolved once at construction and shared by both directions.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ContentPageInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentPageInfo>() {

    /**
     * Positions here are the indices selectName returns, so this order must stay in step with the
     * when branches 0 to 3 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "offset", "hasPrevPage", "hasNextPage", "total"
    )

    /**
     * This one adapter serves both offset and total, and the Boolean adapter below serves both
     * page flags.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "offset")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasPrevPage")

    override fun fromJson(reader: JsonReader): ContentPageInfo {
        return reader.let { reader1 ->
            reader1.beginObject()
            var offset: Long? = null
            var hasPrevPage: Boolean? = null
            var hasNextPage: Boolean? = null
            var total: Long? = null

            // A missing key leaves its local null, and a repeated key overwrites the earlier
            // value, so the last occurrence wins.
            while (reader1.hasNext()) {
                when(reader1.selectName(options)) {
                    0 -> offset = nullableLongAdapter.fromJson(reader1)
                    1 -> hasPrevPage = nullableBooleanAdapter.fromJson(reader1)
                    2 -> hasNextPage = nullableBooleanAdapter.fromJson(reader1)
                    3 -> total = nullableLongAdapter.fromJson(reader1)
                    -1 -> {
                        // selectName gives -1 for a name not in the table; both the name and its
                        // whole value, including any nested object or array, must be consumed
                        // before the next hasNext.
                        reader1.skipName()
                        reader1.skipValue()
                    }
                }
            }
            reader1.endObject()
            ContentPageInfo(
                offset = offset,
                hasPrevPage = hasPrevPage,
                hasNextPage = hasNextPage,
                total = total
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ContentPageInfo?) {
        // A null value throws instead of writing JSON null; callers that need null output wrap
        // this adapter with nullSafe().
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("offset")
        nullableLongAdapter.toJson(writer, value.offset)
        writer.name("hasPrevPage")
        nullableBooleanAdapter.toJson(writer, value.hasPrevPage)
        writer.name("hasNextPage")
        nullableBooleanAdapter.toJson(writer, value.hasNextPage)
        writer.name("total")
        nullableLongAdapter.toJson(writer, value.total)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"ContentPageInfo"})"
}
