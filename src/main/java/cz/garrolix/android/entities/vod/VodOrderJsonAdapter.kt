/*
 * Reads and writes VodOrder as a JSON object with the keys type and subscriptions. fromJson tracks
 * in a bit mask which keys appeared and calls the plain constructor only when both did; otherwise
 * it uses the Kotlin default-argument constructor, found by reflection and cached in
 * constructorRef, so a missing key takes the data class default.
 */
package cz.garrolix.android.entities.vod

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VodOrderJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VodOrder>() {
  /**
   * Index 0 is type and 1 is subscriptions, matching the when branches and the mask bits they
   * clear.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "subscriptions")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val listOfVodOrderSubscriptionAdapter: JsonAdapter<List<VodOrderSubscription>> = moshi.adapter(Types.newParameterizedType(List::class.java, VodOrderSubscription::class.java), emptySet(),
      "subscriptions")

  @Volatile
  private var constructorRef: Constructor<VodOrder>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("VodOrder").append(')') }

  override fun fromJson(reader: JsonReader): VodOrder {
    var type: String? = null
    var subscriptions: List<VodOrderSubscription>? = null
    // Every bit starts set, meaning use the default; type clears bit 0 and subscriptions bit 1.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit null for subscriptions throws; only a missing key falls back to the empty
          // list.
          subscriptions = listOfVodOrderSubscriptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriptions", "subscriptions", reader)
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
    // Both keys present gives 0xfffffffc. Example: only type sent leaves 0xfffffffe, bit 1 set, so
    // the reflective constructor runs and subscriptions becomes an empty list.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return VodOrder(
          type = type,
          subscriptions = subscriptions as List<VodOrderSubscription>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<VodOrder> = this.constructorRef ?:
          VodOrder::class.java.getDeclaredConstructor(String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          type,
          subscriptions,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: VodOrder?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("subscriptions")
    listOfVodOrderSubscriptionAdapter.toJson(writer, value_.subscriptions)
    writer.endObject()
  }
}
