/*
 * Converts ProfileType to and from a JSON object. "id" and "name" are required strings. "default",
 * "pinLock" and "enableChannelPicker" are flags read through the AsBoolean-qualified Boolean
 * adapter. Each flag that is read clears its bit in mask0. When all three appear, the plain
 * constructor is used; otherwise the reflective defaults constructor applies false to the missing
 * ones.
 */
package cz.garrolix.android.entities.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.adapter.moshi.AsBoolean
import java.lang.reflect.Constructor

class ProfileTypeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProfileType>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "default", "pinLock", "enableChannelPicker")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * One qualified adapter serves all three flags, and which values count as true is decided by the
   * AsBoolean adapter registered with Moshi.
   */
  private val booleanAtAsBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(AsBoolean()),
      "isDefault")

  /**
   * Reflective constructor, looked up the first time an object lacks a flag and reused after that.
   */
  @Volatile
  private var constructorRef: Constructor<ProfileType>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ProfileType").append(')') }

  override fun fromJson(reader: JsonReader): ProfileType {
    var id: String? = null
    var name: String? = null
    // These false starting values never decide the result. On the direct path every flag was read,
    // and on the reflective path the constructor replaces each flag whose bit is still set.
    var isDefault: Boolean? = false
    var pinLock: Boolean? = false
    var enableChannelPicker: Boolean? = false
    // Bits 2, 3 and 4 stand for default, pinLock and enableChannelPicker, matching their
    // constructor positions.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> {
          // The error names both the property isDefault and the JSON key default.
          isDefault = booleanAtAsBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDefault", "default", reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          pinLock = booleanAtAsBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinLock", "pinLock", reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          enableChannelPicker = booleanAtAsBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enableChannelPicker", "enableChannelPicker", reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe3 is -1 with bits 2 to 4 cleared. {"id":"kid","name":"Kid","default":true} clears
    // only bit 2 and leaves 0xfffffffb, so pinLock and enableChannelPicker become false through
    // the reflective branch.
    if (mask0 == 0xffffffe3.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return ProfileType(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          isDefault = isDefault as Boolean,
          pinLock = pinLock as Boolean,
          enableChannelPicker = enableChannelPicker as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ProfileType> = this.constructorRef ?:
          ProfileType::class.java.getDeclaredConstructor(String::class.java, String::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // id and name are checked here as well, so a missing required key fails on either branch.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          isDefault,
          pinLock,
          enableChannelPicker,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Always writes all five keys, with the flags going through the same qualified adapter.
   */
  override fun toJson(writer: JsonWriter, value_: ProfileType?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("default")
    booleanAtAsBooleanAdapter.toJson(writer, value_.isDefault)
    writer.name("pinLock")
    booleanAtAsBooleanAdapter.toJson(writer, value_.pinLock)
    writer.name("enableChannelPicker")
    booleanAtAsBooleanAdapter.toJson(writer, value_.enableChannelPicker)
    writer.endObject()
  }
}
