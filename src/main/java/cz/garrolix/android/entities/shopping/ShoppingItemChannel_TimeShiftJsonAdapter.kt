/*
 * Converts ShoppingItemChannel.TimeShift to and from JSON. Both keys are optional, and each
 * present key clears its bit in a mask. The direct constructor is used only when both keys were
 * present; otherwise a cached reflective defaults constructor fills in the missing ones. When
 * given, available must be a non-null boolean, while duration accepts null.
 */
package cz.garrolix.android.entities.shopping

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShoppingItemChannel_TimeShiftJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShoppingItemChannel.TimeShift>() {
  private val options: JsonReader.Options = JsonReader.Options.of("available", "duration")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "available")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "duration")

  @Volatile
  private var constructorRef: Constructor<ShoppingItemChannel.TimeShift>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ShoppingItemChannel.TimeShift").append(')') }

  override fun fromJson(reader: JsonReader): ShoppingItemChannel.TimeShift {
    // Starts as false rather than null, so the reflective call never receives null for the Boolean
    // parameter. The mask bit decides whether this value is used.
    var available: Boolean? = false
    var duration: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Bit 0 tracks available. For example, if only available is present, the mask ends at
          // 0xfffffffe.
          available = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("available", "available", reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null duration is accepted and still clears bit 1, so it counts as given.
          duration = nullableIntAdapter.fromJson(reader)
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
    // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both keys were present.
    // {"available":true} alone gives 0xfffffffe and goes to the reflective branch.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return ShoppingItemChannel.TimeShift(
          available = available as Boolean,
          duration = duration
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ShoppingItemChannel.TimeShift> = this.constructorRef ?:
          ShoppingItemChannel.TimeShift::class.java.getDeclaredConstructor(Boolean::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Missing keys keep their bits set, so the constructor uses the class defaults for them
      // instead of the local values passed in.
      return localConstructor.newInstance(
          available,
          duration,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ShoppingItemChannel.TimeShift?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("available")
    booleanAdapter.toJson(writer, value_.available)
    writer.name("duration")
    nullableIntAdapter.toJson(writer, value_.duration)
    writer.endObject()
  }
}
