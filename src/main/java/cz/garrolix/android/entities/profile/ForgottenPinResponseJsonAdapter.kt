/*
 * Converts ForgottenPinResponse to and from a JSON object with keys "title", "message" and
 * "contact", each a nullable string, and ignores unknown keys. Each key that is read clears its
 * own bit in mask0. The plain constructor runs only when all three keys were present; otherwise
 * the cached reflective defaults constructor fills in the absent ones.
 */
package cz.garrolix.android.entities.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ForgottenPinResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ForgottenPinResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "message", "contact")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Reflective constructor, looked up once and then reused.
   */
  @Volatile
  private var constructorRef: Constructor<ForgottenPinResponse>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ForgottenPinResponse").append(')') }

  override fun fromJson(reader: JsonReader): ForgottenPinResponse {
    var title: String? = null
    var message: String? = null
    var contact: String? = null
    // Bits 0, 1 and 2 stand for title, message and contact.
    var mask0 = -1
    reader.beginObject()
    // Keys may come in any order or repeat, and a repeated key overwrites the earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is accepted and still counts as present.
          title = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          contact = nullableStringAdapter.fromJson(reader)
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
    // 0xfffffff8 is -1 with bits 0 to 2 cleared. For {"message":"Sent to %s"} only bit 1 is
    // cleared, so mask0 is 0xfffffffd, and the reflective branch gives title and contact their
    // null defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return ForgottenPinResponse(
          title = title,
          message = message,
          contact = contact
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ForgottenPinResponse> = this.constructorRef ?:
          ForgottenPinResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          title,
          message,
          contact,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes all three keys in a fixed order and rejects a null value_.
   */
  override fun toJson(writer: JsonWriter, value_: ForgottenPinResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("contact")
    nullableStringAdapter.toJson(writer, value_.contact)
    writer.endObject()
  }
}
