/*
 * Converts a WebLoginToken to and from a JSON object with two string members, "token" and "url".
 * fromJson collects both into locals while walking the object and skips unknown names. It builds
 * the token only after endObject, so a missing or null member throws an exception and no partial
 * token is returned.
 */
package cz.garrolix.android.entities.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WebLoginTokenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WebLoginToken>() {
  /**
   * Positions in this list are the indices selectName returns, so 0 is "token" and 1 is "url".
   * Reordering it means changing the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("WebLoginToken").append(')') }

  override fun fromJson(reader: JsonReader): WebLoginToken {
    var token: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WebLoginToken(
        token = token ?: throw Util.missingProperty("token", "token", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WebLoginToken?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
