/*
 * Converts the JSON response of HomeScreenCategoryQuery between JSON and its Kotlin model. Data
 * reads content, Content reads id, title and subItems, and SubItems reads its typename and then
 * passes the same object to the shared category content list fragment adapter. There is no
 * typename check or inline fragment at this level. Only subItems is wrapped in a buffered
 * obj(true), because SubItems is the only adapter here that rewinds.
 */
package cz.garrolix.android.api_content.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.garrolix.android.api_content.HomeScreenCategoryQuery
import cz.garrolix.android.api_content.fragment.CategoryContentListImpl_ResponseAdapter

object HomeScreenCategoryQuery_ResponseAdapter {

  // Root data adapter
  object Data : Adapter<HomeScreenCategoryQuery.Data> {
    val RESPONSE_NAMES = listOf("content")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeScreenCategoryQuery.Data {
      var content: HomeScreenCategoryQuery.Content? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Plain obj() is used because Content reads its fields in a single pass and never
          // rewinds.
          0 -> content = Content.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return HomeScreenCategoryQuery.Data(
        content = content!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomeScreenCategoryQuery.Data) {
      writer.name("content")
      Content.obj().toJson(writer, customScalarAdapters, value.content)
    }
  }

  // Content adapter
  object Content : Adapter<HomeScreenCategoryQuery.Content> {
    /**
     * These indexes, 0 to 2, match the when branches below.
     */
    val RESPONSE_NAMES = listOf("id", "title", "subItems")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeScreenCategoryQuery.Content {
      var id: String? = null
      var title: String? = null
      var subItems: HomeScreenCategoryQuery.SubItems? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          // Buffering is needed here because SubItems.fromJson calls reader.rewind.
          2 -> subItems = SubItems.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing id, title or subItems makes the matching !! throw a NullPointerException.
      return HomeScreenCategoryQuery.Content(
        id = id!!,
        title = title!!,
        subItems = subItems!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomeScreenCategoryQuery.Content) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("subItems")
      SubItems.obj(true).toJson(writer, customScalarAdapters, value.subItems)
    }
  }

  // SubItems adapter
  object SubItems : Adapter<HomeScreenCategoryQuery.SubItems> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeScreenCategoryQuery.SubItems {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinding restarts the subItems object so the fragment adapter sees every field, not only
      // the ones after __typename.
      reader.rewind()
      val categoryContentList = CategoryContentListImpl_ResponseAdapter.CategoryContentList.fromJson(reader, customScalarAdapters)

      return HomeScreenCategoryQuery.SubItems(
        __typename = __typename!!,
        categoryContentList = categoryContentList
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomeScreenCategoryQuery.SubItems) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields go into the same JSON object as __typename, with no nesting of their
      // own.
      CategoryContentListImpl_ResponseAdapter.CategoryContentList.toJson(writer, customScalarAdapters, value.categoryContentList)
    }
  }
}
