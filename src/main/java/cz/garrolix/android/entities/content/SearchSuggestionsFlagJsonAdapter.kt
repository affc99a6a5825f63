/*
 * Converts between JSON objects and SearchSuggestionsFlag, delegating the type value to the Moshi
 * adapter for SearchSuggestionsFlagType. fromJson tracks in a bitmask whether type was present. It
 * then picks the plain constructor or the cached reflective defaults constructor; toJson always
 * writes the type name.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchSuggestionsFlagJsonAdapter(moshi: Moshi) : JsonAdapter<SearchSuggestionsFlag>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val nullableSearchSuggestionsFlagTypeAdapter: JsonAdapter<SearchSuggestionsFlagType?> =
      moshi.adapter(SearchSuggestionsFlagType::class.java, emptySet(), "type")

  override fun toString(): String = "GeneratedJsonAdapter(SearchSuggestionsFlag)"

  override fun fromJson(reader: JsonReader): SearchSuggestionsFlag? {
    reader.beginObject()
    var type: SearchSuggestionsFlagType? = null
    // Bit 0 set means type was absent; reading it gives -1 & ~1 = -2, the value the check below
    // expects.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit.
          type = nullableSearchSuggestionsFlagTypeAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == -2) {
      return SearchSuggestionsFlag(
          type = type
      )
    } else {

      // Matches Kotlin's synthetic defaults constructor: the fields, then the int mask, then a
      // marker passed as null.
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<SearchSuggestionsFlag> =
          this.constructorRef ?:
          SearchSuggestionsFlag::class.java.getDeclaredConstructor(SearchSuggestionsFlagType::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also{
            this.constructorRef = it
          }
      return localConstructor.newInstance(
          type,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchSuggestionsFlag?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableSearchSuggestionsFlagTypeAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  /**
   * Volatile so a constructor cached by one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<SearchSuggestionsFlag>? = null
}
