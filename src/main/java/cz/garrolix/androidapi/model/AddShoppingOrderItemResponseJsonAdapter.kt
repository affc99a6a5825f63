/*
 * Converts AddShoppingOrderItemResponse to and from a JSON object with one field, orderItemId.
 * When reading, the adapter walks the object's names and matches each against a prebuilt option
 * table. A matching value is decoded through Moshi's primitive Long adapter, and every other name
 * is skipped along with its value. When writing, it emits that single field through the same
 * adapter. A null orderItemId throws unexpectedNull, and a missing one throws missingProperty, so
 * no default id is ever made up.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("RedundantVisibilityModifier", "CanBeParameter", "GrazieInspection", "SpellCheckingInspection")
public class AddShoppingOrderItemResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AddShoppingOrderItemResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("orderItemId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!,
      emptySet(), "orderItemId")

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("AddShoppingOrderItemResponse").append(')') }

  public override fun fromJson(reader: JsonReader): AddShoppingOrderItemResponse {
    var orderItemId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName yields 0 for orderItemId and -1 for any other name; if the key repeats, the
      // last value read wins.
      when (reader.selectName(options)) {
        0 -> orderItemId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderItemId",
            "orderItemId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AddShoppingOrderItemResponse(
        orderItemId = orderItemId ?: throw Util.missingProperty("orderItemId", "orderItemId",
        reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AddShoppingOrderItemResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderItemId")
    longAdapter.toJson(writer, value_.orderItemId)
    writer.endObject()
  }
}
