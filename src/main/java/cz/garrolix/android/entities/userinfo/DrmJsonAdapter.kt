/*
 * Converts Drm to and from JSON. fromJson reads only the "type" key and marks it seen by clearing
 * bit 0 of mask0. It calls the constructor directly when the key appeared. When it did not, it
 * uses the reflective defaults constructor, which is cached in constructorRef. toJson always
 * writes the single "type" name.
 */
package cz.garrolix.android.entities.userinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DrmJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Drm>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "type")

  @Volatile
  private var constructorRef: Constructor<Drm>? = null

  /**
   * 25 = 21 for "GeneratedJsonAdapter(" + 3 for "Drm" + 1 for ")".
   */
  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Drm").append(')') }

  override fun fromJson(reader: JsonReader): Drm {
    var type: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With one defaulted parameter, 0xfffffffe (bit 0 cleared) means "type" was seen, even as an
    // explicit null. An object such as {} leaves mask0 at -1 and takes the reflective path, where
    // type gets its default.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return Drm(
          type = type
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Drm> = this.constructorRef ?:
          Drm::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The lookup runs only while constructorRef is null; later calls reuse the cached
          // Constructor.
          this.constructorRef = it }
      return localConstructor.newInstance(
          type,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Drm?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
