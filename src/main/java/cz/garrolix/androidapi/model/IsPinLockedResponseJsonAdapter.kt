/*
 * Serializes IsPinLockedResponse as a JSON object with one "pinLocked" key, read into and written
 * from the isLocked property. Both directions go through the Boolean adapter Moshi resolves for
 * the AsBoolean qualifier, so the flag's JSON form is whatever that qualified adapter reads and
 * writes.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import cz.garrolix.android.entities.adapter.moshi.AsBoolean

class IsPinLockedResponseJsonAdapter(moshi: Moshi) : JsonAdapter<IsPinLockedResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pinLocked")
    /**
     * Because an annotation is passed, Moshi's built-in Boolean adapter does not serve this
     * lookup, and construction fails unless an adapter for AsBoolean is registered.
     */
    private val booleanAtAsBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(AsBoolean()), "isLocked")

    override fun toString(): String = StringBuilder(41).append("GeneratedJsonAdapter(IsPinLockedResponse)").toString()

    override fun fromJson(reader: JsonReader): IsPinLockedResponse {
        reader.beginObject()
        // A nullable Boolean lets a missing key be told apart from a false value.
        var isLocked: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isLocked = booleanAtAsBooleanAdapter.fromJson(reader)
                    if (isLocked == null) {
                        throw Util.unexpectedNull("isLocked", "pinLocked", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Without a "pinLocked" key isLocked stays null and missingProperty throws; there is no
        // default to fall back on.
        return IsPinLockedResponse(isLocked ?: throw Util.missingProperty("isLocked", "pinLocked", reader))
    }

    override fun toJson(writer: JsonWriter, value_: IsPinLockedResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pinLocked")
        // Writing uses the same qualified adapter and the JSON key pinLocked, not the property
        // name.
        booleanAtAsBooleanAdapter.toJson(writer, value_.isLocked)
        writer.endObject()
    }
}
