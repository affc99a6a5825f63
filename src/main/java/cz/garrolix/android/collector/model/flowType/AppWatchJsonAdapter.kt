/*
 * Converts AppWatch to and from JSON objects for Moshi. Four adapters are looked up once from the
 * Moshi instance and shared by all properties of matching type. fromJson matches each key against
 * a fixed name table by index and collects values into local variables. It skips unknown keys and
 * builds the object only after the closing brace. toJson emits all ten properties in one fixed
 * order.
 */
package cz.garrolix.android.collector.model.flowType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppWatchJsonAdapter(moshi: Moshi) : JsonAdapter<AppWatch>() {
  /**
   * The position of each name here is the index selectName returns, so it must stay in step with
   * the branch numbers in fromJson. Reordering one without the other assigns values to the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("action", "mode", "duration",
      "reportReason", "type", "content", "channelEvent", "channelEventStart", "position",
      "audioLanguage")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "action")

  /**
   * This adapter is looked up by the boxed Long type so null can pass through, unlike longAdapter,
   * which uses the primitive type for the required position.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "duration")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "position")

  /**
   * The capacity of 30 equals the length of the label produced.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("AppWatch").append(')') }

  /**
   * Worked case: {"type":"x","content":"y","position":5,"extra":1} sets type, content and
   * position, skips extra, and leaves every nullable field null. A key seen twice keeps its last
   * value.
   */
  override fun fromJson(reader: JsonReader): AppWatch {
    var action: String? = null
    var mode: String? = null
    var duration: Long? = null
    var reportReason: String? = null
    var type: String? = null
    var content: String? = null
    var channelEvent: String? = null
    var channelEventStart: Long? = null
    var position: Long? = null
    var audioLanguage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> action = nullableStringAdapter.fromJson(reader)
        1 -> mode = nullableStringAdapter.fromJson(reader)
        2 -> duration = nullableLongAdapter.fromJson(reader)
        3 -> reportReason = nullableStringAdapter.fromJson(reader)
        // An explicit JSON null for a required field throws here immediately, whereas an absent
        // key is caught only when the object is built below.
        4 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        5 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        6 -> channelEvent = nullableStringAdapter.fromJson(reader)
        7 -> channelEventStart = nullableLongAdapter.fromJson(reader)
        8 -> position = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)
        9 -> audioLanguage = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields still null at this point were never present in the object, so construction
    // fails with a missing-property error instead of producing a partial record.
    return AppWatch(
        action = action,
        mode = mode,
        duration = duration,
        reportReason = reportReason,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader),
        channelEvent = channelEvent,
        channelEventStart = channelEventStart,
        position = position ?: throw Util.missingProperty("position", "position", reader),
        audioLanguage = audioLanguage
    )
  }

  override fun toJson(writer: JsonWriter, value_: AppWatch?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    nullableStringAdapter.toJson(writer, value_.action)
    writer.name("mode")
    nullableStringAdapter.toJson(writer, value_.mode)
    writer.name("duration")
    nullableLongAdapter.toJson(writer, value_.duration)
    writer.name("reportReason")
    nullableStringAdapter.toJson(writer, value_.reportReason)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("channelEvent")
    nullableStringAdapter.toJson(writer, value_.channelEvent)
    writer.name("channelEventStart")
    nullableLongAdapter.toJson(writer, value_.channelEventStart)
    writer.name("position")
    longAdapter.toJson(writer, value_.position)
    writer.name("audioLanguage")
    nullableStringAdapter.toJson(writer, value_.audioLanguage)
    writer.endObject()
  }
}
