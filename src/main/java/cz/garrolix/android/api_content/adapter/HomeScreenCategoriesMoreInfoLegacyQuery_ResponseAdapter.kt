/*
 * Converts the JSON response of HomeScreenCategoriesMoreInfoLegacyQuery into its Kotlin model and
 * back, with one nested adapter per selection level. Data reads the contentList array. Each
 * element goes through ContentList, which hands its subItems object to SubItems. For some
 * __typename values, ContentList also reads the same object again through OnIRecommendation, which
 * uses RecommendationMeta. Reading an object twice needs reader.rewind(), so the levels that
 * rewind are reached through obj(true), which buffers the object first. Required fields are
 * checked with !! after each loop, so a missing one throws a NullPointerException rather than
 * taking a default.
 */
package cz.garrolix.android.api_content.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

import cz.garrolix.android.api_content.HomeScreenCategoriesMoreInfoLegacyQuery
import cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyImpl_ResponseAdapter

object HomeScreenCategoriesMoreInfoLegacyQuery_ResponseAdapter {

  /**
   * @see [HomeScreenCategoriesMoreInfoLegacyQuery.Data]
   */
  object Data : Adapter<HomeScreenCategoriesMoreInfoLegacyQuery.Data> {
    /**
     * selectName returns the position of the current key in this list, so the when branch indices
     * below must follow this order.
     */
    val RESPONSE_NAMES = listOf("contentList")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        HomeScreenCategoriesMoreInfoLegacyQuery.Data {
      var _contentList: List<HomeScreenCategoriesMoreInfoLegacyQuery.ContentList>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each array element so that ContentList.fromJson can rewind it, and
          // list() reads the JSON array element by element.
          0 -> _contentList =
              ContentList
                  .obj(true).list().fromJson(reader,
              customScalarAdapters
          )

          else -> {
            // Reached when selectName yields no index from the list, which ends reading of this
            // object.
            break
          }
        }
      }
      // If contentList never appeared in the object, !! throws here.
      return HomeScreenCategoriesMoreInfoLegacyQuery.Data(
          contentList = _contentList!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: HomeScreenCategoriesMoreInfoLegacyQuery.Data
    ) {
      writer.name("contentList")
      ContentList
          .obj(true).list().toJson(writer,
          customScalarAdapters,
          value.contentList
      )
    }
  }


  /**
   * @see [HomeScreenCategoriesMoreInfoLegacyQuery.ContentList]
   */
  object ContentList : Adapter<HomeScreenCategoriesMoreInfoLegacyQuery.ContentList> {
    /**
     * The indices 0 to 4 in the when branches below map to these names in this order, and toJson
     * writes them in the same order.
     */
    val RESPONSE_NAMES = listOf("__typename", "id", "type", "title", "subItems")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        HomeScreenCategoriesMoreInfoLegacyQuery.ContentList {
      var ___typename: String? = null
      var id: String? = null
      var type: String? = null
      var title: String? = null
      var subItems: HomeScreenCategoriesMoreInfoLegacyQuery.SubItems? = null
      var onIRecommendation: HomeScreenCategoriesMoreInfoLegacyQuery.OnIRecommendation? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)

          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)

          2 -> type = StringAdapter.fromJson(reader, customScalarAdapters)

          3 -> title = StringAdapter.fromJson(reader, customScalarAdapters)

          4 -> subItems = SubItems.obj(true).fromJson(reader, customScalarAdapters)

          else -> {
            break
          }
        }
      }
      // __typename is required before anything else because the type condition below cannot be
      // evaluated without it.
      if (___typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      // Only when __typename is one of these eight types does the object carry the
      // OnIRecommendation selection. For example, "VodEntry" makes evaluate return true and
      // recommendationMeta is parsed, while any unlisted name leaves onIRecommendation null.
      if (possibleTypes("Channel",
              "ChannelEvent", "ContentShow", "Person", "PvrBundle", "PvrRecording",
              "RecommendedContent", "VodEntry").evaluate(
              customScalarAdapters.adapterContext.variables(), ___typename,
              customScalarAdapters.adapterContext, null)) {
        // Moves back to the start of this buffered object so OnIRecommendation can find
        // recommendationMeta, which the loop above passed over because it is not in
        // RESPONSE_NAMES.
        reader.rewind()
        onIRecommendation = OnIRecommendation.fromJson(reader, customScalarAdapters)
      }
      // id, type, title and subItems are all required, and a missing one throws here, only after
      // any OnIRecommendation parsing has run.
      return HomeScreenCategoriesMoreInfoLegacyQuery.ContentList(
          __typename = ___typename,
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
      value: HomeScreenCategoriesMoreInfoLegacyQuery.ContentList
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
      SubItems.obj(true).toJson(writer, customScalarAdapters, value.subItems)

      // The inline fields go into this same JSON object rather than under a key of their own, and
      // only when present, matching how fromJson reads them.
      value.onIRecommendation?.let { OnIRecommendation.toJson(writer, customScalarAdapters, it) }
    }
  }


  /**
   * @see [HomeScreenCategoriesMoreInfoLegacyQuery.SubItems]
   */
  object SubItems : Adapter<HomeScreenCategoriesMoreInfoLegacyQuery.SubItems> {
    /**
     * Only __typename is selected at this level; the remaining keys of this object belong to the
     * fragment read after the rewind.
     */
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        HomeScreenCategoriesMoreInfoLegacyQuery.SubItems {
      var ___typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)

          else -> {
            break
          }
        }
      }
      // Rewinds to the start of the object so the fragment adapter sees every key, including those
      // the loop skipped; this works because ContentList reads subItems through obj(true).
      reader.rewind()
      val _categoryContentListHomeScreenLegacy =
          CategoryContentListHomeScreenLegacyImpl_ResponseAdapter.CategoryContentListHomeScreenLegacy.fromJson(reader, customScalarAdapters)
      // __typename is checked only after the fragment has been parsed, so a missing one still
      // throws, just later.
      return HomeScreenCategoriesMoreInfoLegacyQuery.SubItems(
          __typename = ___typename!!,
          categoryContentListHomeScreenLegacy = _categoryContentListHomeScreenLegacy
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: HomeScreenCategoriesMoreInfoLegacyQuery.SubItems
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment writes its fields into the same object after __typename, with no key of their
      // own.
      CategoryContentListHomeScreenLegacyImpl_ResponseAdapter.CategoryContentListHomeScreenLegacy.toJson(writer,
          customScalarAdapters, value.categoryContentListHomeScreenLegacy)
    }
  }


  /**
   * @see [HomeScreenCategoriesMoreInfoLegacyQuery.OnIRecommendation]
   */
  object OnIRecommendation : Adapter<HomeScreenCategoriesMoreInfoLegacyQuery.OnIRecommendation> {
    val RESPONSE_NAMES = listOf("recommendationMeta")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        HomeScreenCategoriesMoreInfoLegacyQuery.OnIRecommendation {
      var _recommendationMeta:
          HomeScreenCategoriesMoreInfoLegacyQuery.RecommendationMeta? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(false) streams recommendationMeta without buffering, because RecommendationMeta
          // never rewinds.
          0 -> _recommendationMeta = RecommendationMeta.obj(
              false).fromJson(reader,
                  customScalarAdapters
          )

          else -> {
            break
          }
        }
      }
      // recommendationMeta is required whenever the type condition in ContentList matched.
      return HomeScreenCategoriesMoreInfoLegacyQuery.OnIRecommendation(
          recommendationMeta = _recommendationMeta!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: HomeScreenCategoriesMoreInfoLegacyQuery.OnIRecommendation
    ) {
      writer.name("recommendationMeta")
      RecommendationMeta.obj(
          false).toJson(writer, customScalarAdapters, value.recommendationMeta)
    }
  }


  /**
   * @see [HomeScreenCategoriesMoreInfoLegacyQuery.RecommendationMeta]
   */
  object RecommendationMeta : Adapter<HomeScreenCategoriesMoreInfoLegacyQuery.RecommendationMeta> {
    val RESPONSE_NAMES = listOf("recommID")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        HomeScreenCategoriesMoreInfoLegacyQuery.RecommendationMeta {
      var _recommID: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // recommID accepts JSON null, and if the key is absent the variable stays null, so this
          // object never fails on a missing field.
          0 -> _recommID = NullableStringAdapter.fromJson(reader, customScalarAdapters)

          else -> {
            break
          }
        }
      }
      return HomeScreenCategoriesMoreInfoLegacyQuery.RecommendationMeta(
          recommID = _recommID
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: HomeScreenCategoriesMoreInfoLegacyQuery.RecommendationMeta
    ) {
      writer.name("recommID")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.recommID)
    }
  }
}
