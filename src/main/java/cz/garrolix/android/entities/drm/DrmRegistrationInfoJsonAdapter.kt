/*
 * Converts a DrmRegistrationInfo to and from a JSON object, with licenseUrl and licenseHandler
 * required and the other six fields optional. fromJson fills nullable locals by key, using four
 * child adapters taken from the same Moshi instance at construction, then builds the object once
 * the closing brace is read. toJson writes all eight keys in one fixed order.
 */
package cz.garrolix.android.entities.drm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DrmRegistrationInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DrmRegistrationInfo>() {
    /**
     * selectName returns a key's position in this list, so the order here must match the when
     * branches in fromJson: licenseUrl is 0 and licenseHandler is 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("licenseUrl",
            "certificateUrl", "heartbeatUrl", "heartbeatInterval", "stopUrl", "type",
            "handler", "licenseHandler")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "licenseUrl")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "certificateUrl")

    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null yields null instead of
     * failing as a primitive int would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "heartbeatInterval")

    private val drmRegistrationInfoLicenseHandlerAdapter:
            JsonAdapter<DrmRegistrationInfoLicenseHandler> =
            moshi.adapter(DrmRegistrationInfoLicenseHandler::class.java, emptySet(),
            "licenseHandler")

    /**
     * Capacity 41 is the exact result length: 21 characters of prefix, 19 of type name and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("DrmRegistrationInfo").append(')') }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): DrmRegistrationInfo {
        reader.beginObject()
        // A null local means the key was not seen or carried JSON null; a repeated key overwrites
        // the earlier value, so the last one wins.
        var licenseUrl: String? = null
        var certificateUrl: String? = null
        var heartbeatUrl: String? = null
        var heartbeatInterval: Int? = null
        var stopUrl: String? = null
        var type: String? = null
        var handler: String? = null
        var licenseHandler: DrmRegistrationInfoLicenseHandler? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 0 -> {
                    licenseUrl = stringAdapter.fromJson(reader)
                    // A JSON null for a required key fails at once with the field name and reader
                    // path, rather than later as a missing property.
                    if (licenseUrl == null) {
                         throw Util.unexpectedNull("licenseUrl", "licenseUrl", reader)
                    }
                 }
                 // For optional fields an explicit JSON null and an absent key both end as null.
                 1 -> certificateUrl = nullableStringAdapter.fromJson(reader)
                 2 -> heartbeatUrl = nullableStringAdapter.fromJson(reader)
                 3 -> heartbeatInterval = nullableIntAdapter.fromJson(reader)
                 4 -> stopUrl = nullableStringAdapter.fromJson(reader)
                 5 -> type = nullableStringAdapter.fromJson(reader)
                 6 -> handler = nullableStringAdapter.fromJson(reader)
                 7 -> {
                    licenseHandler =drmRegistrationInfoLicenseHandlerAdapter.fromJson(reader)
                    if (licenseHandler == null) {
                         throw Util.unexpectedNull("licenseHandler", "licenseHandler", reader)
                    }
                 }
                 -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Without skipValue the unknown key's value would be left unread and met by
                    // the next selectName in name position.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys that never appeared throw missingProperty here, after endObject, so the
        // whole object is consumed before the failure.
        return DrmRegistrationInfo(
            licenseUrl = licenseUrl ?: throw Util.missingProperty("licenseUrl", "licenseUrl",
                    reader),
            certificateUrl = certificateUrl,
            heartbeatUrl = heartbeatUrl,
            heartbeatInterval = heartbeatInterval,
            stopUrl = stopUrl,
            type = type,
            handler = handler,
            licenseHandler = licenseHandler ?: throw Util.missingProperty("licenseHandler",
                    "licenseHandler", reader)
      )
    }

    /**
     * Null optional fields still get a name; under Moshi's default of not serializing nulls, the
     * writer drops that name with its null value.
     */
    override fun toJson(writer: JsonWriter, value_: DrmRegistrationInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("licenseUrl")
        stringAdapter.toJson(writer, value_.licenseUrl)
        writer.name("certificateUrl")
        nullableStringAdapter.toJson(writer, value_.certificateUrl)
        writer.name("heartbeatUrl")
        nullableStringAdapter.toJson(writer, value_.heartbeatUrl)
        writer.name("heartbeatInterval")
        nullableIntAdapter.toJson(writer, value_.heartbeatInterval)
        writer.name("stopUrl")
        nullableStringAdapter.toJson(writer, value_.stopUrl)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("handler")
        nullableStringAdapter.toJson(writer, value_.handler)
        writer.name("licenseHandler")
        drmRegistrationInfoLicenseHandlerAdapter.toJson(writer, value_.licenseHandler)
        writer.endObject()
    }
}
