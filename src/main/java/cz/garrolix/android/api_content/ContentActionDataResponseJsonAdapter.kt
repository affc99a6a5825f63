/*
 * Moshi adapter that reads and writes ContentActionDataResponse, handling only the data key and
 * delegating its value to the adapter Moshi supplies for ContentActionResponse.
 */
package cz.garrolix.android.api_content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ContentActionDataResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContentActionDataResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableContentActionResponseAdapter: JsonAdapter<ContentActionResponse?> =
      moshi.adapter(ContentActionResponse::class.java, emptySet(), "data")

  override fun toString(): String = "GeneratedJsonAdapter(${"ContentActionDataResponse"})"

  override fun fromJson(reader: JsonReader): ContentActionDataResponse {
    var data: ContentActionResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing or null data key leaves data null instead of failing; if the key repeats, the
        // last value wins.
        0 -> data = nullableContentActionResponseAdapter.fromJson(reader)
        -1 -> {
          // Any other key is skipped, including status, error and errorMsg from
          // ContentBaseResponse, so this adapter never fills those fields.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ContentActionDataResponse(
      data = data
    )
  }

  override fun toJson(writer: JsonWriter, value_: ContentActionDataResponse?) {
    if (value_ == null) {
      // Only a null top-level value is rejected; output always holds just the data key.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableContentActionResponseAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
