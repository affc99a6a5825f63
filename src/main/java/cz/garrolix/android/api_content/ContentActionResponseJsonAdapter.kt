/*
 * Moshi adapter for ContentActionResponse that requires a non-null doAction field and delegates
 * its reading and writing to the adapter Moshi supplies for ContentDoAction.
 */
package cz.garrolix.android.api_content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.content.ContentDoAction

class ContentActionResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContentActionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("doAction")

  private val contentDoActionAdapter: JsonAdapter<ContentDoAction> =
      moshi.adapter(ContentDoAction::class.java, emptySet(), "doAction")

  override fun toString(): String = "GeneratedJsonAdapter(${"ContentActionResponse"})"

  override fun fromJson(reader: JsonReader): ContentActionResponse {
    var doAction: ContentDoAction? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for doAction throws at once through Util.unexpectedNull, which
          // reports the JSON path.
          doAction = contentDoActionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("doAction",
              "doAction", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping unknown keys keeps the reader in step, so extra server fields do not break
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ContentActionResponse(
      doAction = doAction ?: throw Util.missingProperty("doAction", "doAction", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ContentActionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("doAction")
    contentDoActionAdapter.toJson(writer, value_.doAction)
    writer.endObject()
  }
}
