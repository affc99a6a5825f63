/*
 * Converts ShoppingItemChannelPackage to and from JSON: a required name string and a channels
 * object whose values are ShoppingItemChannel. The channels object is parsed by a nested Moshi map
 * adapter. If channels is omitted, a bit mask makes the class's own default apply through the
 * reflective defaults constructor. An explicit null for channels throws.
 */
package cz.garrolix.android.entities.shopping

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShoppingItemChannelPackageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShoppingItemChannelPackage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "channels")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Built from a parameterized Map<String, ShoppingItemChannel> type, so each value is read with
   * the channel adapter.
   */
  private val mapOfStringShoppingItemChannelAdapter: JsonAdapter<Map<String, ShoppingItemChannel>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, ShoppingItemChannel::class.java), emptySet(),
      "channels")

  @Volatile
  private var constructorRef: Constructor<ShoppingItemChannelPackage>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ShoppingItemChannelPackage").append(')') }

  override fun fromJson(reader: JsonReader): ShoppingItemChannelPackage {
    var name: String? = null
    var channels: Map<String, ShoppingItemChannel>? = null
    // Only bit 1, for channels, is ever cleared. name has no default, so its bit is never
    // consulted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> {
          // A present channels key turns the mask from -1 into 0xfffffffd, and a repeated key
          // keeps the last map.
          channels = mapOfStringShoppingItemChannelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channels", "channels", reader)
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
    // Bit 1 is cleared only after a non-null channels map was read, so the cast below always
    // succeeds.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return ShoppingItemChannelPackage(
          name = name ?: throw Util.missingProperty("name", "name", reader),
          channels = channels as Map<String, ShoppingItemChannel>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ShoppingItemChannelPackage> = this.constructorRef ?:
          ShoppingItemChannelPackage::class.java.getDeclaredConstructor(String::class.java, Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Here channels is null and bit 1 is still set, so the constructor substitutes its default.
      // A missing name still throws first.
      return localConstructor.newInstance(
          name ?: throw Util.missingProperty("name", "name", reader),
          channels,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ShoppingItemChannelPackage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("channels")
    mapOfStringShoppingItemChannelAdapter.toJson(writer, value_.channels)
    writer.endObject()
  }
}
