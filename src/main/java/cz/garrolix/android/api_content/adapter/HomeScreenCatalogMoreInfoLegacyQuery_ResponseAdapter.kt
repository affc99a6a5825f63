/*
 * Adapters that turn the JSON response of HomeScreenCatalogMoreInfoLegacyQuery into its Kotlin
 * model and write that model back as JSON. Parsing runs top-down, from Data to Content to SubItems
 * and then to a list of Node objects. Each Node holds a SubItems1, whose fields come from the
 * CategoryContentListHomeScreenLegacyLight fragment adapter. For the typenames listed in Node, it
 * also holds an OnIRecommendation, which wraps a RecommendationMeta. Each fromJson loops over
 * selectName, storing fields by index until an index outside its list ends the loop, then builds
 * the model. Each toJson writes the same field names in a fixed order.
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
import cz.garrolix.android.api_content.HomeScreenCatalogMoreInfoLegacyQuery
import cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLightImpl_ResponseAdapter

object HomeScreenCatalogMoreInfoLegacyQuery_ResponseAdapter {
  object Data : Adapter<HomeScreenCatalogMoreInfoLegacyQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf(
      "content"
    )

    /**
     * Data needs only "content"; any index that selectName returns other than 0 ends the loop.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        HomeScreenCatalogMoreInfoLegacyQuery.Data {
      var content: HomeScreenCatalogMoreInfoLegacyQuery.Content? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps the Content adapter so that it opens and closes the nested JSON object
          // around Content.fromJson.
          0 -> content = Content.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If "content" never appeared, content is still null here and the !! throws a
      // NullPointerException.
      return HomeScreenCatalogMoreInfoLegacyQuery.Data(
        content = content!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: HomeScreenCatalogMoreInfoLegacyQuery.Data
    ) {
      // Only the field name and value are written here; the surrounding beginObject and endObject
      // come from the obj() wrapper used by the caller.
      writer.name("content")
      Content.obj().toJson(writer, customScalarAdapters, value.content)
    }
  }

  object Content : Adapter<HomeScreenCatalogMoreInfoLegacyQuery.Content> {
    val RESPONSE_NAMES: List<String> = listOf(
      "subItems"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        HomeScreenCatalogMoreInfoLegacyQuery.Content {
      var subItems: HomeScreenCatalogMoreInfoLegacyQuery.SubItems? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> subItems = SubItems.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // subItems is required in the same way as content in Data: a response without it fails at
      // the !!.
      return HomeScreenCatalogMoreInfoLegacyQuery.Content(
        subItems = subItems!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: HomeScreenCatalogMoreInfoLegacyQuery.Content
    ) {
      writer.name("subItems")
      SubItems.obj().toJson(writer, customScalarAdapters, value.subItems)
    }
  }

  object SubItems : Adapter<HomeScreenCatalogMoreInfoLegacyQuery.SubItems> {
    val RESPONSE_NAMES: List<String> = listOf(
      "nodes"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        HomeScreenCatalogMoreInfoLegacyQuery.SubItems {
      var nodes: List<HomeScreenCatalogMoreInfoLegacyQuery.Node>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each Node object so that Node.fromJson can rewind it; list() applies
          // that adapter to every element of the JSON array, keeping response order.
          0 -> nodes = Node.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return HomeScreenCatalogMoreInfoLegacyQuery.SubItems(
        nodes = nodes!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: HomeScreenCatalogMoreInfoLegacyQuery.SubItems
    ) {
      writer.name("nodes")
      // The write side uses the same obj(true).list() chain as the read side, so each node is
      // written inside its own object within the array.
      Node.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  object Node : Adapter<HomeScreenCatalogMoreInfoLegacyQuery.Node> {
    /**
     * The position of each name is the index that selectName returns, so it must match the when
     * branches below; for example "title" is index 3.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
      "id",
      "type",
      "title",
      "subItems"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        HomeScreenCatalogMoreInfoLegacyQuery.Node {
      var __typename: String? = null
      var id: String? = null
      var type: String? = null
      var title: String? = null
      var subItems: HomeScreenCatalogMoreInfoLegacyQuery.SubItems1? = null
      // This stays null unless the typename check below matches.
      var onIRecommendation: HomeScreenCatalogMoreInfoLegacyQuery.OnIRecommendation? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> subItems = SubItems1.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // __typename is checked first, with its own message, because the possibleTypes test below
      // needs it; the other missing fields only fail later at the !! calls.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      // Types implementing IRecommendation: read the object again for the inline fragment fields
      if (possibleTypes("Channel", "ChannelEvent",
          "ContentShow", "Person", "PvrBundle", "PvrRecording", "RecommendedContent", "VodEntry").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        // rewind returns to the start of this Node object, which works because the object was
        // buffered by obj(true). For example, a node with __typename "Person" is read a second
        // time so that OnIRecommendation can pick out "recommendationMeta". A typename not in the
        // list leaves onIRecommendation null.
        reader.rewind()
        onIRecommendation = OnIRecommendation.fromJson(reader, customScalarAdapters)
      }

      // id, type, title and subItems are all required, and any of them missing throws a
      // NullPointerException.
      return HomeScreenCatalogMoreInfoLegacyQuery.Node(
        __typename = __typename!!,
        id = id!!,
        type = type!!,
        title = title!!,
        subItems = subItems!!,
        onIRecommendation = onIRecommendation
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: HomeScreenCatalogMoreInfoLegacyQuery.Node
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
      // OnIRecommendation writes its field into this same Node object without a name of its own,
      // which mirrors how it was read after the rewind.
      if (value.onIRecommendation != null) {
        OnIRecommendation.toJson(writer, customScalarAdapters, value.onIRecommendation)
      }

    }
  }

  object SubItems1 : Adapter<HomeScreenCatalogMoreInfoLegacyQuery.SubItems1> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        HomeScreenCatalogMoreInfoLegacyQuery.SubItems1 {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment is read from the start of the same object
      reader.rewind()
      // The fragment adapter reads the whole object again from the start, including fields the
      // loop above skipped, so this object must be read through obj(true) for the rewind to work.
      val categoryContentListHomeScreenLegacyLight =
          CategoryContentListHomeScreenLegacyLightImpl_ResponseAdapter.CategoryContentListHomeScreenLegacyLight.fromJson(reader, customScalarAdapters)

      return HomeScreenCatalogMoreInfoLegacyQuery.SubItems1(
        __typename = __typename!!,
        categoryContentListHomeScreenLegacyLight = categoryContentListHomeScreenLegacyLight
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: HomeScreenCatalogMoreInfoLegacyQuery.SubItems1
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written into the same object right after "__typename", with no
      // nested object and no field name of their own.
      CategoryContentListHomeScreenLegacyLightImpl_ResponseAdapter.CategoryContentListHomeScreenLegacyLight.toJson(writer, customScalarAdapters, value.categoryContentListHomeScreenLegacyLight)
    }
  }

  object OnIRecommendation : Adapter<HomeScreenCatalogMoreInfoLegacyQuery.OnIRecommendation> {
    val RESPONSE_NAMES: List<String> = listOf(
      "recommendationMeta"
    )

    /**
     * This is called directly, without obj(), because the reader is already inside the Node object
     * after the rewind; Node's other fields fall outside this list and do not set
     * recommendationMeta.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        HomeScreenCatalogMoreInfoLegacyQuery.OnIRecommendation {
      var recommendationMeta: HomeScreenCatalogMoreInfoLegacyQuery.RecommendationMeta? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> recommendationMeta = RecommendationMeta.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return HomeScreenCatalogMoreInfoLegacyQuery.OnIRecommendation(
        recommendationMeta = recommendationMeta!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: HomeScreenCatalogMoreInfoLegacyQuery.OnIRecommendation
    ) {
      writer.name("recommendationMeta")
      RecommendationMeta.obj().toJson(writer, customScalarAdapters, value.recommendationMeta)
    }
  }

  object RecommendationMeta : Adapter<HomeScreenCatalogMoreInfoLegacyQuery.RecommendationMeta> {
    val RESPONSE_NAMES: List<String> = listOf(
      "recommID"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        HomeScreenCatalogMoreInfoLegacyQuery.RecommendationMeta {
      var recommID: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // recommID may be JSON null or missing; in both cases it stays null, and no exception is
          // thrown.
          0 -> recommID = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return HomeScreenCatalogMoreInfoLegacyQuery.RecommendationMeta(
        recommID = recommID
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: HomeScreenCatalogMoreInfoLegacyQuery.RecommendationMeta
    ) {
      writer.name("recommID")
      // A null recommID is still written, as an explicit JSON null under its name.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.recommID)
    }
  }
}
