/*
 * Reads and writes a ContentActionArgument as a JSON object with "name" and "value" string keys,
 * both passed through one shared nullable string adapter from the supplied Moshi instance. Reading
 * accepts keys in any order, skips unknown keys and leaves missing ones null. Writing always emits
 * both keys in that fixed order.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ContentActionArgumentJsonAdapter(moshi: Moshi): JsonAdapter<ContentActionArgument>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun toString(): String = "GeneratedJsonAdapter(ContentActionArgument)"

  override fun fromJson(reader: JsonReader): ContentActionArgument {
    var name: String? = null
    var value: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index into options, so 0 is "name" and 1 is "value". A
      // repeated key overwrites the value read earlier.
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> value = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested object or array, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ContentActionArgument(
        name = name,
        value = value
    )
  }

  override fun toJson(writer: JsonWriter, value_: ContentActionArgument?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
