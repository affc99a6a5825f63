/*
 * Converts AppDebug to and from a JSON object through Moshi. fromJson matches each key against a
 * fixed options table and reads its value with either the non-null or the nullable string adapter.
 * It builds the object only after the whole JSON object has been consumed. toJson writes all four
 * keys in a fixed order, and it writes data even when that value is null. Both delegate adapters
 * are looked up once, from the Moshi instance passed to the constructor.
 */
package cz.garrolix.android.collector.model.flowType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AppDebugJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppDebug>() {
  /**
   * selectName returns the position of a key in this list, so this order must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("session", "type", "message",
      "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "session")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "data")

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("AppDebug").append(')') }

  public override fun fromJson(reader: JsonReader): AppDebug {
    var session: String? = null
    var type: String? = null
    var message: String? = null
    var data: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails immediately, and the error names the
        // field and the reader path.
        0 -> session = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("session", "session", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        // Both an explicit null and an absent key leave data null.
        3 -> data = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that never appeared in the object is reported here as a missing property.
    return AppDebug(
        session = session ?: throw Util.missingProperty("session", "session", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        data = data
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AppDebug?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("session")
    stringAdapter.toJson(writer, value_.session)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("data")
    nullableStringAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
