/*
 * Maps between DeviceLoginResponse and a JSON object whose "PHPSESSID" string is held in the
 * sessionId property, using Moshi's String adapter in both directions.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceLoginResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceLoginResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("PHPSESSID")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sessionId")

    override fun toString(): String = StringBuilder(41).append("GeneratedJsonAdapter(DeviceLoginResponse)").toString()

    override fun fromJson(reader: JsonReader): DeviceLoginResponse {
        reader.beginObject()
        var sessionId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    sessionId = stringAdapter.fromJson(reader)
                    // Both error helpers get the property name and the JSON key, so a null value
                    // under "PHPSESSID" is reported against sessionId.
                    if (sessionId == null) {
                        throw Util.unexpectedNull("sessionId", "PHPSESSID", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Without a "PHPSESSID" key the session id stays null and missingProperty throws, since
        // this property has no default.
        return DeviceLoginResponse(sessionId = sessionId ?: throw Util.missingProperty("sessionId", "PHPSESSID", reader))
    }

    override fun toJson(writer: JsonWriter, value_: DeviceLoginResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Writing uses the JSON key rather than the property name, so the output has the same
        // shape that fromJson reads.
        writer.name("PHPSESSID")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.endObject()
    }
}
