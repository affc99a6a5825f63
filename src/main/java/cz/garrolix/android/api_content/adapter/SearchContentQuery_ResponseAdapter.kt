/*
 * Converts the JSON response of SearchContentQuery to and from its data classes, with one adapter
 * object per nesting level. Data reads searchContent through SearchContent, which reads the
 * categories array through Category. Category passes each subItems object to SubItems, which reads
 * __typename and then rewinds so the CategoryContentListSearch fragment adapter can read the same
 * object again. Required fields are checked with !! after each object is read, so a missing field
 * throws NullPointerException rather than producing a partial object.
 */
package cz.garrolix.android.api_content.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import cz.garrolix.android.api_content.SearchContentQuery
import cz.garrolix.android.api_content.fragment.CategoryContentListSearch
import cz.garrolix.android.api_content.fragment.CategoryContentListSearchImpl_ResponseAdapter

@Suppress("name_shadowing", "unused")
object SearchContentQuery_ResponseAdapter {
  object Data : Adapter<SearchContentQuery.Data> {
    /**
     * Names matched by selectName; each name's position in this list is its branch number in
     * fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("searchContent")
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchContentQuery.Data {
      var _searchContent: SearchContentQuery.SearchContent? = null
      // The loop ends as soon as selectName returns something other than 0; a repeated field
      // overwrites the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() makes the nested adapter consume the surrounding braces of the searchContent
          // object.
          0 -> _searchContent = SearchContent.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If searchContent never appeared, !! throws here.
      return SearchContentQuery.Data(
        searchContent = _searchContent!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchContentQuery.Data) {
      writer.name("searchContent")
      SearchContent.obj().toJson(writer, customScalarAdapters, value.searchContent)
    }
  }

  object SearchContent : Adapter<SearchContentQuery.SearchContent> {
    val RESPONSE_NAMES: List<String> = listOf("categories")
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchContentQuery.SearchContent {
      var _categories: List<SearchContentQuery.Category>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array element by element with the Category object adapter; an
          // empty array gives an empty list.
          0 -> _categories = Category.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchContentQuery.SearchContent(
        categories = _categories!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchContentQuery.SearchContent) {
      writer.name("categories")
      Category.obj().list().toJson(writer, customScalarAdapters, value.categories)
    }
  }

  object Category : Adapter<SearchContentQuery.Category> {
    /**
     * Branch 0 reads id, 1 reads title and 2 reads subItems.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "title", "subItems")
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchContentQuery.Category {
      var _id: String? = null
      var _title: String? = null
      var _subItems: SearchContentQuery.SubItems? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          // subItems is read through a buffering wrapper so that SubItems can rewind inside it.
          2 -> _subItems = SubItems.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id, title and subItems are all required; any one of them missing makes !! throw.
      return SearchContentQuery.Category(
        id = _id!!,
        title = _title!!,
        subItems = _subItems!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchContentQuery.Category) {
      // Output order is always id, title, subItems, whatever the input order was.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("subItems")
      SubItems.obj(true).toJson(writer, customScalarAdapters, value.subItems)
    }
  }

  object SubItems : Adapter<SearchContentQuery.SubItems> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchContentQuery.SubItems {
      var _typename: String? = null
      var _fragment: CategoryContentListSearch? = null
      // The name is selected once before the loop and again at the end of each pass, so reading
      // stops at the first name that is not __typename or at the end of the object.
      var __typename = reader.selectName(RESPONSE_NAMES)
      while (true) {
        when (__typename) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
        __typename = reader.selectName(RESPONSE_NAMES)
      }
      // Going back to the start of the buffered object lets the fragment adapter read fields this
      // loop passed over.
      reader.rewind()
      // The fragment adapter parses its own fields from the same object, and its result is kept as
      // nullable.
      _fragment = CategoryContentListSearchImpl_ResponseAdapter.CategoryContentListSearch.fromJson(reader, customScalarAdapters)
      // A missing __typename throws here, after the fragment has already been read.
      return SearchContentQuery.SubItems(
        __typename = _typename!!,
        categoryContentListSearch = _fragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchContentQuery.SubItems) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment writes its fields as siblings of __typename inside the same object, not under
      // a separate name.
      CategoryContentListSearchImpl_ResponseAdapter.CategoryContentListSearch.toJson(writer, customScalarAdapters, value.categoryContentListSearch)
    }
  }
}
