/*
 * Converts RegisterUser, a user object plus an optional device pairing, to and from JSON for
 * Moshi. Both nested values go through the adapters Moshi resolves for RegisterUser.User and
 * DevicePairing, so the rules of those adapters apply inside them. Only devicePairing has a
 * default, and it owns bit 1 of the mask.
 */
package cz.garrolix.android.entities.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegisterUserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RegisterUser>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user", "devicePairing")

  /**
   * A non-null adapter: when it returns null for a JSON null user, fromJson throws instead of
   * passing the null on.
   */
  private val userAdapter: JsonAdapter<RegisterUser.User> = moshi.adapter(RegisterUser.User::class.java, emptySet(),
      "user")

  private val nullableDevicePairingAdapter: JsonAdapter<DevicePairing?> = moshi.adapter(DevicePairing::class.java, emptySet(),
      "devicePairing")

  @Volatile
  private var constructorRef: Constructor<RegisterUser>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("RegisterUser").append(')') }

  override fun fromJson(reader: JsonReader): RegisterUser {
    var user: RegisterUser.User? = null
    var devicePairing: DevicePairing? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // user has no mask bit because it is required. An explicit null fails here, and an absent
        // key fails after endObject.
        0 -> user = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user", reader)
        1 -> {
          devicePairing = nullableDevicePairingAdapter.fromJson(reader)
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
    // For an object with only "user", bit 1 stays set, so the mask is -1 and the defaults
    // constructor fills in devicePairing. With "devicePairing":null the mask is 0xfffffffd and
    // null is passed in directly.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return RegisterUser(
          user = user ?: throw Util.missingProperty("user", "user", reader),
          devicePairing = devicePairing
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<RegisterUser> = this.constructorRef ?:
          RegisterUser::class.java.getDeclaredConstructor(RegisterUser.User::class.java, DevicePairing::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          user ?: throw Util.missingProperty("user", "user", reader),
          devicePairing,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * The devicePairing name is always given to the writer, with a null value when it is unset.
   */
  override fun toJson(writer: JsonWriter, value_: RegisterUser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    userAdapter.toJson(writer, value_.user)
    writer.name("devicePairing")
    nullableDevicePairingAdapter.toJson(writer, value_.devicePairing)
    writer.endObject()
  }
}
