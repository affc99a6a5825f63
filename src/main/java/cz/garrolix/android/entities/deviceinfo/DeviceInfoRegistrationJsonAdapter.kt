/*
 * Reads and writes DeviceInfoRegistration with the optional string keys url and description.
 * fromJson records in a bit mask which keys appeared, so that a missing key gets the data class
 * default. When both keys appear, it calls the constructor directly. Otherwise it uses Kotlin's
 * defaults constructor, which is looked up by reflection once and cached.
 */
package cz.garrolix.android.entities.deviceinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceInfoRegistrationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceInfoRegistration>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "description")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "url")

  /**
   * Volatile, so a constructor looked up on one thread is seen by the others; two threads may both
   * look it up, which only repeats the same work.
   */
  @Volatile
  private var constructorRef: Constructor<DeviceInfoRegistration>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DeviceInfoRegistration").append(')') }

  override fun fromJson(reader: JsonReader): DeviceInfoRegistration {
    var url: String? = null
    var description: String? = null
    // All bits start set; bit 0 stands for url and bit 1 for description, and each bit is cleared
    // when its key is read, even if the value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          url = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          description = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared; for example, {"url":"x"} clears only bit 0,
    // giving 0xfffffffe, so the reflective path fills in the default for description.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return DeviceInfoRegistration(
          url = url,
          description = description
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<DeviceInfoRegistration> = this.constructorRef ?:
          DeviceInfoRegistration::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The defaults constructor uses the default for each parameter whose bit is still set in the
      // mask passed before the marker; the marker itself is passed as null.
      return localConstructor.newInstance(
          url,
          description,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DeviceInfoRegistration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
