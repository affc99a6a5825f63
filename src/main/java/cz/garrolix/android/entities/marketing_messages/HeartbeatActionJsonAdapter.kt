/*
 * Reads and writes a HeartbeatAction as a JSON object with a required string "type" and an
 * optional "content" object. Unknown members are skipped. fromJson throws if "type" is absent or
 * null, while "content" may be absent or null and then stays null. Conversion of the content
 * itself is left to whatever adapter the Moshi instance supplies for HeartbeatContent.
 */
package cz.garrolix.android.entities.marketing_messages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HeartbeatActionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HeartbeatAction>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "content")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val nullableHeartbeatContentAdapter: JsonAdapter<HeartbeatContent?> = moshi.adapter(HeartbeatContent::class.java, emptySet(),
      "content")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("HeartbeatAction").append(')') }

  override fun fromJson(reader: JsonReader): HeartbeatAction {
    var type: String? = null
    var content: HeartbeatContent? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        // There is no null check here, so an explicit JSON null and a missing member both leave
        // content null.
        1 -> content = nullableHeartbeatContentAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HeartbeatAction(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        content = content
    )
  }

  override fun toJson(writer: JsonWriter, value_: HeartbeatAction?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    // content is always passed to the writer, as null when absent; whether the member then appears
    // depends on the writer's serializeNulls setting.
    writer.name("content")
    nullableHeartbeatContentAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
