/*
 * Reads and writes VodStream as a JSON object in which drm and url are required and non-null,
 * while timedataUrl and vastUrl may be null or absent. The drm value goes through whichever
 * Boolean adapter the Moshi instance provides for the AsBoolean qualifier, so its JSON form
 * depends on that adapter; the other keys use plain string adapters. Values are gathered per key
 * in one pass and checked when the object ends.
 */
package cz.garrolix.android.entities.vod

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.adapter.moshi.AsBoolean

class VodStreamJsonAdapter(
        moshi: Moshi
) : JsonAdapter<VodStream>() {

    private val options: JsonReader.Options = JsonReader.Options.of("drm", "url",
            "timedataUrl", "vastUrl")

    /**
     * The AsBoolean qualifier makes Moshi pick an adapter registered for that annotation, and it
     * is resolved once, when this adapter is constructed.
     */
    private val booleanAtAsBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
            Boolean::class.javaPrimitiveType, setOf(AsBoolean()), "drm")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "url")

    /**
     * This one nullable adapter serves both timedataUrl and vastUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "timedataUrl")

    override fun toString(): String = "GeneratedJsonAdapter(VodStream)"

    override fun fromJson(reader: JsonReader): VodStream {
        reader.beginObject()
        var drm: Boolean? = null
        var url: String? = null
        var timedataUrl: String? = null
        var vastUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    drm = booleanAtAsBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "drm", "drm", reader)
                }
                1 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                            reader)
                }
                2 -> {
                    // Absent and explicit null both leave timedataUrl null, so after parsing the
                    // two cases cannot be told apart; vastUrl behaves the same way.
                    timedataUrl = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    vastUrl = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only drm and url are checked for absence. Missing optional URLs are passed as null,
        // since VodStream declares no defaults.
        return VodStream(
                drm = drm ?: throw Util.missingProperty("drm", "drm", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader),
                timedataUrl = timedataUrl,
                vastUrl = vastUrl
        )
    }

    override fun toJson(writer: JsonWriter, value_: VodStream?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("drm")
        booleanAtAsBooleanAdapter.toJson(writer, value_.drm)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("timedataUrl")
        nullableStringAdapter.toJson(writer, value_.timedataUrl)
        writer.name("vastUrl")
        nullableStringAdapter.toJson(writer, value_.vastUrl)
        writer.endObject()
    }
}
