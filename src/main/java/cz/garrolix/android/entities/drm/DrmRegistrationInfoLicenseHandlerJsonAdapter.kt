/*
 * Converts a DrmRegistrationInfoLicenseHandler to and from a JSON object whose two string keys are
 * both required. One non-null string adapter serves both fields, and fromJson rejects a JSON null
 * at the key and an absent key after the object closes.
 */
package cz.garrolix.android.entities.drm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DrmRegistrationInfoLicenseHandlerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DrmRegistrationInfoLicenseHandler>() {
  /**
   * Index 0 is requestEncoding and 1 is responseEncoding, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestEncoding",
      "responseEncoding")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestEncoding")

  /**
   * Capacity 55 is the exact length: 21 prefix characters, 33 of type name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(55) { append("GeneratedJsonAdapter(").append("DrmRegistrationInfoLicenseHandler").append(')') }

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): DrmRegistrationInfoLicenseHandler {
    reader.beginObject()
    var requestEncoding: String? = null
    var responseEncoding: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          requestEncoding = stringAdapter.fromJson(reader)
          if (requestEncoding == null) {
             throw Util.unexpectedNull("requestEncoding", "requestEncoding", reader)
          }
        }
        // A repeated key overwrites the earlier value, and a null in a repeat still throws.
        1 -> {
          responseEncoding = stringAdapter.fromJson(reader)
          if (responseEncoding == null) {
             throw Util.unexpectedNull("responseEncoding", "responseEncoding", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed name and value together so extra server fields do not break
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If both keys are absent, only requestEncoding is reported, since its check runs first and
    // throws.
    return DrmRegistrationInfoLicenseHandler(
        requestEncoding = requestEncoding ?: throw Util.missingProperty("requestEncoding",
            "requestEncoding", reader),
        responseEncoding = responseEncoding ?: throw Util.missingProperty("responseEncoding",
            "responseEncoding", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DrmRegistrationInfoLicenseHandler?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestEncoding")
    stringAdapter.toJson(writer, value_.requestEncoding)
    writer.name("responseEncoding")
    stringAdapter.toJson(writer, value_.responseEncoding)
    writer.endObject()
  }
}
