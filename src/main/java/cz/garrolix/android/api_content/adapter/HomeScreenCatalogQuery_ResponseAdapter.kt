/*
 * Converts the home screen catalog query's JSON response to and from nested Kotlin objects through
 * Apollo adapters, going down from Data to content, then subItems, then a list of nodes. Each
 * adapter matches its object's keys against its RESPONSE_NAMES list with selectName, keeps each
 * match in a local and builds the result once the loop ends. A required field that never arrived
 * throws. Nodes and their nested subItems are read through buffered adapters, so the same object
 * can be rewound and read a second time: once for the node's own fields and once for a fragment or
 * a type-conditional part. Writing mirrors reading, emitting each field name and then its value.
 */
package cz.garrolix.android.api_content.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

import cz.garrolix.android.api_content.HomeScreenCatalogQuery
import cz.garrolix.android.api_content.fragment.CategoryContentListImpl_ResponseAdapter

object HomeScreenCatalogQuery_ResponseAdapter {
  /**
   * Top-level adapter: "content" is its only field and it is required, so a data object without it
   * fails when the result is built below.
   */
  object Data : Adapter<HomeScreenCatalogQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeScreenCatalogQuery.Data {
      var _content: HomeScreenCatalogQuery.Content? = null
      while (true) {
        // selectName gives the index of the next key found in RESPONSE_NAMES, and any other result
        // ends the loop, so the order of keys in the JSON does not matter.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _content = Content.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! turns a missing "content" key into a NullPointerException instead of a partly built
      // Data.
      return HomeScreenCatalogQuery.Data(
        content = _content!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: HomeScreenCatalogQuery.Data,
    ) {
      writer.name("content")
      // obj() wraps the Content adapter so that the fields written by Content.toJson get their own
      // enclosing JSON object.
      Content.obj().toJson(writer, customScalarAdapters, value.content)
    }

    /**
     * The position of each name here must match its when branch in fromJson: index 0 is "content".
     */
    val RESPONSE_NAMES: List<String> = listOf("content")
  }

  object Content : Adapter<HomeScreenCatalogQuery.Content> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeScreenCatalogQuery.Content {
      var _subItems: HomeScreenCatalogQuery.SubItems? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _subItems = SubItems.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return HomeScreenCatalogQuery.Content(
        subItems = _subItems!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: HomeScreenCatalogQuery.Content,
    ) {
      writer.name("subItems")
      SubItems.obj().toJson(writer, customScalarAdapters, value.subItems)
    }

    val RESPONSE_NAMES: List<String> = listOf("subItems")
  }

  object SubItems : Adapter<HomeScreenCatalogQuery.SubItems> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeScreenCatalogQuery.SubItems {
      var _nodes: List<HomeScreenCatalogQuery.Node>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each node object so Node.fromJson can rewind it, and list() applies
          // that to every element of the "nodes" array.
          0 -> _nodes = Node.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return HomeScreenCatalogQuery.SubItems(
        nodes = _nodes!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: HomeScreenCatalogQuery.SubItems,
    ) {
      writer.name("nodes")
      Node.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }

    val RESPONSE_NAMES: List<String> = listOf("nodes")
  }

  object Node : Adapter<HomeScreenCatalogQuery.Node> {
    /**
     * Reads the five plain fields first, then uses __typename to decide whether the
     * type-conditional recommendation part also applies.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeScreenCatalogQuery.Node {
      var _typename: String? = null
      var _id: String? = null
      var _type: String? = null
      var _title: String? = null
      var _subItems: HomeScreenCatalogQuery.SubItems1? = null
      var onIRecommendation: HomeScreenCatalogQuery.OnIRecommendation? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _subItems = SubItems1.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without __typename the type test below cannot run, so a missing value throws
      // IllegalStateException with this message.
      check(_typename != null) {
        "__typename was not found"
      }
      // The test passes only when __typename is one of the eight listed names: "VodEntry" gives a
      // filled onIRecommendation, and any other typename leaves it null.
      if (possibleTypes("Channel", "ChannelEvent", "ContentShow", "Person", "PvrBundle", "PvrRecording", "RecommendedContent", "VodEntry").evaluate(customScalarAdapters.adapterContext.variables(),
          _typename, customScalarAdapters.adapterContext, null)) {
        // Rewinding restarts the buffered node object at its first key so OnIRecommendation can
        // look for "recommendationMeta", which is not in this adapter's RESPONSE_NAMES.
        reader.rewind()
        onIRecommendation = OnIRecommendation.fromJson(reader, customScalarAdapters)
      }
      // Every field except onIRecommendation is required, so a missing id, type, title or subItems
      // throws NullPointerException at its !!.
      return HomeScreenCatalogQuery.Node(
        __typename = _typename!!,
        id = _id!!,
        type = _type!!,
        title = _title!!,
        subItems = _subItems!!,
        onIRecommendation = onIRecommendation
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: HomeScreenCatalogQuery.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("subItems")
      SubItems1.obj(true).toJson(writer, customScalarAdapters, value.subItems)
      // OnIRecommendation is written without obj(), so recommendationMeta goes into the node
      // object that is already open, next to __typename and the other fields; nothing is written
      // when it is null.
      if (value.onIRecommendation != null) {
        OnIRecommendation.toJson(writer, customScalarAdapters, value.onIRecommendation)
      }
    }

    /**
     * Only these five keys are read on the first pass; recommendationMeta is reached only through
     * the rewind path above.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "type", "title", "subItems")
  }

  object SubItems1 : Adapter<HomeScreenCatalogQuery.SubItems1> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeScreenCatalogQuery.SubItems1 {
      var _typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment adapter reads this object again from the start, which depends on Node reading
      // subItems through obj(true).
      reader.rewind()
      val categoryContentList = CategoryContentListImpl_ResponseAdapter.CategoryContentList.fromJson(reader, customScalarAdapters)
      // __typename is required here, and the fragment result is used as returned.
      return HomeScreenCatalogQuery.SubItems1(
        __typename = _typename!!,
        categoryContentList = categoryContentList
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: HomeScreenCatalogQuery.SubItems1,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Called without obj(), so the fragment's fields go into this subItems object right after
      // __typename instead of into a nested object.
      CategoryContentListImpl_ResponseAdapter.CategoryContentList.toJson(writer, customScalarAdapters, value.categoryContentList)
    }

    val RESPONSE_NAMES: List<String> = listOf("__typename")
  }

  object OnIRecommendation : Adapter<HomeScreenCatalogQuery.OnIRecommendation> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeScreenCatalogQuery.OnIRecommendation {
      var _recommendationMeta: HomeScreenCatalogQuery.RecommendationMeta? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // recommendationMeta is required: if the rewound node lacks this key, the !! below
          // throws even though the typename matched.
          0 -> _recommendationMeta = RecommendationMeta.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return HomeScreenCatalogQuery.OnIRecommendation(
        recommendationMeta = _recommendationMeta!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: HomeScreenCatalogQuery.OnIRecommendation,
    ) {
      writer.name("recommendationMeta")
      RecommendationMeta.obj().toJson(writer, customScalarAdapters, value.recommendationMeta)
    }

    val RESPONSE_NAMES: List<String> = listOf("recommendationMeta")
  }

  object RecommendationMeta : Adapter<HomeScreenCatalogQuery.RecommendationMeta> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeScreenCatalogQuery.RecommendationMeta {
      var _recommID: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // recommID is the only nullable field in this tree, so a JSON null or a missing key both
          // give null without failing.
          0 -> _recommID = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return HomeScreenCatalogQuery.RecommendationMeta(
        recommID = _recommID
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: HomeScreenCatalogQuery.RecommendationMeta,
    ) {
      writer.name("recommID")
      // A null recommID is written as an explicit JSON null instead of being left out.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.recommID)
    }

    val RESPONSE_NAMES: List<String> = listOf("recommID")
  }
}
