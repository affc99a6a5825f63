/*
 * Converts StreamError values to and from JSON objects with six keys: five are read as nullable
 * strings and "position" as a nullable long. Reading matches each key against a shared options
 * table by index, leaves absent or null keys as null, and skips keys it does not know. Writing
 * emits all six keys in a fixed order and writes null fields as JSON null.
 */
package cz.garrolix.android.collector.model.flowType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StreamErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StreamError>() {
  /**
   * The index of each name here must match the branch numbers in fromJson, because selectName
   * returns that index, or -1 when no name matches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type",
      "mode",
      "content",
      "channelEvent",
      "errorCode",
      "position")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "type")

  /**
   * Asking for the boxed Long type gives an adapter that accepts and writes JSON null instead of
   * failing on it.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
      emptySet(), "position")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("StreamError").append(')')
    }

  override fun fromJson(reader: JsonReader): StreamError {
    var type: String? = null
    var mode: String? = null
    var content: String? = null
    var channelEvent: String? = null
    var errorCode: String? = null
    var position: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = nullableStringAdapter.fromJson(reader)
        1 -> mode = nullableStringAdapter.fromJson(reader)
        2 -> content = nullableStringAdapter.fromJson(reader)
        3 -> channelEvent = nullableStringAdapter.fromJson(reader)
        4 -> errorCode = nullableStringAdapter.fromJson(reader)
        5 -> position = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // An unknown key must have both its name and its value consumed so the loop stays
          // aligned. For example, {"extra":1,"mode":"x"} gives mode "x" and leaves every other
          // field null.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key never seen stays null, so an empty object {} gives a StreamError with all six fields
    // null.
    return StreamError(
      type = type,
      mode = mode,
      content = content,
      channelEvent = channelEvent,
      errorCode = errorCode,
      position = position
    )
  }

  override fun toJson(writer: JsonWriter, value_: StreamError?) {
    // The field values may be null, but the object itself may not.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("mode")
    nullableStringAdapter.toJson(writer, value_.mode)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("channelEvent")
    nullableStringAdapter.toJson(writer, value_.channelEvent)
    writer.name("errorCode")
    nullableStringAdapter.toJson(writer, value_.errorCode)
    writer.name("position")
    nullableLongAdapter.toJson(writer, value_.position)
    writer.endObject()
  }
}
