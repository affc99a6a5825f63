/*
 * Converts ShoppingOrderItem objects to and from JSON objects with the keys id, name, quantity,
 * sumPrice, type and service. Each key is handled by a delegate adapter that is fetched from the
 * Moshi instance once, at construction, and kept in a field. fromJson streams the object into
 * nullable locals and builds the item only after the closing brace. id, name, quantity and type
 * cause an error when they are null or absent, while sumPrice and service may be null or missing.
 * toJson writes all six names in a fixed order.
 */
package cz.garrolix.android.entities.shopping

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShoppingOrderItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShoppingOrderItem>() {
    /**
     * selectName returns the index of a matched key in this list, so the order here must match the
     * when branches 0 to 5 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "quantity",
            "sumPrice", "type", "service")

    /**
     * Long::class.java is the primitive long type, while service below uses the boxed
     * javaObjectType so that it can hold null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "quantity")

    /**
     * Price is requested as a nullable adapter because sumPrice is the only object-valued property
     * that may be null.
     */
    private val nullablePriceAdapter: JsonAdapter<Price?> = moshi.adapter(Price::class.java,
            emptySet(), "sumPrice")

    private val typeAdapter: JsonAdapter<ShoppingOrderItem.Type> =
            moshi.adapter(ShoppingOrderItem.Type::class.java, emptySet(), "type")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "service")

    /**
     * The capacity 39 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 17 for "ShoppingOrderItem" and 1 for ")".
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ShoppingOrderItem").append(')')
    }

    override fun fromJson(reader: JsonReader): ShoppingOrderItem {
        var id: Long? = null
        var name: String? = null
        var quantity: Double? = null
        var sumPrice: Price? = null
        var type: ShoppingOrderItem.Type? = null
        var service: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is assigned twice, so the later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                2 -> {
                    quantity = doubleAdapter.fromJson(reader)
                    if (quantity == null) {
                        throw Util.unexpectedNull("quantity", "quantity", reader)
                    }
                }
                // A JSON null here, or no sumPrice key at all, leaves sumPrice null without
                // raising an error.
                3 -> sumPrice = nullablePriceAdapter.fromJson(reader)
                4 -> {
                    type = typeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                5 -> service = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, so that the next hasNext and
                    // selectName call starts at the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required properties are checked only after endObject, so an absent id is reported once
        // the whole object has been read.
        return ShoppingOrderItem(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
            sumPrice = sumPrice,
            type = type ?: throw Util.missingProperty("type", "type", reader),
            service = service
        )
    }

    override fun toJson(writer: JsonWriter, value_: ShoppingOrderItem?) {
        // The value is never written as JSON null here; a null item fails immediately with this
        // message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in the same order as the options list, and the nullable properties
        // are passed through even when their value is null.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("quantity")
        doubleAdapter.toJson(writer, value_.quantity)
        writer.name("sumPrice")
        nullablePriceAdapter.toJson(writer, value_.sumPrice)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("service")
        nullableLongAdapter.toJson(writer, value_.service)
        writer.endObject()
    }
}
