/*
 * Converts ContentResponse to and from a JSON object with four keys. Each value goes to its own
 * Moshi adapter, and these adapters are built once from the Moshi instance passed to the
 * constructor. fromJson starts every field at null and sets a field each time its key appears, so
 * a repeated key keeps its last value. It skips unknown keys. toJson writes all four keys in a
 * fixed order and passes nulls through to the field adapters.
 */
package cz.garrolix.android.api_content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import cz.garrolix.android.entities.content.Content
import cz.garrolix.android.entities.content.SearchContent
import cz.garrolix.android.entities.content.SearchSuggestions

public class ContentResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContentResponse>() {
  /**
   * selectName returns a name's position in this list, and the when branches in fromJson map those
   * positions to fields. Reordering the names without changing the branches would put values into
   * the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content", "contentList",
      "searchSuggestions", "searchContent")

  private val nullableContentAdapter: JsonAdapter<Content?> =
      moshi.adapter(Content::class.java, emptySet(), "content")

  /**
   * The list type is built with Types.newParameterizedType so that Moshi resolves the element
   * adapter for Content instead of treating it as a raw List.
   */
  private val nullableListOfContentAdapter: JsonAdapter<List<Content>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Content::class.java), emptySet(),
      "contentList")

  private val nullableSearchSuggestionsAdapter: JsonAdapter<cz.garrolix.android.entities.content.SearchSuggestions?> =
      moshi.adapter(cz.garrolix.android.entities.content.SearchSuggestions::class.java,
      emptySet(), "searchSuggestions")

  private val nullableSearchContentAdapter: JsonAdapter<SearchContent?> =
      moshi.adapter(SearchContent::class.java, emptySet(), "searchContent")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ContentResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ContentResponse {
    // Any key missing from the input leaves its field null in the result.
    var content: Content? = null
    var contentList: List<Content>? = null
    var searchSuggestions: cz.garrolix.android.entities.content.SearchSuggestions? = null
    var searchContent: SearchContent? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> content = this.nullableContentAdapter.fromJson(reader)
        1 -> contentList = this.nullableListOfContentAdapter.fromJson(reader)
        2 -> searchSuggestions = this.nullableSearchSuggestionsAdapter.fromJson(reader)
        3 -> searchContent = this.nullableSearchContentAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes an entire nested object or array, so unknown structures are passed
          // over in one step.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ContentResponse(
        content = content,
        contentList = contentList,
        searchSuggestions = searchSuggestions,
        searchContent = searchContent
    )
  }

  override fun toJson(writer: JsonWriter, value_: ContentResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null, so the output always contains all four
    // names.
    writer.beginObject()
    writer.name("content")
    this.nullableContentAdapter.toJson(writer, value_.content)
    writer.name("contentList")
    this.nullableListOfContentAdapter.toJson(writer, value_.contentList)
    writer.name("searchSuggestions")
    this.nullableSearchSuggestionsAdapter.toJson(writer, value_.searchSuggestions)
    writer.name("searchContent")
    this.nullableSearchContentAdapter.toJson(writer, value_.searchContent)
    writer.endObject()
  }
}
