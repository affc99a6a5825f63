/*
 * Converts ContentAdultRating to and from a JSON object keyed "title", "description", "age" and
 * "icon". Both text fields share one string adapter, and age uses a boxed Int adapter. The icon is
 * handed to whatever adapter Moshi provides for ContentPicture. fromJson collects values in
 * locals, ignores key order and unknown keys, and builds the data class once the object ends.
 * toJson writes all four keys in fixed order.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ContentAdultRatingJsonAdapter(moshi: Moshi) : JsonAdapter<ContentAdultRating>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "age",
      "icon")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * Boxed Int, so a JSON null maps to null. A fractional number like 12.5 fails with a
   * JsonDataException instead of being truncated.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "age")

  private val nullableContentPictureAdapter: JsonAdapter<ContentPicture?> =
      moshi.adapter(ContentPicture::class.java, emptySet(), "icon")

  override fun toString(): String = "GeneratedJsonAdapter(ContentAdultRating)"

  override fun fromJson(reader: JsonReader): ContentAdultRating {
    var title: String? = null
    var description: String? = null
    var age: Int? = null
    var icon: ContentPicture? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> description = nullableStringAdapter.fromJson(reader)
        2 -> age = nullableIntAdapter.fromJson(reader)
        3 -> icon = nullableContentPictureAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject expects the loop to have consumed every key. Only then is the result built, with
    // absent keys left null.
    reader.endObject()
    return ContentAdultRating(
        title = title,
        description = description,
        age = age,
        icon = icon
    )
  }

  override fun toJson(writer: JsonWriter, value_: ContentAdultRating?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("age")
    nullableIntAdapter.toJson(writer, value_.age)
    writer.name("icon")
    nullableContentPictureAdapter.toJson(writer, value_.icon)
    writer.endObject()
  }
}
