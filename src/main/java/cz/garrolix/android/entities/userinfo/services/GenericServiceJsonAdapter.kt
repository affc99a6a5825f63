/*
 * Converts GenericService to and from JSON. fromJson reads only "enabled", through the adapter
 * Moshi supplies for the AsBoolean qualifier, and rejects a JSON null for it. It marks the key as
 * present by clearing bit 0 of mask0. With the key present, it calls the constructor directly.
 * With the key absent, as in {}, it uses the reflective defaults constructor cached in
 * constructorRef, so enabled gets its default of false.
 */
package cz.garrolix.android.entities.userinfo.services

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.adapter.moshi.AsBoolean
import java.lang.reflect.Constructor

class GenericServiceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GenericService>() {
  private val options: JsonReader.Options = JsonReader.Options.of("enabled")

  private val booleanAtAsBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(AsBoolean()),
      "enabled")

  @Volatile
  private var constructorRef: Constructor<GenericService>? = null

  /**
   * 36 = 21 for "GeneratedJsonAdapter(" + 14 for "GenericService" + 1 for ")".
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("GenericService").append(')') }

  override fun fromJson(reader: JsonReader): GenericService {
    // Keeps the local non-null; the defaults constructor disregards this value while bit 0 of the
    // mask is still set.
    var enabled: Boolean? = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          enabled = booleanAtAsBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "enabled", reader)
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
    // 0xfffffffe means "enabled" was read; mask0 stays -1 for an object with no known keys.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return GenericService(
          enabled = enabled as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<GenericService> = this.constructorRef ?:
          GenericService::class.java.getDeclaredConstructor(Boolean::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          enabled,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GenericService?) {
    // A null value is rejected instead of being written as JSON null; wrapping the adapter with
    // nullSafe() handles nulls before this point.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    booleanAtAsBooleanAdapter.toJson(writer, value_.enabled)
    writer.endObject()
  }
}
