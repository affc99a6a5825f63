/*
 * Converts ShoppingOrderStatus to and from a JSON object with keys order, orderItems and payLink,
 * delegating each value to a Moshi adapter fetched once at construction. fromJson accepts keys in
 * any order, skips unknown ones, and rejects explicit nulls or an absent order or payLink. A
 * bitmask records whether orderItems arrived, so a missing list falls back to the class's default
 * through a reflectively found constructor cached across calls. toJson always writes all three
 * keys.
 */
package cz.garrolix.android.entities.shopping

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * ShoppingOrderStatusJsonAdapter
 *
 * Json Adapter for Moshi
 */
class ShoppingOrderStatusJsonAdapter(moshi: Moshi) : JsonAdapter<ShoppingOrderStatus>() {
    /**
     * Each name's position is what selectName returns, matching branches 0 to 2 in fromJson;
     * unlisted names give -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("order", "orderItems", "payLink")

    private val shoppingOrderAdapter: JsonAdapter<ShoppingOrder?> =
        moshi.adapter(ShoppingOrder::class.java, emptySet(), "order")

    private val listOfShoppingOrderItemAdapter: JsonAdapter<List<ShoppingOrderItem?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                ShoppingOrderItem::class.java
            ), emptySet(), "orderItems"
        )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "payLink")

    @Volatile
    private var constructorRef: Constructor<ShoppingOrderStatus>? = null
    override fun toString(): String {
        return "GeneratedJsonAdapter(ShoppingOrderStatus)"
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ShoppingOrderStatus? {
        var order: ShoppingOrder? = null
        var orderItems: List<ShoppingOrderItem?>? = null
        var payLink: String? = null
        // Starting at -1 sets every bit; bit 1 (value 2) stays set while orderItems is absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(
                options
            )) {
                0 -> {
                    order = shoppingOrderAdapter.fromJson(reader)
                    if (order == null) {
                        throw Util.unexpectedNull("order", "order", reader)
                    }
                }

                1 -> {
                    orderItems = listOfShoppingOrderItemAdapter
                        .fromJson(reader)
                    if (orderItems == null) {
                        throw Util.unexpectedNull("orderItems", "orderItems", reader)
                    }
                    // -1 and -3 gives -3, clearing bit 1 to mark orderItems as supplied.
                    mask0 = mask0 and -3
                }

                2 -> {
                    payLink = stringAdapter.fromJson(reader)
                    if (payLink == null) {
                        throw Util.unexpectedNull("payLink", "payLink", reader)
                    }
                }

                -1 -> {
                    // Unknown keys are skipped together with their whole value, nested objects
                    // included, instead of failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -3 means orderItems was read, so the primary constructor is called directly without
        // reflection.
        if (mask0 == -3) {
            if (order == null) {
                throw Util.missingProperty("order", "order", reader)
            }
            if (payLink == null) {
                throw Util.missingProperty("payLink", "payLink", reader)
            }
            return ShoppingOrderStatus(order, orderItems as List<ShoppingOrderItem>, payLink)
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // Looks up the constructor that takes the three properties plus an Int mask and
                // Moshi's marker type, the form Kotlin uses to apply default arguments.
                localConstructor = ShoppingOrderStatus::class.java.getDeclaredConstructor(
                    ShoppingOrder::class.java, MutableList::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // With mask0 still -1 and orderItems null, the constructor uses its default for
            // orderItems; order is checked before payLink, so when both are missing the error
            // names order.
            return localConstructor!!.newInstance(
                order ?: throw Util.missingProperty(
                    "order",
                    "order",
                    reader
                ), orderItems, payLink ?: throw Util.missingProperty("payLink", "payLink", reader),
                mask0, null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ShoppingOrderStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order")
        shoppingOrderAdapter.toJson(writer, value_.order)
        writer.name("orderItems")
        listOfShoppingOrderItemAdapter.toJson(writer, value_.orderItems)
        writer.name("payLink")
        stringAdapter.toJson(writer, value_.payLink)
        writer.endObject()
    }
}
