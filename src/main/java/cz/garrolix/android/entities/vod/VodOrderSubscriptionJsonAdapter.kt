/*
 * Converts VodOrderSubscription to and from a JSON object with four keys, any of which may be
 * null. Reading hands each known key to a child adapter and records in a bitmask which keys
 * appeared. That mask then chooses between the plain constructor and a reflected default-argument
 * constructor, which is cached after its first lookup. Writing emits all four keys in a fixed
 * order.
 */
package cz.garrolix.android.entities.vod

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VodOrderSubscriptionJsonAdapter(
        moshi: Moshi
) : JsonAdapter<VodOrderSubscription>() {

    /**
     * Key order here fixes the indices returned by selectName, so it must match the when branches
     * in fromJson and the mask bits 0x1, 0x2, 0x4 and 0x8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("price", "duration",
            "priceListItem", "priceListItemName")

    private val nullableVodPriceAdapter: JsonAdapter<VodPrice?> =
            moshi.adapter(VodPrice::class.java, emptySet(), "price")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "duration")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "priceListItem")

    @Volatile
    private var constructorRef:
            Constructor<VodOrderSubscription>? = null

    override fun toString(): String = "GeneratedJsonAdapter(VodOrderSubscription)"

    override fun fromJson(reader: JsonReader): VodOrderSubscription {
        reader.beginObject()
        var price: VodPrice? = null
        var duration: String? = null
        var priceListItem: Int? = null
        var priceListItemName: String? = null
        // All bits start set and each key read clears its own bit, so a key sent as explicit JSON
        // null still counts as present and is not replaced by a default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    price = nullableVodPriceAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    duration = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    priceListItem = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    priceListItemName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                -1 -> {
                    // Unknown keys give -1 and are discarded, name and value; a repeated known key
                    // is read again and the last value wins.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The direct constructor runs only when all four low bits are cleared. With only price and
        // duration present the mask is 0xfffffffc, so the reflected path runs with bits 0x4 and
        // 0x8 still set; under Kotlin's default-argument convention, those set bits make the
        // constructor use defaults for priceListItem and priceListItemName.
        if (mask == 0xfffffff0.toInt()) {
            return VodOrderSubscription(
                    price,
                    duration,
                    priceListItem,
                    priceListItemName
            )
        }
        // Concurrent first calls may each look the constructor up, which only repeats the lookup
        // before one of them stores it.
        val localConstructor: Constructor<VodOrderSubscription> = this.constructorRef ?:
                VodOrderSubscription::class.java.getDeclaredConstructor(VodPrice::class.java,
                        String::class.java, java.lang.Integer::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        return localConstructor.newInstance(
                price,
                duration,
                priceListItem,
                priceListItemName,
                mask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: VodOrderSubscription?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("price")
        nullableVodPriceAdapter.toJson(writer, value_.price)
        writer.name("duration")
        nullableStringAdapter.toJson(writer, value_.duration)
        writer.name("priceListItem")
        nullableIntAdapter.toJson(writer, value_.priceListItem)
        writer.name("priceListItemName")
        nullableStringAdapter.toJson(writer, value_.priceListItemName)
        writer.endObject()
    }
}
