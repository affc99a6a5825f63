/*
 * Converts ShoppingItem to and from JSON. id and name are required and non-null. description and
 * price accept null or absence, and packages accepts absence but not null. Each of the three
 * defaulted keys clears its own bit in a mask. The mask chooses between the direct constructor and
 * a reflective defaults constructor cached after first use, so absent keys take ShoppingItem's own
 * defaults.
 */
package cz.garrolix.android.entities.shopping

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShoppingItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShoppingItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description", "price", "packages")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * A separate nullable adapter lets description accept a JSON null, unlike name.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "description")

  private val nullablePriceAdapter: JsonAdapter<Price?> = moshi.adapter(Price::class.java, emptySet(),
      "price")

  /**
   * Uses a parameterized List<ShoppingItemChannelPackage> type, so each element is parsed by the
   * package adapter.
   */
  private val listOfShoppingItemChannelPackageAdapter: JsonAdapter<List<ShoppingItemChannelPackage>> = moshi.adapter(Types.newParameterizedType(List::class.java, ShoppingItemChannelPackage::class.java), emptySet(),
      "packages")

  @Volatile
  private var constructorRef: Constructor<ShoppingItem>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ShoppingItem").append(')') }

  override fun fromJson(reader: JsonReader): ShoppingItem {
    var id: Long? = null
    var name: String? = null
    var description: String? = null
    var price: Price? = null
    var packages: List<ShoppingItemChannelPackage>? = null
    // Bits 2, 3 and 4 stand for description, price and packages. id and name have no defaults, and
    // their bits are never changed.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> {
          description = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          price = nullablePriceAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // packages may be absent, but a JSON null throws, so when bit 4 is cleared the list is
          // never null.
          packages = listOfShoppingItemChannelPackageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packages", "packages", reader)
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
    // 0xffffffe3 is -1 with bits 2, 3 and 4 cleared. For example, a body without price gives
    // 0xffffffeb and takes the reflective branch.
    if (mask0 == 0xffffffe3.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return ShoppingItem(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          description = description,
          price = price,
          packages = packages as List<ShoppingItemChannelPackage>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ShoppingItem> = this.constructorRef ?:
          ShoppingItem::class.java.getDeclaredConstructor(Long::class.java, String::class.java, String::class.java, Price::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // id and name are checked before the call. Absent optional keys arrive as null with their
      // bits still set, so the constructor replaces them with defaults such as emptyList() for
      // packages.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          description,
          price,
          packages,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ShoppingItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the fixed constructor order, whatever order they were read in.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("price")
    nullablePriceAdapter.toJson(writer, value_.price)
    writer.name("packages")
    listOfShoppingItemChannelPackageAdapter.toJson(writer, value_.packages)
    writer.endObject()
  }
}
