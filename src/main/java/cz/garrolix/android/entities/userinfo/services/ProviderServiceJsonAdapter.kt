/*
 * Reads and writes ProviderService as a JSON object with the keys enabled, provider and url.
 * fromJson records in a bit mask which keys it met, then calls the plain constructor when all
 * three were present, or else the Kotlin default-argument constructor, so absent keys take the
 * data class defaults. toJson emits the three names in a fixed order.
 */
package cz.garrolix.android.entities.userinfo.services

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.adapter.moshi.AsBoolean
import java.lang.reflect.Constructor

class ProviderServiceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProviderService>() {
  /**
   * The index of each name is the branch selectName returns in fromJson and the bit cleared in
   * mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enabled", "provider", "url")

  private val booleanAtAsBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(AsBoolean()),
      "enabled")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "provider")

  /**
   * Looked up on first need and then reused; volatile so a constructor stored by one thread is
   * seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<ProviderService>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ProviderService").append(')') }

  override fun fromJson(reader: JsonReader): ProviderService {
    var enabled: Boolean? = false
    var provider: String? = null
    var url: String? = null
    // Every bit starts set, meaning use the default; each key found clears its own bit: enabled
    // bit 0, provider bit 1, url bit 2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for enabled throws rather than falling back to false; only an
          // absent key gets the default.
          enabled = booleanAtAsBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "enabled", reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          provider = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          url = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three keys present leaves the low three bits clear, giving 0xfffffff8. Example: only
    // provider sent gives -1 and not 2, that is 0xfffffffd, with bits 0 and 2 still set, so the
    // reflective path runs and enabled becomes false and url null.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return ProviderService(
          enabled = enabled as Boolean,
          provider = provider,
          url = url
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ProviderService> = this.constructorRef ?:
          ProviderService::class.java.getDeclaredConstructor(Boolean::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          enabled,
          provider,
          url,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ProviderService?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    booleanAtAsBooleanAdapter.toJson(writer, value_.enabled)
    writer.name("provider")
    nullableStringAdapter.toJson(writer, value_.provider)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
