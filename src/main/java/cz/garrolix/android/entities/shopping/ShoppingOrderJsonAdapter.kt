/*
 * Reads and writes ShoppingOrder JSON objects with the keys id, canEdit, canCancel, recurrence and
 * price. The delegate adapters for long, boolean, nullable string and nullable Price are looked up
 * from Moshi when this adapter is constructed. fromJson fills nullable locals while streaming the
 * object and builds the order after the object ends. It rejects a null or missing id, canEdit or
 * canCancel, while recurrence and price default to null. toJson emits the five keys in a fixed
 * order and refuses a null order.
 */
package cz.garrolix.android.entities.shopping

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShoppingOrderJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShoppingOrder>() {
    /**
     * The position of each key is the number that selectName returns, which the when branches 0 to
     * 4 rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "canEdit",
            "canCancel", "recurrence", "price")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "id")

    /**
     * This one boolean adapter serves both canEdit and canCancel.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "canEdit")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "recurrence")

    private val nullablePriceAdapter: JsonAdapter<Price?> = moshi.adapter(Price::class.java,
            emptySet(), "price")

    /**
     * The capacity 35 equals 21 characters for the prefix, 13 for "ShoppingOrder" and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ShoppingOrder").append(')')
    }

    override fun fromJson(reader: JsonReader): ShoppingOrder {
        var id: Long? = null
        var canEdit: Boolean? = null
        var canCancel: Boolean? = null
        var recurrence: String? = null
        var price: Price? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For a key that is not in options, selectName returns -1 without consuming the name.
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    canEdit = booleanAdapter.fromJson(reader)
                    if (canEdit == null) {
                        throw Util.unexpectedNull("canEdit", "canEdit", reader)
                    }
                }
                2 -> {
                    canCancel = booleanAdapter.fromJson(reader)
                    if (canCancel == null) {
                        throw Util.unexpectedNull("canCancel", "canCancel", reader)
                    }
                }
                // recurrence and price accept JSON null and stay null if their key never appears.
                3 -> recurrence = nullableStringAdapter.fromJson(reader)
                4 -> price = nullablePriceAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The skipped value may be an entire nested object or array, and skipValue
                    // consumes all of it.
                    reader.skipValue()
                }
            }
        }
        // Construction waits until the object is closed, so a missing required flag is detected
        // only after every key has been seen.
        reader.endObject()
        return ShoppingOrder(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            canEdit = canEdit ?: throw Util.missingProperty("canEdit", "canEdit", reader),
            canCancel = canCancel ?: throw Util.missingProperty("canCancel", "canCancel", reader),
            recurrence = recurrence,
            price = price
        )
    }

    override fun toJson(writer: JsonWriter, value_: ShoppingOrder?) {
        // Nullable orders must go through a null-safe wrapper instead of reaching this method.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The booleans are written through the same adapter that reads them.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("canEdit")
        booleanAdapter.toJson(writer, value_.canEdit)
        writer.name("canCancel")
        booleanAdapter.toJson(writer, value_.canCancel)
        writer.name("recurrence")
        nullableStringAdapter.toJson(writer, value_.recurrence)
        writer.name("price")
        nullablePriceAdapter.toJson(writer, value_.price)
        writer.endObject()
    }
}
