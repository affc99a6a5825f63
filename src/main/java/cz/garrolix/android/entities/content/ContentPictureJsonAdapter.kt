/*
 * Reads and writes ContentPicture as a JSON object with the keys url and size. While reading,
 * mask0 records which keys were seen: it starts with every bit set, and each key clears its own
 * bit. When both keys arrived, the data class constructor is called directly. Otherwise a
 * reflectively found constructor that accepts the mask fills the unseen parameters with their
 * declared defaults. Writing always emits both keys in the same order.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentPictureJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentPicture>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "url", "size"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "size")

    @Volatile
    private var constructorRef: Constructor<ContentPicture>? = null

    override fun fromJson(reader: JsonReader): ContentPicture {
        return reader.let { reader1 ->
            reader1.beginObject()
            var url: String? = null
            var size: Int? = null
            var mask0 = -1

            while (reader1.hasNext()) {
                when(reader1.selectName(options)) {
                    0 ->  {
                        url = nullableStringAdapter.fromJson(reader1)
                        // The bit is cleared even for an explicit JSON null, so {"url":null}
                        // counts as present and yields null rather than the default.
                        mask0 = mask0 and 1.inv()
                    }

                    1 ->  {
                        size = nullableIntAdapter.fromJson(reader1)
                        mask0 = mask0 and 2.inv()
                    }

                    -1 -> {
                        reader1.skipName()
                        reader1.skipValue()
                    }
                }
            }
            reader1.endObject()
            // Every field was present, so no defaults are needed
            if (mask0 == -4) {
                ContentPicture(
                    url = url,
                    size = size
                )
            } else {
                // Example: reading only url gives mask0 = -2, so bit 1 is still set and size takes
                // its default. The parameter list must match the properties in order, followed by
                // the int mask and the marker, or the lookup throws NoSuchMethodException.
                val localConstructor = constructorRef ?:
                ContentPicture::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
                // The trailing null fills the marker parameter.
                localConstructor.newInstance(url, size, mask0, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: ContentPicture?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("size")
        nullableIntAdapter.toJson(writer, value.size)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"ContentPicture"})"
}
