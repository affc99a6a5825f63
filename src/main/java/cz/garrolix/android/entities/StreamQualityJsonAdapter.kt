/*
 * Reads and writes StreamQuality as JSON through Moshi. All three properties are required.
 * fromJson rejects a JSON null as soon as it is read and a missing key once the object ends, so
 * there are no defaults and the constructor is called directly. The JSON key allowed maps to the
 * isAllowed property.
 */
package cz.garrolix.android.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.adapter.moshi.AsBoolean

class StreamQualityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StreamQuality>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "allowed")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Looked up with the AsBoolean qualifier, so allowed is read and written by the adapter
   * registered for that qualifier, not by the plain Boolean adapter.
   */
  private val booleanAtAsBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(AsBoolean()),
      "isAllowed")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("StreamQuality").append(')') }

  override fun fromJson(reader: JsonReader): StreamQuality {
    var id: String? = null
    var name: String? = null
    var isAllowed: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        // A null here throws at once, while a missing key is only detected after endObject.
        2 -> isAllowed = booleanAtAsBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAllowed", "allowed", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each error names both the property and its JSON key, for example isAllowed and allowed, so
    // the message points at the right field.
    return StreamQuality(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        isAllowed = isAllowed ?: throw Util.missingProperty("isAllowed", "allowed", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StreamQuality?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("allowed")
    booleanAtAsBooleanAdapter.toJson(writer, value_.isAllowed)
    writer.endObject()
  }
}
