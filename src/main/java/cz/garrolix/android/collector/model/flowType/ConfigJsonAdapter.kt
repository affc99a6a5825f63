/*
 * Converts Config to and from JSON objects for Moshi, following the same pattern as the AppWatch
 * adapter. A name table maps keys to indices, values gather in locals, and unknown keys are
 * skipped. The object is built after the closing brace.
 */
package cz.garrolix.android.collector.model.flowType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConfigJsonAdapter(moshi: Moshi) : JsonAdapter<Config>() {
  /**
   * The index order here must match the branch numbers 0 to 3 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("config", "value", "old", "source")

  /**
   * One String adapter serves config, value and source; its name argument is only the first
   * property that uses it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "config")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "old")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Config").append(')') }

  /**
   * Example: {"config":"a","value":"b","source":"c"} yields old = null. Dropping source throws
   * once the object ends, and "value": null throws as soon as it is read.
   */
  override fun fromJson(reader: JsonReader): Config {
    var config: String? = null
    var value: String? = null
    var old: String? = null
    var source: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> config = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config", "config",
            reader)
        1 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        2 -> old = nullableStringAdapter.fromJson(reader)
        3 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
            "source", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Config(
        config = config ?: throw Util.missingProperty("config", "config", reader),
        value = value ?: throw Util.missingProperty("value__", "value", reader),
        old = old,
        source = source ?: throw Util.missingProperty("source", "source", reader)
    )
  }

  /**
   * Writes the four properties in a fixed order, and old goes through the nullable adapter so a
   * null old is accepted.
   */
  override fun toJson(writer: JsonWriter, value_: Config?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("config")
    stringAdapter.toJson(writer, value_.config)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("old")
    nullableStringAdapter.toJson(writer, value_.old)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.endObject()
  }
}
