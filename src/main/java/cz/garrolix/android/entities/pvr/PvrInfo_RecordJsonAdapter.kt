/*
 * Converts Record to and from a JSON object with the keys id, events, enabled and ruleId. Reading
 * stores each known key into a nullable local, skips unknown keys, and builds the Record only
 * after the object closes. id, events and enabled must be present and non-null, while ruleId may
 * be null or absent. The enabled value goes through the Boolean adapter that Moshi resolves for
 * the AsBoolean qualifier, so its JSON form is set by that adapter.
 */
package cz.garrolix.android.entities.pvr

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.adapter.moshi.AsBoolean

class PvrInfo_RecordJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PvrInfo.Record>() {
  /**
   * The order of these names fixes the indexes selectName returns below: id 0, events 1, enabled
   * 2, ruleId 3, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "events", "enabled",
      "ruleId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "events")

  private val booleanAtAsBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, setOf(AsBoolean()), "enabled")

  /**
   * The boxed Long type lets this adapter accept JSON null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "ruleId")

  override fun toString(): String = "GeneratedJsonAdapter(PvrInfo.Record)"

  override fun fromJson(reader: JsonReader): PvrInfo.Record {
    var id: Long? = null
    var events: List<String>? = null
    var enabled: Boolean? = null
    var ruleId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for a required key fails here, while an absent key fails later with
        // missingProperty.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> events = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("events", "events", reader)
        2 -> enabled = booleanAtAsBooleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("enabled", "enabled", reader)
        // A null value and a missing key both leave ruleId as null.
        3 -> ruleId = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader positioned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the later value wins because the local is overwritten.
    return PvrInfo.Record(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        events = events ?: throw Util.missingProperty("events", "events", reader),
        enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
        ruleId = ruleId
    )
  }

  /**
   * Writes all four keys in a fixed order; whether a null ruleId shows up in the output depends on
   * the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: PvrInfo.Record?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("events")
    listOfStringAdapter.toJson(writer, value_.events)
    writer.name("enabled")
    booleanAtAsBooleanAdapter.toJson(writer, value_.enabled)
    writer.name("ruleId")
    nullableLongAdapter.toJson(writer, value_.ruleId)
    writer.endObject()
  }
}
