/*
 * Reads and writes AllowedService as a JSON object with the string keys name, type and
 * description, all three required. fromJson walks the object once, matching each key by its
 * position in options, and builds the object after endObject. toJson writes the same three keys in
 * a fixed order.
 */
package cz.garrolix.android.entities.deviceinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AllowedServiceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AllowedService>() {
  /**
   * selectName returns the position in this list, and the when in fromJson depends on it, so
   * reordering the list means changing both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "description")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AllowedService").append(')') }

  override fun fromJson(reader: JsonReader): AllowedService {
    var name: String? = null
    var type: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is an error here, separate from a missing key; when a key repeats,
        // the last value wins.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key is skipped along with its value, so extra server fields do not stop
          // reading.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared throws missingProperty only after the whole object has been
    // consumed.
    return AllowedService(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        description = description ?: throw Util.missingProperty("description", "description", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AllowedService?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
