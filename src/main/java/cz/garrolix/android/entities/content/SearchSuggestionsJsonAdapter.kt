/*
 * Converts between JSON objects and SearchSuggestions, delegating suggestionId to the String
 * adapter and list to a List<SearchSuggestionsListItem> adapter from Moshi. fromJson records in a
 * bitmask which of the two keys appeared and ignores other keys. It builds the object through the
 * plain constructor when both appeared, or otherwise through the cached reflective defaults
 * constructor. toJson writes suggestionId, then list.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchSuggestionsJsonAdapter(moshi: Moshi) : JsonAdapter<SearchSuggestions>() {
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId",
      "list")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "suggestionId")

  /**
   * Built from a parameterized List type so Moshi resolves the element adapter for
   * SearchSuggestionsListItem.
   */
  private val nullableListOfSearchSuggestionsListItemAdapter:
      JsonAdapter<List<SearchSuggestionsListItem>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      SearchSuggestionsListItem::class.java), emptySet(), "list")

  override fun toString(): String = "GeneratedJsonAdapter(SearchSuggestions)"

  override fun fromJson(reader: JsonReader): SearchSuggestions? {
    reader.beginObject()
    var suggestionId: String? = null
    var list: List<SearchSuggestionsListItem>? = null
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          suggestionId = nullableStringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          list = nullableListOfSearchSuggestionsListItemAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a payload with only list clears bit 1 alone, leaving mask -2, so the else branch
    // runs and suggestionId takes its default.
    if (mask == -4) {
      return SearchSuggestions(
          suggestionId = suggestionId,
          list = list
      )
    } else {

      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<SearchSuggestions> =
          this.constructorRef ?:
          SearchSuggestions::class.java.getDeclaredConstructor(String::class.java, List::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also{ this.constructorRef = it }
      return localConstructor.newInstance(
          suggestionId,
          list,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchSuggestions?) {
    // Null input is rejected here; callers needing null output wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("suggestionId")
    nullableStringAdapter.toJson(writer, value_.suggestionId)
    writer.name("list")
    // For a null list, whether the name is emitted depends on the writer's serializeNulls setting.
    nullableListOfSearchSuggestionsListItemAdapter.toJson(writer, value_.list)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<SearchSuggestions>? = null
}
