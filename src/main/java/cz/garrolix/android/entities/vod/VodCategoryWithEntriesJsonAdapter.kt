/*
 * Reads and writes VodCategoryWithEntries as a JSON object holding a category and a list of
 * entries, handing each value to the adapters Moshi provides for VodCategory and List<VodEntry>.
 * Both keys are required and other keys are skipped.
 */
package cz.garrolix.android.entities.vod

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VodCategoryWithEntriesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VodCategoryWithEntries>() {
  private val options: JsonReader.Options = JsonReader.Options.of("category", "entries")

  private val vodCategoryAdapter: JsonAdapter<VodCategory> = moshi.adapter(VodCategory::class.java, emptySet(),
      "category")

  /**
   * Built from a parameterized List<VodEntry> type so Moshi picks a list adapter whose items go
   * through the VodEntry adapter.
   */
  private val listOfVodEntryAdapter: JsonAdapter<List<VodEntry>> = moshi.adapter(Types.newParameterizedType(List::class.java, VodEntry::class.java), emptySet(),
      "entries")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("VodCategoryWithEntries").append(')') }

  override fun fromJson(reader: JsonReader): VodCategoryWithEntries {
    var category: VodCategory? = null
    var entries: List<VodEntry>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null for either key throws unexpectedNull; an empty array is accepted as an empty
        // list.
        0 -> category = vodCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category", "category", reader)
        1 -> entries = listOfVodEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entries", "entries", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key only surfaces here, after the whole object was read, as missingProperty.
    return VodCategoryWithEntries(
        category = category ?: throw Util.missingProperty("category", "category", reader),
        entries = entries ?: throw Util.missingProperty("entries", "entries", reader)
    )
  }

  /**
   * Writes category then entries; a null value throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: VodCategoryWithEntries?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category")
    vodCategoryAdapter.toJson(writer, value_.category)
    writer.name("entries")
    listOfVodEntryAdapter.toJson(writer, value_.entries)
    writer.endObject()
  }
}
