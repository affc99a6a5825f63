/*
 * Converts the JSON response of HomeScreenCategoriesMoreInfoQuery into its Kotlin model and back,
 * with Data, ContentList, SubItems, Node and Backdrop each handling one selection level. Data
 * reads the contentList array, and each ContentList reads an id and a subItems object. SubItems
 * reads the nodes array, and each Node reads an optional description and backdrop. No level reads
 * __typename or rewinds the reader, so every object is streamed with obj(false) instead of being
 * buffered. Each fromJson collects fields in any key order into locals and builds the model once
 * the object ends, checking required fields with !!.
 */
package cz.garrolix.android.api_content.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

import cz.garrolix.android.api_content.HomeScreenCategoriesMoreInfoQuery

object HomeScreenCategoriesMoreInfoQuery_ResponseAdapter {

  /**
   * @see [HomeScreenCategoriesMoreInfoQuery.Data]
   */
  object Data : Adapter<HomeScreenCategoriesMoreInfoQuery.Data> {
    val RESPONSE_NAMES = listOf("contentList")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        HomeScreenCategoriesMoreInfoQuery.Data {
      var _contentList: List<HomeScreenCategoriesMoreInfoQuery.ContentList>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike backdrop in Node, no nullable() wrapper is applied here, so each array element
          // is read as an object.
          0 -> _contentList =
              ContentList
                  .obj(false).list().fromJson(reader, customScalarAdapters)

          else -> {
            break
          }
        }
      }
      // A response without contentList throws from !!, while an empty array gives an empty list
      // and passes.
      return HomeScreenCategoriesMoreInfoQuery.Data(
          contentList = _contentList!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: HomeScreenCategoriesMoreInfoQuery.Data
    ) {
      writer.name("contentList")
      ContentList
          .obj(false).list().toJson(writer,
          customScalarAdapters,
          value.contentList
      )
    }
  }


  /**
   * @see [HomeScreenCategoriesMoreInfoQuery.ContentList]
   */
  object ContentList : Adapter<HomeScreenCategoriesMoreInfoQuery.ContentList> {
    /**
     * The when branch indices below depend on this order: 0 is id and 1 is subItems.
     */
    val RESPONSE_NAMES = listOf("id", "subItems")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        HomeScreenCategoriesMoreInfoQuery.ContentList {
      var id: String? = null
      var subItems: HomeScreenCategoriesMoreInfoQuery.SubItems? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)

          1 -> subItems = SubItems.obj(false).fromJson(reader, customScalarAdapters)

          else -> {
            break
          }
        }
      }
      // Both fields are required, and a response lacking either throws NullPointerException from
      // !!.
      return HomeScreenCategoriesMoreInfoQuery.ContentList(
          id = id!!,
          subItems = subItems!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: HomeScreenCategoriesMoreInfoQuery.ContentList
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("subItems")
      SubItems.obj(false).toJson(writer, customScalarAdapters, value.subItems)
    }
  }


  /**
   * @see [HomeScreenCategoriesMoreInfoQuery.SubItems]
   */
  object SubItems : Adapter<HomeScreenCategoriesMoreInfoQuery.SubItems> {
    val RESPONSE_NAMES = listOf("nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        HomeScreenCategoriesMoreInfoQuery.SubItems {
      var nodes: List<HomeScreenCategoriesMoreInfoQuery.Node>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nodes is read as a list of Node objects, and an empty array yields an empty list that
          // passes the !! check below.
          0 -> nodes =
              Node
                  .obj(false).list().fromJson(reader, customScalarAdapters)

          else -> {
            break
          }
        }
      }
      return HomeScreenCategoriesMoreInfoQuery.SubItems(
          nodes = nodes!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: HomeScreenCategoriesMoreInfoQuery.SubItems
    ) {
      writer.name("nodes")
      Node
          .obj(false).list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }


  /**
   * @see [HomeScreenCategoriesMoreInfoQuery.Node]
   */
  object Node : Adapter<HomeScreenCategoriesMoreInfoQuery.Node> {
    val RESPONSE_NAMES = listOf("id", "description", "backdrop")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        HomeScreenCategoriesMoreInfoQuery.Node {
      var id: String? = null
      var description: String? = null
      var backdrop: HomeScreenCategoriesMoreInfoQuery.Backdrop? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)

          // description accepts JSON null, and it also stays null when the key is missing.
          1 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)

          // nullable() turns a JSON null backdrop into null, but a backdrop object that is present
          // must still contain url.
          2 -> backdrop =
              Backdrop.obj(false).nullable().fromJson(reader,
              customScalarAdapters)

          else -> {
            break
          }
        }
      }
      // Only id is required, so description and backdrop pass through as null when absent.
      return HomeScreenCategoriesMoreInfoQuery.Node(
          id = id!!,
          description = description,
          backdrop = backdrop
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: HomeScreenCategoriesMoreInfoQuery.Node
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

      // backdrop is always written, as JSON null when the value is null, so the output always has
      // this key.
      writer.name("backdrop")
      Backdrop.obj(false).nullable().toJson(writer, customScalarAdapters,
          value.backdrop)
    }
  }


  /**
   * @see [HomeScreenCategoriesMoreInfoQuery.Backdrop]
   */
  object Backdrop : Adapter<HomeScreenCategoriesMoreInfoQuery.Backdrop> {
    val RESPONSE_NAMES = listOf("url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        HomeScreenCategoriesMoreInfoQuery.Backdrop {
      var url: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> url = StringAdapter.fromJson(reader, customScalarAdapters)

          else -> {
            break
          }
        }
      }
      // A backdrop object without url fails here at !!, even though the backdrop itself is
      // optional in Node.
      return HomeScreenCategoriesMoreInfoQuery.Backdrop(
          url = url!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: HomeScreenCategoriesMoreInfoQuery.Backdrop
    ) {
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }
}
