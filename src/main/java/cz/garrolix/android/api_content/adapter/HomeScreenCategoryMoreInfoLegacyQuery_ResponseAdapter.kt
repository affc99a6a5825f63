/*
 * Converts the JSON response of HomeScreenCategoryMoreInfoLegacyQuery into its Kotlin model and
 * back, with one adapter object per nested selection. Parsing goes from Data to Content, and
 * Content hands off to SubItems and, for certain typenames, to OnIRecommendation and
 * RecommendationMeta. Content and SubItems first read their own fields, then rewind and read the
 * same JSON object again for fragment data. That only works because their callers wrap them in
 * obj(true), which buffers the object. On output, fragment fields are written flat into the same
 * JSON object as the parent's own fields.
 */
package cz.garrolix.android.api_content.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

import cz.garrolix.android.api_content.HomeScreenCategoryMoreInfoLegacyQuery
import cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyImpl_ResponseAdapter

object HomeScreenCategoryMoreInfoLegacyQuery_ResponseAdapter {

  // Root data adapter
  object Data : Adapter<HomeScreenCategoryMoreInfoLegacyQuery.Data> {
    /**
     * A field's position in this list is the index that selectName returns, so it must match the
     * branch numbers in fromJson.
     */
    val RESPONSE_NAMES = listOf("content")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeScreenCategoryMoreInfoLegacyQuery.Data {
      var content: HomeScreenCategoryMoreInfoLegacyQuery.Content? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the whole content object, which Content.fromJson needs in order to
          // call reader.rewind for its inline fragment.
          0 -> content = Content.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing or null content makes the !! throw a NullPointerException, so a response without
      // content cannot be parsed.
      return HomeScreenCategoryMoreInfoLegacyQuery.Data(
        content = content!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomeScreenCategoryMoreInfoLegacyQuery.Data) {
      writer.name("content")
      Content.obj(true).toJson(writer, customScalarAdapters, value.content)
    }
  }

  // Content adapter
  object Content : Adapter<HomeScreenCategoryMoreInfoLegacyQuery.Content> {
    /**
     * The indexes 0 to 4 here match the when branches below, in this order; recommendationMeta is
     * absent because OnIRecommendation reads it in a second pass.
     */
    val RESPONSE_NAMES = listOf("__typename", "id", "type", "title", "subItems")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeScreenCategoryMoreInfoLegacyQuery.Content {
      var __typename: String? = null
      var id: String? = null
      var type: String? = null
      var title: String? = null
      var subItems: HomeScreenCategoryMoreInfoLegacyQuery.SubItems? = null
      var onIRecommendation: HomeScreenCategoryMoreInfoLegacyQuery.OnIRecommendation? = null

      // The loop runs until selectName returns something other than 0 to 4.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          // SubItems is buffered too, because SubItems.fromJson rewinds to let the category
          // content fragment read the same object.
          4 -> subItems = SubItems.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Check for inline fragment - we check all possible IRecommendation types
      check(__typename != null) { "__typename was not found" }
      // Compares the parsed __typename with the listed types. For example, "VodEntry" matches and
      // the recommendation fragment is read, while any unlisted typename leaves onIRecommendation
      // null.
      if (
        possibleTypes(
          "Channel",
          "ChannelEvent",
          "ContentShow",
          "Person",
          "PvrBundle",
          "PvrRecording",
          "RecommendedContent",
          "VodEntry",
        ).evaluate(
          customScalarAdapters.adapterContext.variables(),
          __typename,
          customScalarAdapters.adapterContext,
          null,
        )
      ) {
        // The loop above has already consumed the object, so rewind returns to its start before
        // OnIRecommendation scans it again for recommendationMeta.
        reader.rewind()
        onIRecommendation = OnIRecommendation.fromJson(reader, customScalarAdapters)
      }

      // Each required field uses !!, so if any of them is missing or null, parsing fails with a
      // NullPointerException. Only onIRecommendation may be null.
      return HomeScreenCategoryMoreInfoLegacyQuery.Content(
        __typename = __typename!!,
        id = id!!,
        type = type!!,
        title = title!!,
        subItems = subItems!!,
        onIRecommendation = onIRecommendation
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomeScreenCategoryMoreInfoLegacyQuery.Content) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("subItems")
      // The model's subItems is non-null, so it is always written, using the same buffered wrapper
      // as on input.
      SubItems.obj(true).toJson(writer, customScalarAdapters, value.subItems)

      // The fragment is called without obj, so recommendationMeta is written into the current
      // content object next to id and title. When the value is null, nothing extra is written.
      value.onIRecommendation?.let {
        OnIRecommendation.toJson(writer, customScalarAdapters, it)
      }
    }
  }

  // SubItems adapter
  object SubItems : Adapter<HomeScreenCategoryMoreInfoLegacyQuery.SubItems> {
    /**
     * Only the typename is read here; all other subItems fields belong to the shared fragment
     * adapter.
     */
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeScreenCategoryMoreInfoLegacyQuery.SubItems {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinding lets the fragment adapter read the object from its start, including fields this
      // loop skipped over. This requires the buffered reader that Content provides through
      // obj(true).
      reader.rewind()
      val categoryContentListHomeScreenLegacy = CategoryContentListHomeScreenLegacyImpl_ResponseAdapter.CategoryContentListHomeScreenLegacy.fromJson(reader, customScalarAdapters)

      return HomeScreenCategoryMoreInfoLegacyQuery.SubItems(
        __typename = __typename!!,
        categoryContentListHomeScreenLegacy = categoryContentListHomeScreenLegacy
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomeScreenCategoryMoreInfoLegacyQuery.SubItems) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment writes its fields straight after __typename into the same subItems object,
      // mirroring how they were read in one pass.
      CategoryContentListHomeScreenLegacyImpl_ResponseAdapter.CategoryContentListHomeScreenLegacy.toJson(writer, customScalarAdapters, value.categoryContentListHomeScreenLegacy)
    }
  }

  // OnIRecommendation adapter
  object OnIRecommendation : Adapter<HomeScreenCategoryMoreInfoLegacyQuery.OnIRecommendation> {
    val RESPONSE_NAMES = listOf("recommendationMeta")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeScreenCategoryMoreInfoLegacyQuery.OnIRecommendation {
      var recommendationMeta: HomeScreenCategoryMoreInfoLegacyQuery.RecommendationMeta? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Plain obj() is enough here because RecommendationMeta never rewinds.
          0 -> recommendationMeta = RecommendationMeta.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A response of a matching type without recommendationMeta makes this !! throw.
      return HomeScreenCategoryMoreInfoLegacyQuery.OnIRecommendation(
        recommendationMeta = recommendationMeta!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomeScreenCategoryMoreInfoLegacyQuery.OnIRecommendation) {
      writer.name("recommendationMeta")
      RecommendationMeta.obj().toJson(writer, customScalarAdapters, value.recommendationMeta)
    }
  }

  // RecommendationMeta adapter
  object RecommendationMeta : Adapter<HomeScreenCategoryMoreInfoLegacyQuery.RecommendationMeta> {
    val RESPONSE_NAMES = listOf("recommID")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeScreenCategoryMoreInfoLegacyQuery.RecommendationMeta {
      var recommID: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // recommID is nullable: an absent or null value stays null and raises no error.
          0 -> recommID = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return HomeScreenCategoryMoreInfoLegacyQuery.RecommendationMeta(
        recommID = recommID
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomeScreenCategoryMoreInfoLegacyQuery.RecommendationMeta) {
      writer.name("recommID")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.recommID)
    }
  }
}
