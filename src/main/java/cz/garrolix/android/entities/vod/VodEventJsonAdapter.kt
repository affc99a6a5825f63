/*
 * Reads and writes VodEvent as a JSON object with the keys id, duration, name and audio. fromJson
 * notes in a bit mask which keys it met, then uses the plain constructor when all four were
 * present, or else the Kotlin default-argument constructor, found by reflection and cached in
 * constructorRef, so absent keys keep the data class defaults; unknown keys are skipped.
 */
package cz.garrolix.android.entities.vod

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VodEventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VodEvent>() {
  /**
   * The index of each name is the branch number below and the mask bit it clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "duration", "name", "audio")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "duration")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<VodEvent>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("VodEvent").append(')') }

  override fun fromJson(reader: JsonReader): VodEvent {
    // Starts at 0 but only reaches the object when bit 0 is clear; on the reflective path with bit
    // 0 set the constructor's own default is used.
    var id: Int? = 0
    var duration: Int? = null
    var name: String? = null
    var audio: String? = null
    // Every bit starts set, meaning use the default: id clears bit 0, duration bit 1, name bit 2,
    // audio bit 3.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null id throws unexpectedNull; only a missing id falls back to 0.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          duration = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          name = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          audio = nullableStringAdapter.fromJson(reader)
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
    // All four keys present gives 0xfffffff0. Example: only id and audio sent leaves 0xfffffff6,
    // bits 1 and 2 set, so the reflective path runs and duration and name default to null.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return VodEvent(
          id = id as Int,
          duration = duration,
          name = name,
          audio = audio
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<VodEvent> = this.constructorRef ?:
          VodEvent::class.java.getDeclaredConstructor(Int::class.java, Int::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          id,
          duration,
          name,
          audio,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: VodEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("duration")
    nullableIntAdapter.toJson(writer, value_.duration)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("audio")
    nullableStringAdapter.toJson(writer, value_.audio)
    writer.endObject()
  }
}
