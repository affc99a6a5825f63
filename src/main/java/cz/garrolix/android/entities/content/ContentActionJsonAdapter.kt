/*
 * Converts ContentAction to and from a JSON object with "title", "type", "arguments" and
 * "validTo". Each field goes through a nullable adapter obtained once from Moshi at construction.
 * Each list element is handled by the adapter Moshi resolves for ContentActionArgument. Reading
 * accepts keys in any order, skips unknown ones and leaves absent fields null. Writing emits all
 * four keys in the order listed.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ContentActionJsonAdapter(moshi: Moshi) : JsonAdapter<ContentAction>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "type", "arguments",
      "validTo")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val nullableActionTypeAdapter: JsonAdapter<ActionType?> =
      moshi.adapter(ActionType::class.java, emptySet(), "type")

  /**
   * The parameterized List type makes Moshi decode items as ContentActionArgument rather than as
   * untyped maps.
   */
  private val nullableListOfContentActionArgumentAdapter:
      JsonAdapter<List<ContentActionArgument>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ContentActionArgument::class.java),
          emptySet(), "arguments")

  /**
   * javaObjectType asks for boxed Double, so a JSON null can become a Kotlin null. An integer such
   * as 1700000000 is read as 1.7E9.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "validTo")

  override fun toString(): String = "GeneratedJsonAdapter(ContentAction)"

  override fun fromJson(reader: JsonReader): ContentAction {
    var title: String? = null
    var type: ActionType? = null
    var arguments: List<ContentActionArgument>? = null
    var validTo: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> type = nullableActionTypeAdapter.fromJson(reader)
        2 -> arguments = nullableListOfContentActionArgumentAdapter.fromJson(reader)
        3 -> validTo = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ContentAction(
        title = title,
        type = type,
        arguments = arguments,
        validTo = validTo
    )
  }

  /**
   * value_ must be non-null; callers holding a nullable ContentAction need the nullSafe() wrapper
   * named in the exception.
   */
  override fun toJson(writer: JsonWriter, value_: ContentAction?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("type")
    nullableActionTypeAdapter.toJson(writer, value_.type)
    writer.name("arguments")
    nullableListOfContentActionArgumentAdapter.toJson(writer, value_.arguments)
    writer.name("validTo")
    nullableDoubleAdapter.toJson(writer, value_.validTo)
    writer.endObject()
  }
}
