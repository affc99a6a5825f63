/*
 * Converts Price to and from JSON. price and currency are required non-null strings, while
 * vatPercent may be null or missing. A missing vatPercent is tracked in a bit mask so that Price's
 * own default applies. When every defaulted key is present, the constructor is called directly;
 * otherwise a reflective defaults constructor is looked up once and cached for later parses.
 */
package cz.garrolix.android.entities.shopping

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PriceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Price>() {
  private val options: JsonReader.Options = JsonReader.Options.of("price", "vatPercent", "currency")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "price")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "vatPercent")

  @Volatile
  private var constructorRef: Constructor<Price>? = null

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Price").append(')') }

  override fun fromJson(reader: JsonReader): Price {
    var price: String? = null
    var vatPercent: Int? = null
    var currency: String? = null
    // Every bit starts set, and a set bit means the matching parameter takes its default. Only bit
    // 1, for vatPercent, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> price = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
        1 -> {
          // An explicit JSON null is kept as null and still clears the bit, so it counts as
          // present.
          vatPercent = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency", "currency", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"price":"99","vatPercent":21,"currency":"EUR"} leaves the mask at 0xfffffffd
    // and takes this branch. Without vatPercent the mask stays -1.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return Price(
          price = price ?: throw Util.missingProperty("price", "price", reader),
          vatPercent = vatPercent,
          currency = currency ?: throw Util.missingProperty("currency", "currency", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Price> = this.constructorRef ?:
          Price::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          price ?: throw Util.missingProperty("price", "price", reader),
          vatPercent,
          currency ?: throw Util.missingProperty("currency", "currency", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Price?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("price")
    stringAdapter.toJson(writer, value_.price)
    writer.name("vatPercent")
    nullableIntAdapter.toJson(writer, value_.vatPercent)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.endObject()
  }
}
