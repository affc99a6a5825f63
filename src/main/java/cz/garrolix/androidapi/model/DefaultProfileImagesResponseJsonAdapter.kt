/*
 * Converts DefaultProfileImagesResponse to and from a JSON object whose single "images" key holds
 * an object of ProfileAvatar values keyed by string, passing that inner map to a Moshi map
 * adapter. Reading requires the key and rejects a JSON null for it, and writing always emits it.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import cz.garrolix.android.entities.profile.ProfileAvatar

class DefaultProfileImagesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<DefaultProfileImagesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("images")
    private val mutableMapOfStringProfileAvatarAdapter: JsonAdapter<MutableMap<String, ProfileAvatar>> =
        moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, ProfileAvatar::class.java),
                emptySet(), "images")

    /**
     * The capacity 50 equals the length of the returned text, so the builder never grows.
     */
    override fun toString(): String = StringBuilder(50).append("GeneratedJsonAdapter(DefaultProfileImagesResponse)").toString()

    override fun fromJson(reader: JsonReader): DefaultProfileImagesResponse {
        reader.beginObject()
        var images: MutableMap<String, ProfileAvatar>? = null
        while (reader.hasNext()) {
            // selectName gives 0 for "images" and -1 for any other key, whose name and value are
            // both skipped so unknown fields do not fail parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    images = mutableMapOfStringProfileAvatarAdapter.fromJson(reader)
                    if (images == null) {
                        throw Util.unexpectedNull("images", "images", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A missing "images" key leaves images null and throws here, while an explicit null has
        // already thrown inside the loop; a repeated key keeps the last map read.
        return DefaultProfileImagesResponse(images ?: throw Util.missingProperty("images", "images", reader))
    }

    /**
     * A null value throws instead of writing JSON null, so callers needing nullable output use the
     * nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: DefaultProfileImagesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("images")
        mutableMapOfStringProfileAvatarAdapter.toJson(writer, value_.images)
        writer.endObject()
    }
}
