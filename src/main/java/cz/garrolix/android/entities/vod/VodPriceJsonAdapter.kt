/*
 * Reads and writes VodPrice as a JSON object with the keys price, vatPercent and currency, all
 * required and non-null. Parsing collects each known key into a nullable local, then builds
 * VodPrice once the object closes, failing if any key was null or absent. Writing emits the three
 * keys in a fixed order.
 */
package cz.garrolix.android.entities.vod

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VodPriceJsonAdapter(
        moshi: Moshi
) : JsonAdapter<VodPrice>() {

    private val options: JsonReader.Options = JsonReader.Options.of("price", "vatPercent",
            "currency")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "price")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "vatPercent")

    override fun toString(): String = "GeneratedJsonAdapter(VodPrice)"

    override fun fromJson(reader: JsonReader): VodPrice {
        reader.beginObject()
        var price: String? = null
        var vatPercent: Int? = null
        var currency: String? = null
        while (reader.hasNext()) {
            // selectName gives the index of the key in options, or -1 for any other key, which is
            // then skipped together with its value.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails at once through Util.unexpectedNull, naming the
                    // property, rather than waiting until the object ends.
                    price = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
                            "price", reader)
                }
                1 -> {
                    vatPercent = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "vatPercent", "vatPercent", reader)
                }
                2 -> {
                    currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "currency", "currency", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared is still null here and fails through Util.missingProperty.
        // Because every property is required, no bitmask or reflected constructor is needed.
        return VodPrice(
                price = price ?: throw Util.missingProperty("price", "price", reader),
                vatPercent = vatPercent ?: throw Util.missingProperty("vatPercent", "vatPercent",
                        reader),
                currency = currency ?: throw Util.missingProperty("currency", "currency", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VodPrice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("price")
        stringAdapter.toJson(writer, value_.price)
        writer.name("vatPercent")
        intAdapter.toJson(writer, value_.vatPercent)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.endObject()
    }
}
