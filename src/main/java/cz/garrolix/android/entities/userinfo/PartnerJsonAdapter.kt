/*
 * Converts Partner to and from JSON. fromJson reads "id" and "name", clears bit 0 or bit 1 of
 * mask0 for each key it sees, and skips unknown keys. It builds Partner directly when both keys
 * were seen. If either is missing, it goes through the reflective defaults constructor, which is
 * cached in constructorRef. toJson writes both names in key order.
 */
package cz.garrolix.android.entities.userinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PartnerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Partner>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<Partner>? = null

  /**
   * 29 = 21 for "GeneratedJsonAdapter(" + 7 for "Partner" + 1 for ")".
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Partner").append(')') }

  override fun fromJson(reader: JsonReader): Partner {
    var id: Long? = null
    var name: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit, so it yields a null id through the direct
          // path instead of the default.
          id = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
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
    // 0xfffffffc has bits 0 and 1 cleared. Example: {"id":5} gives 0xfffffffe, so the reflective
    // path runs with bit 1 still set and name takes its default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return Partner(
          id = id,
          name = name
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Partner> = this.constructorRef ?:
          Partner::class.java.getDeclaredConstructor(Long::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask tells the defaults constructor which arguments to replace with declared defaults;
      // the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id,
          name,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Partner?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
