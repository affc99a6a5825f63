/*
 * Reads and writes TranslationBody as a JSON object with one field, "phrases", a list of strings
 * handled by a Moshi list adapter. Reading skips unknown fields and throws when "phrases" is null
 * or absent, while writing refuses a null body.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TranslationBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TranslationBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("phrases")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "phrases")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TranslationBody").append(')') }

  override fun fromJson(reader: JsonReader): TranslationBody {
    var phrases: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "phrases" and -1 for any other name.
      when (reader.selectName(options)) {
        // A JSON null for "phrases" throws at once rather than at the end check.
        0 -> phrases = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phrases", "phrases", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without the field, such as {}, throws here.
    return TranslationBody(
        phrases = phrases ?: throw Util.missingProperty("phrases", "phrases", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TranslationBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phrases")
    listOfStringAdapter.toJson(writer, value_.phrases)
    writer.endObject()
  }
}
