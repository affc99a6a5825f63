/*
 * Reads and writes Time as JSON through Moshi. time and zone are required and fail on both JSON
 * null and absence. timestamp and location accept null and, when absent, take the defaults of Time
 * through its reflective defaults constructor. fromJson records in a bit mask which of those two
 * keys were read, and it uses the direct constructor only when both were.
 */
package cz.garrolix.android.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

class TimeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Time>() {
  /**
   * Indexes 0 to 3, in this order, match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("time", "timestamp", "zone", "location")

  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java, emptySet(),
      "time")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zone")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "location")

  @Volatile
  private var constructorRef: Constructor<Time>? = null

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Time").append(')') }

  override fun fromJson(reader: JsonReader): Time {
    var time: DateTime? = null
    var timestamp: Long? = null
    var zone: String? = null
    var location: String? = null
    // Only bits 1 and 3 are ever cleared, for timestamp and location. The required keys need no
    // bit because they have no default to fall back on.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for time throws here, while a missing time is caught only after the object
        // ends.
        0 -> time = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
        1 -> {
          timestamp = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> zone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zone", "zone", reader)
        3 -> {
          location = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: reading both optional keys clears bits 1 and 3, turning 0xffffffff into 0xfffffff5.
    // With only timestamp read the mask stays 0xfffffffd, the reflective branch runs and location
    // takes its default.
    if (mask0 == 0xfffffff5.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return Time(
          time = time ?: throw Util.missingProperty("time", "time", reader),
          timestamp = timestamp,
          zone = zone ?: throw Util.missingProperty("zone", "zone", reader),
          location = location
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Time> = this.constructorRef ?:
          Time::class.java.getDeclaredConstructor(DateTime::class.java, Long::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The required values are checked again on this path, so a missing time or zone throws
      // before the constructor is invoked.
      return localConstructor.newInstance(
          time ?: throw Util.missingProperty("time", "time", reader),
          timestamp,
          zone ?: throw Util.missingProperty("zone", "zone", reader),
          location,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes the four keys in options order, each through the same adapter fromJson reads it with.
   */
  override fun toJson(writer: JsonWriter, value_: Time?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    dateTimeAdapter.toJson(writer, value_.time)
    writer.name("timestamp")
    nullableLongAdapter.toJson(writer, value_.timestamp)
    writer.name("zone")
    stringAdapter.toJson(writer, value_.zone)
    writer.name("location")
    nullableStringAdapter.toJson(writer, value_.location)
    writer.endObject()
  }
}
