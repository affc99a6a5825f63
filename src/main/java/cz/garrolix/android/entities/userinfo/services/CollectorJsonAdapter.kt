/*
 * Converts Collector to and from JSON. fromJson reads up to six keys, clearing bit n of mask0 for
 * key n of options. It throws if "enabled" is present but null, since that property is a non-null
 * Boolean. When all six keys appeared, it calls the constructor directly. Otherwise it calls the
 * synthetic defaults constructor by reflection, cached in constructorRef, so each missing key
 * takes its declared default. toJson writes every field, sending enabled through the same
 * qualified adapter.
 */
package cz.garrolix.android.entities.userinfo.services

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.adapter.moshi.AsBoolean
import java.lang.reflect.Constructor

class CollectorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Collector>() {
  private val options: JsonReader.Options = JsonReader.Options.of("enabled", "httpEndpoint", "httpsEndpoint", "app", "clientId", "secret")

  /**
   * Requesting Boolean with the AsBoolean qualifier makes Moshi return the adapter registered for
   * that annotation instead of its plain Boolean adapter; it is used for both reading and writing.
   */
  private val booleanAtAsBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(AsBoolean()),
      "enabled")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "httpEndpoint")

  @Volatile
  private var constructorRef: Constructor<Collector>? = null

  /**
   * 31 = 21 for "GeneratedJsonAdapter(" + 9 for "Collector" + 1 for ")".
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Collector").append(')') }

  override fun fromJson(reader: JsonReader): Collector {
    // Starts as false so the local is never null when passed on; if "enabled" is absent, bit 0
    // stays set and the defaults constructor uses the declared default instead.
    var enabled: Boolean? = false
    var httpEndpoint: String? = null
    var httpsEndpoint: String? = null
    var app: String? = null
    var clientId: String? = null
    var secret: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here is rejected by Util.unexpectedNull, which reports the property name,
          // the JSON name and the reader's path.
          enabled = booleanAtAsBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "enabled", reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          httpEndpoint = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          httpsEndpoint = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          app = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          clientId = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          secret = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has the low six bits cleared, one per key. Example: {"app":"x","secret":"y"}
    // clears bits 3 and 5, giving 0xffffffd7, so the reflective path runs and enabled and the
    // other three strings take their defaults.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return Collector(
          enabled = enabled as Boolean,
          httpEndpoint = httpEndpoint,
          httpsEndpoint = httpsEndpoint,
          app = app,
          clientId = clientId,
          secret = secret
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Collector> = this.constructorRef ?:
          Collector::class.java.getDeclaredConstructor(Boolean::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          enabled,
          httpEndpoint,
          httpsEndpoint,
          app,
          clientId,
          secret,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null value is rejected instead of being written, so callers needing nulls must wrap this
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: Collector?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    booleanAtAsBooleanAdapter.toJson(writer, value_.enabled)
    writer.name("httpEndpoint")
    nullableStringAdapter.toJson(writer, value_.httpEndpoint)
    writer.name("httpsEndpoint")
    nullableStringAdapter.toJson(writer, value_.httpsEndpoint)
    writer.name("app")
    nullableStringAdapter.toJson(writer, value_.app)
    writer.name("clientId")
    nullableStringAdapter.toJson(writer, value_.clientId)
    writer.name("secret")
    nullableStringAdapter.toJson(writer, value_.secret)
    writer.endObject()
  }
}
