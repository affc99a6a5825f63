/*
 * Converts between JSON objects and SearchContent. fromJson reads known keys through per-field
 * delegate adapters and records in a bitmask which fields were seen. It then calls either the
 * plain constructor or the Kotlin defaults constructor, which it finds by reflection and caches.
 * toJson writes both fields in a fixed order through the same delegates.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchContentJsonAdapter(moshi: Moshi) : JsonAdapter<SearchContent>() {
  /**
   * Index order here must match the selectName branches: 0 is searchId, 1 is categories.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("searchId",
      "categories")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "searchId")

  private val nullableListOfContentAdapter: JsonAdapter<List<Content>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Content::class.java), emptySet(),
      "categories")

  override fun toString(): String = "GeneratedJsonAdapter(SearchContent)"

  override fun fromJson(reader: JsonReader): SearchContent? {
    reader.beginObject()
    var searchId: String? = null
    var categories: List<Content>? = null
    // Starts with every bit set; each field read clears its bit, so a set bit means use the
    // default. Reading both gives -1 & ~1 & ~2 = -4.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          searchId = nullableStringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          categories = nullableListOfContentAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        -1 -> {
          // selectName leaves an unknown name unconsumed, so the name is skipped before its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == -4) {
      return SearchContent(
          searchId = searchId,
          categories = categories
      )
    } else {

      // If only searchId was read, mask is -2; its set bit 1 makes this constructor use the
      // default for categories.
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<SearchContent> = this.constructorRef ?:
          SearchContent::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also{
            this.constructorRef = it
          }
      return localConstructor.newInstance(
          searchId,
          categories,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("searchId")
    nullableStringAdapter.toJson(writer, value_.searchId)
    writer.name("categories")
    nullableListOfContentAdapter.toJson(writer, value_.categories)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<SearchContent>? = null
}
