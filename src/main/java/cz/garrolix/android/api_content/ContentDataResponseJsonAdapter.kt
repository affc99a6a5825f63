/*
 * Reads and writes ContentDataResponse as a JSON object whose only known key is data, and hands
 * the nested value to a Moshi adapter for ContentResponse. Reading skips every other key along
 * with its value, and writing always emits the data key.
 */
package cz.garrolix.android.api_content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ContentDataResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContentDataResponse>() {
  /**
   * selectName returns 0 when the name is data and -1 for any other name, which the when branches
   * in fromJson depend on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableContentResponseAdapter: JsonAdapter<ContentResponse?> =
      moshi.adapter(ContentResponse::class.java, emptySet(), "data")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ContentDataResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ContentDataResponse {
    // Stays null when the object has no data key, and a repeated key keeps the last value read.
    var data: ContentResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> data = this.nullableContentResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so an unknown key with a complex
          // value is passed over in one call.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ContentDataResponse(
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value_: ContentDataResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    // The nested adapter gets the value even when it is null, so the data key is written in every
    // case.
    this.nullableContentResponseAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
