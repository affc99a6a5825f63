/*
 * Converts the JSON response of SearchContentLegacyQuery to and from its data classes, with one
 * adapter object per nesting level. Data reads the searchContent object through SearchContent.
 * SearchContent reads the categories array one element at a time through Category, and Category
 * passes each subItems object to SubItems. SubItems reads only __typename, then rewinds so the
 * CategoryContentListLegacy fragment adapter can read the same object again. Each required field
 * is checked with !! after its object has been read, so a missing field throws rather than
 * producing a partial result.
 */
package cz.garrolix.android.api_content.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import cz.garrolix.android.api_content.SearchContentLegacyQuery
import cz.garrolix.android.api_content.fragment.CategoryContentListLegacy
import cz.garrolix.android.api_content.fragment.CategoryContentListLegacyImpl_ResponseAdapter

@Suppress("name_shadowing", "unused")
object SearchContentLegacyQuery_ResponseAdapter {
  object Data : Adapter<SearchContentLegacyQuery.Data> {
    /**
     * Names matched by selectName; each name's position in this list is the branch number in the
     * when of fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("searchContent")
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchContentLegacyQuery.Data {
      var _searchContent: SearchContentLegacyQuery.SearchContent? = null
      // Keeps reading names until selectName returns something other than a listed index; if a
      // field appears twice, the later value overwrites the earlier one.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps the adapter so it also consumes the braces of the nested JSON object.
          0 -> _searchContent = SearchContent.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // searchContent is required; if the response did not contain it, !! throws
      // NullPointerException here.
      return SearchContentLegacyQuery.Data(
        searchContent = _searchContent!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchContentLegacyQuery.Data) {
      writer.name("searchContent")
      SearchContent.obj().toJson(writer, customScalarAdapters, value.searchContent)
    }
  }

  object SearchContent : Adapter<SearchContentLegacyQuery.SearchContent> {
    val RESPONSE_NAMES: List<String> = listOf("categories")
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchContentLegacyQuery.SearchContent {
      var _categories: List<SearchContentLegacyQuery.Category>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array and applies the Category object adapter to each element in
          // order, so an empty array gives an empty list.
          0 -> _categories = Category.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchContentLegacyQuery.SearchContent(
        categories = _categories!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchContentLegacyQuery.SearchContent) {
      writer.name("categories")
      Category.obj().list().toJson(writer, customScalarAdapters, value.categories)
    }
  }

  object Category : Adapter<SearchContentLegacyQuery.Category> {
    /**
     * Index 0 is id, 1 is title and 2 is subItems, matching the branches below.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "title", "subItems")
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchContentLegacyQuery.Category {
      var _id: String? = null
      var _title: String? = null
      var _subItems: SearchContentLegacyQuery.SubItems? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the whole subItems object, which the rewind in SubItems.fromJson
          // depends on.
          2 -> _subItems = SubItems.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All three fields are required, and a missing one makes !! throw NullPointerException.
      return SearchContentLegacyQuery.Category(
        id = _id!!,
        title = _title!!,
        subItems = _subItems!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchContentLegacyQuery.Category) {
      // Fields are written in the fixed order id, title, subItems, whatever order they arrived in.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("subItems")
      SubItems.obj(true).toJson(writer, customScalarAdapters, value.subItems)
    }
  }

  object SubItems : Adapter<SearchContentLegacyQuery.SubItems> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchContentLegacyQuery.SubItems {
      var _typename: String? = null
      var _fragment: CategoryContentListLegacy? = null
      // The first name is selected before the loop and each later one at the end of it, so the
      // loop stops at the first name outside RESPONSE_NAMES or at the end of the object.
      var __typename = reader.selectName(RESPONSE_NAMES)
      while (true) {
        when (__typename) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
        __typename = reader.selectName(RESPONSE_NAMES)
      }
      // Returns to the start of the buffered subItems object so the fragment adapter sees every
      // field, including the ones this loop skipped.
      reader.rewind()
      // The fragment adapter reads its own fields from the same object, and its result is stored
      // in a nullable field.
      _fragment = CategoryContentListLegacyImpl_ResponseAdapter.CategoryContentListLegacy.fromJson(reader, customScalarAdapters)
      // __typename is required; if it is missing, this throws even though the fragment has already
      // been read.
      return SearchContentLegacyQuery.SubItems(
        __typename = _typename!!,
        categoryContentListLegacy = _fragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchContentLegacyQuery.SubItems) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written into the same JSON object right after __typename, with
      // no name of their own, so they become siblings of __typename.
      CategoryContentListLegacyImpl_ResponseAdapter.CategoryContentListLegacy.toJson(writer, customScalarAdapters, value.categoryContentListLegacy)
    }
  }
}
