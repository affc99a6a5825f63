/*
 * Converts ActivatedServiceInfo to and from JSON with Moshi. Each field goes to an adapter that is
 * obtained once from the Moshi instance when this adapter is constructed. fromJson gathers the
 * eight known keys into locals, skips any other key and always calls the constructor directly; a
 * key that is absent leaves its value null. toJson writes all eight names in a fixed order. The
 * index of each key in options is what selectName returns, so the when branches in fromJson must
 * follow that list.
 */
package cz.garrolix.android.entities.userinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ActivatedServiceInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActivatedServiceInfo>() {
  /**
   * Key order defines the indices 0 to 7 used in fromJson; inserting a key shifts every index
   * after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "description", "duration", "channelsCount", "channelIds", "pvr", "timeshift")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableActivatedServiceInfoDurationAdapter: JsonAdapter<ActivatedServiceInfoDuration?> = moshi.adapter(ActivatedServiceInfoDuration::class.java, emptySet(),
      "duration")

  /**
   * Serves channelsCount, pvr and timeshift alike; javaObjectType requests the boxed Integer
   * adapter, so a JSON null is accepted and returned as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "channelsCount")

  /**
   * Built from a parameterized List<String> type, so each element goes through Moshi's String
   * adapter.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "channelIds")

  /**
   * The capacity 42 is the exact result length: 21 for "GeneratedJsonAdapter(", 20 for
   * "ActivatedServiceInfo" and 1 for ")".
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ActivatedServiceInfo").append(')') }

  override fun fromJson(reader: JsonReader): ActivatedServiceInfo {
    var name: String? = null
    var type: String? = null
    var description: String? = null
    var duration: ActivatedServiceInfoDuration? = null
    var channelsCount: Int? = null
    var channelIds: List<String>? = null
    var pvr: Int? = null
    var timeshift: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name that is not in the list.
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> type = nullableStringAdapter.fromJson(reader)
        2 -> description = nullableStringAdapter.fromJson(reader)
        3 -> duration = nullableActivatedServiceInfoDurationAdapter.fromJson(reader)
        4 -> channelsCount = nullableIntAdapter.fromJson(reader)
        5 -> channelIds = nullableListOfStringAdapter.fromJson(reader)
        6 -> pvr = nullableIntAdapter.fromJson(reader)
        7 -> timeshift = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping only the name would leave its value to be read as the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A duplicated key is not an error: each branch overwrites its local, so the last occurrence
    // wins.
    return ActivatedServiceInfo(
        name = name,
        type = type,
        description = description,
        duration = duration,
        channelsCount = channelsCount,
        channelIds = channelIds,
        pvr = pvr,
        timeshift = timeshift
    )
  }

  override fun toJson(writer: JsonWriter, value_: ActivatedServiceInfo?) {
    if (value_ == null) {
      // A null value is rejected here instead of being written as JSON null; wrapping the adapter
      // with nullSafe() handles nulls before this point.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All eight names are written every time; for a null field the adapter writes a JSON null, and
    // the writer's serializeNulls setting decides whether that pair is kept or dropped.
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("duration")
    nullableActivatedServiceInfoDurationAdapter.toJson(writer, value_.duration)
    writer.name("channelsCount")
    nullableIntAdapter.toJson(writer, value_.channelsCount)
    writer.name("channelIds")
    nullableListOfStringAdapter.toJson(writer, value_.channelIds)
    writer.name("pvr")
    nullableIntAdapter.toJson(writer, value_.pvr)
    writer.name("timeshift")
    nullableIntAdapter.toJson(writer, value_.timeshift)
    writer.endObject()
  }
}
