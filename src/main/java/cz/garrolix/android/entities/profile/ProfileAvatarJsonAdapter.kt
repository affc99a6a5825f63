/*
 * Converts ProfileAvatar to and from a JSON object with a number "id" and a string "url". Both are
 * required and non-null, and unknown keys are skipped.
 */
package cz.garrolix.android.entities.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProfileAvatarJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProfileAvatar>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "url")

  /**
   * Value adapters come from the given Moshi instance, so its registered adapters for Long and
   * String apply.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ProfileAvatar").append(')') }

  /**
   * With no defaults there is no mask: an absent key fails after the object ends, and a JSON null
   * fails as soon as it is read.
   */
  override fun fromJson(reader: JsonReader): ProfileAvatar {
    var id: Long? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"id":3}, url is still null and this throws for "url".
    return ProfileAvatar(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  /**
   * Writes id then url, and rejects a null value_.
   */
  override fun toJson(writer: JsonWriter, value_: ProfileAvatar?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
