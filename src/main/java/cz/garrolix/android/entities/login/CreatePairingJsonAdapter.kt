/*
 * Converts CreatePairing to and from JSON for Moshi, using the keys deviceId, password and email.
 * deviceId and password are required strings. email is the only property with a default, so it
 * alone owns a mask bit, bit 2, which comes from its position as the third parameter. fromJson
 * uses that bit to choose the plain constructor or the reflective defaults constructor, and toJson
 * writes all three keys back.
 */
package cz.garrolix.android.entities.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreatePairingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreatePairing>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "password", "email")

  /**
   * Serves both required strings; the name given here only appears in error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "email")

  @Volatile
  private var constructorRef: Constructor<CreatePairing>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("CreatePairing").append(')') }

  override fun fromJson(reader: JsonReader): CreatePairing {
    var deviceId: String? = null
    var password: String? = null
    var email: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws unexpectedNull at once, while an absent key throws
        // missingProperty only after endObject.
        0 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "deviceId", reader)
        1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
        2 -> {
          email = nullableStringAdapter.fromJson(reader)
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
    // Bit 2 belongs to the third parameter even though the two before it use no bits. Without
    // "email" the mask stays -1, so the plain constructor is skipped and the defaults constructor
    // applies email's default.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return CreatePairing(
          deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
          password = password ?: throw Util.missingProperty("password", "password", reader),
          email = email
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<CreatePairing> = this.constructorRef ?:
          CreatePairing::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Cached for later objects; it is volatile so other threads see the stored constructor.
          this.constructorRef = it }
      return localConstructor.newInstance(
          deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
          password ?: throw Util.missingProperty("password", "password", reader),
          email,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null value throws, so wrap the adapter with nullSafe when the CreatePairing itself may be
   * null.
   */
  override fun toJson(writer: JsonWriter, value_: CreatePairing?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.endObject()
  }
}
