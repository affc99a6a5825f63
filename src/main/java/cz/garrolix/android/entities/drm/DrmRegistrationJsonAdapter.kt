/*
 * Converts a DrmRegistration to and from a JSON object holding the single required key info. The
 * info value is handed to the DrmRegistrationInfo adapter obtained from Moshi at construction, so
 * its own required fields are enforced while this object is read.
 */
package cz.garrolix.android.entities.drm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DrmRegistrationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DrmRegistration>() {
    private val options: JsonReader.Options = JsonReader.Options.of("info")

    private val drmRegistrationInfoAdapter: JsonAdapter<DrmRegistrationInfo> =
            moshi.adapter(DrmRegistrationInfo::class.java, emptySet(), "info")

    /**
     * Capacity 37 equals the result length: 21 prefix characters, 15 of type name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("DrmRegistration").append(')') }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): DrmRegistration {
        reader.beginObject()
        var info: DrmRegistrationInfo? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    info = drmRegistrationInfoAdapter.fromJson(reader)
                    // info set to JSON null fails here, while a missing info key fails only at
                    // construction below after endObject.
                    if (info == null) {
                        throw Util.unexpectedNull("info", "info", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Any other key, with its whole nested value, is skipped.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DrmRegistration(
            info = info ?: throw Util.missingProperty("info", "info", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DrmRegistration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("info")
        drmRegistrationInfoAdapter.toJson(writer, value_.info)
        writer.endObject()
    }
}
