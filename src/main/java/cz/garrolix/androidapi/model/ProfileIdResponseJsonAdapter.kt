/*
 * Reads and writes ProfileIdResponse as a JSON object with one required numeric key, "profile",
 * decoded as a Long. Unknown keys are skipped. A null or absent "profile" throws, so every
 * constructed response holds a value. toJson rejects a null response instead of writing JSON null.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProfileIdResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProfileIdResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("profile")

  /**
   * Moshi's Long adapter rejects numbers that don't fit exactly in a Long, so input such as 1.5
   * fails here instead of being rounded.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "profile")

  override fun toString(): String = "GeneratedJsonAdapter(ProfileIdResponse)"

  override fun fromJson(reader: JsonReader): ProfileIdResponse {
    var _reader: JsonReader = reader
    var profile: Long? = null
    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        0 -> profile = longAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("profile", "profile", _reader)
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    return ProfileIdResponse(
      profile = profile ?: throw Util.missingProperty("profile", "profile", _reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProfileIdResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("profile")
    longAdapter.toJson(writer, value_.profile)
    writer.endObject()
  }
}
