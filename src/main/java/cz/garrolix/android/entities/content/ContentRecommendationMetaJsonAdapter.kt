/*
 * Reads and writes ContentRecommendationMeta as a JSON object with the single key recommID.
 * Reading tracks in mask0 whether recommID appeared: mask0 starts at -1 and loses bit 0 when the
 * key is read. If the key appeared, the constructor is called directly. Otherwise a reflectively
 * found constructor that takes the mask applies the declared default. That constructor is cached
 * in constructorRef for later reads.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentRecommendationMetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentRecommendationMeta>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "recommID"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "recommID")

    @Volatile
    private var constructorRef: Constructor<ContentRecommendationMeta>? = null

    override fun fromJson(reader: JsonReader): ContentRecommendationMeta {
        return reader.let { reader1 ->
            reader1.beginObject()
            var recommID: String? = null
            var mask0 = -1

            while (reader1.hasNext()) {
                when(reader1.selectName(options)) {
                    0 ->  {
                        recommID = nullableStringAdapter.fromJson(reader1)
                        // The bit is cleared even when the value is JSON null, so an explicit null
                        // is kept instead of being replaced by the default.
                        mask0 = mask0 and 1.inv()
                    }

                    -1 -> {
                        reader1.skipName()
                        reader1.skipValue()
                    }
                }
            }
            reader1.endObject()
            // Every field was present, so no defaults are needed
            if (mask0 == -2) {
                ContentRecommendationMeta(
                    recommID = recommID
                )
            } else {
                // -1 with bit 0 cleared is -2. An object lacking recommID, such as {}, leaves
                // mask0 at -1, so bit 0 asks for the default. The signature looked up is the
                // property type, then the int mask, then the marker.
                val localConstructor = constructorRef ?:
                ContentRecommendationMeta::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
                // The null argument fills the marker slot.
                localConstructor.newInstance(recommID, mask0, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: ContentRecommendationMeta?) {
        // Null input throws; wrap with nullSafe() to allow writing null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("recommID")
        nullableStringAdapter.toJson(writer, value.recommID)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"ContentRecommendationMeta"})"
}
