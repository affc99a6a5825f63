/*
 * Reads and writes IsPinValidResponse as a JSON object with one required "valid" key. fromJson
 * walks the object's names, decodes "valid" through the AsBoolean-qualified Boolean adapter and
 * skips any other key. A JSON null or an absent key throws instead of falling back to a default.
 * toJson writes that single key through the same adapter, so both directions use the same
 * qualifier.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import cz.garrolix.android.entities.adapter.moshi.AsBoolean

class IsPinValidResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IsPinValidResponse>() {
  /**
   * selectName returns index 0 of this table for "valid" and -1 for any name not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("valid")

  private val booleanAtAsBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, setOf(AsBoolean()), "valid")

  override fun toString(): String = "GeneratedJsonAdapter(IsPinValidResponse)"

  override fun fromJson(reader: JsonReader): IsPinValidResponse {
    var _reader: JsonReader = reader
    var valid: Boolean? = null
    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        0 -> valid = booleanAtAsBooleanAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("valid",
            "valid", _reader)
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    return IsPinValidResponse(
      valid = valid ?: throw Util.missingProperty("valid", "valid", _reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: IsPinValidResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("valid")
    booleanAtAsBooleanAdapter.toJson(writer, value_.valid)
    writer.endObject()
  }
}
