/*
 * Converts StartPairing to and from JSON for Moshi. Four keys are required: deviceId, password and
 * pairingPin as strings, and "expires" as a DateTime stored in the property expireTime.
 * pairingMethods and qrUrl are optional and have defaults. fromJson clears mask bit 4 or 5 when
 * the matching optional key is read and picks the constructor from the mask. toJson writes all six
 * keys back under their JSON names.
 */
package cz.garrolix.android.entities.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

class StartPairingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StartPairing>() {
  /**
   * These are JSON names, not property names: index 3 is "expires", and the indices must match the
   * when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "password", "pairingPin", "expires", "pairingMethods", "qrUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceId")

  /**
   * DateTime conversion comes from whatever adapter the Moshi instance has registered for it; the
   * "expireTime" label only feeds error messages.
   */
  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java, emptySet(),
      "expireTime")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "pairingMethods")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "qrUrl")

  @Volatile
  private var constructorRef: Constructor<StartPairing>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("StartPairing").append(')') }

  override fun fromJson(reader: JsonReader): StartPairing {
    var deviceId: String? = null
    var password: String? = null
    var pairingPin: String? = null
    var expireTime: DateTime? = null
    var pairingMethods: List<String>? = null
    var qrUrl: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "deviceId", reader)
        1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
        2 -> pairingPin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pairingPin", "pairingPin", reader)
        // Errors carry both names, the property expireTime and the JSON key expires.
        3 -> expireTime = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expireTime", "expires", reader)
        4 -> {
          // Unlike the four required keys, an explicit null is accepted here and still counts as
          // present for the mask.
          pairingMethods = nullableListOfStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          qrUrl = nullableStringAdapter.fromJson(reader)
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
    // Bits 4 and 5 belong to the fifth and sixth parameters, and 0xffffffcf has just those two
    // bits cleared. A response without qrUrl ends with 0xffffffef, so it misses this branch and
    // the defaults constructor gives qrUrl its declared default.
    if (mask0 == 0xffffffcf.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return StartPairing(
          deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
          password = password ?: throw Util.missingProperty("password", "password", reader),
          pairingPin = pairingPin ?: throw Util.missingProperty("pairingPin", "pairingPin", reader),
          expireTime = expireTime ?: throw Util.missingProperty("expireTime", "expires", reader),
          pairingMethods = pairingMethods,
          qrUrl = qrUrl
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<StartPairing> = this.constructorRef ?:
          StartPairing::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, DateTime::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Only the first object that lacks an optional key pays for the reflective lookup.
          this.constructorRef = it }
      // The required values are checked again here, so a missing one also fails on this path.
      return localConstructor.newInstance(
          deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
          password ?: throw Util.missingProperty("password", "password", reader),
          pairingPin ?: throw Util.missingProperty("pairingPin", "pairingPin", reader),
          expireTime ?: throw Util.missingProperty("expireTime", "expires", reader),
          pairingMethods,
          qrUrl,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes "expires" for expireTime, so output read back by fromJson lands in the same property.
   */
  override fun toJson(writer: JsonWriter, value_: StartPairing?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("pairingPin")
    stringAdapter.toJson(writer, value_.pairingPin)
    writer.name("expires")
    dateTimeAdapter.toJson(writer, value_.expireTime)
    writer.name("pairingMethods")
    nullableListOfStringAdapter.toJson(writer, value_.pairingMethods)
    writer.name("qrUrl")
    nullableStringAdapter.toJson(writer, value_.qrUrl)
    writer.endObject()
  }
}
