/*
 * Maps VodFilterResponse to and from JSON through Moshi and delegates the entries list to a list
 * adapter taken from the given Moshi. Reading records the presence of entries in mask0, which
 * picks between a direct constructor call and the reflective defaults constructor. Writing always
 * emits the entries field.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.vod.VodEntry
import java.lang.reflect.Constructor

@Suppress("unused")
class VodFilterResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VodFilterResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("entries")

  private val listOfVodEntryAdapter: JsonAdapter<List<VodEntry>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      VodEntry::class.java), emptySet(), "entries")

  @Volatile
  private var constructorRef: Constructor<VodFilterResponse>? = null

  override fun fromJson(reader: JsonReader): VodFilterResponse {
    var entries: List<VodEntry>? = null
    // Bit 0 stays set until entries is read, so mask0 remains -1 when the field is absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for entries is rejected with an exception and does not count as missing.
          entries = listOfVodEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entries",
              "entries", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When entries was parsed, mask0 is -2 and the constructor can be called directly with a
    // non-null list.
    if (mask0 == 0x00000001.inv()) {
      return VodFilterResponse(
        entries = entries as List<VodEntry>
      )
    }
    // The reflective lookup runs only while constructorRef is empty and then stores the result for
    // later calls.
    val localConstructor: Constructor<VodFilterResponse> = this.constructorRef ?:
        VodFilterResponse::class.java.getDeclaredConstructor(List::class.java,  Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Bit 0 of mask0 is still set here, so the defaults constructor substitutes emptyList() for
    // the null entries.
    return localConstructor.newInstance(
      entries,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: VodFilterResponse?) {
    // A null value throws instead of writing JSON null; nullSafe() on the adapter handles that
    // case.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entries")
    listOfVodEntryAdapter.toJson(writer, value_.entries)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("VodFilterResponse").append(')') }
}
