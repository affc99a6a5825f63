/*
 * Reads and writes RecordEventResponse as a JSON object carrying a single required "recordId"
 * string. fromJson loops over the object's keys, stores "recordId" from the String adapter and
 * skips all other keys. It throws when that value is null or the key never appears. toJson writes
 * the same single key and requires a non-null response.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RecordEventResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecordEventResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("recordId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "recordId")

  override fun toString(): String = "GeneratedJsonAdapter(RecordEventResponse)"

  override fun fromJson(reader: JsonReader): RecordEventResponse {
    var _reader: JsonReader = reader
    var recordId: String? = null
    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        0 -> recordId = stringAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("recordId",
            "recordId", _reader)
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          // The value is skipped after its name so the reader stays aligned on the next key,
          // whatever nested object or array the unknown key holds.
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    return RecordEventResponse(
      recordId = recordId ?: throw Util.missingProperty("recordId", "recordId", _reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RecordEventResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("recordId")
    stringAdapter.toJson(writer, value_.recordId)
    writer.endObject()
  }
}
