/*
 * Reads and writes a TranslationBulk as a JSON object with a required "phrases" map of string to
 * string and an optional "language" object. Each value is handed to an adapter taken from the
 * Moshi instance when the adapter is built.
 */
package cz.garrolix.android.common.translations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TranslationBulkJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TranslationBulk>() {
  /**
   * selectName returns the position of the matching name in this list: 0 for phrases, 1 for
   * language, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("phrases", "language")

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(),
      "phrases")

  private val nullableTranslationLanguageAdapter: JsonAdapter<TranslationLanguage?> = moshi.adapter(TranslationLanguage::class.java, emptySet(),
      "language")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TranslationBulk").append(')') }

  override fun fromJson(reader: JsonReader): TranslationBulk {
    var phrases: Map<String, String>? = null
    var language: TranslationLanguage? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for phrases fails at once. A missing phrases key is only detected
        // after the whole object has been read.
        0 -> phrases = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phrases", "phrases", reader)
        // language may be null or absent, and in both cases it stays null.
        1 -> language = nullableTranslationLanguageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears more than once, the last value wins, because each read overwrites the local
    // variable.
    return TranslationBulk(
        phrases = phrases ?: throw Util.missingProperty("phrases", "phrases", reader),
        language = language
    )
  }

  override fun toJson(writer: JsonWriter, value_: TranslationBulk?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phrases")
    mapOfStringStringAdapter.toJson(writer, value_.phrases)
    writer.name("language")
    nullableTranslationLanguageAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
