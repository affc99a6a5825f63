/*
 * Reads and writes ProfileFull as {"info": ...} and hands the inner object to the Profile adapter
 * that Moshi supplies.
 */
package cz.garrolix.android.entities.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProfileFullJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProfileFull>() {
  private val options: JsonReader.Options = JsonReader.Options.of("info")

  /**
   * Any failure inside the profile object propagates out of this adapter's calls.
   */
  private val profileAdapter: JsonAdapter<Profile> = moshi.adapter(Profile::class.java, emptySet(),
      "info")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ProfileFull").append(')') }

  /**
   * Extra top-level keys are skipped, so only "info" shapes the result.
   */
  override fun fromJson(reader: JsonReader): ProfileFull {
    var info: Profile? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null "info" fails at once, and an absent one fails after endObject.
        0 -> info = profileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("info", "info", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProfileFull(
        info = info ?: throw Util.missingProperty("info", "info", reader)
    )
  }

  /**
   * Rejects a null value_, then writes info through the same Profile adapter.
   */
  override fun toJson(writer: JsonWriter, value_: ProfileFull?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("info")
    profileAdapter.toJson(writer, value_.info)
    writer.endObject()
  }
}
