package cz.garrolix.android.api_content

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.garrolix.android.api_content.adapter.HomeScreenCategoriesMoreInfoLegacyQuery_ResponseAdapter
import cz.garrolix.android.api_content.adapter.HomeScreenCategoriesMoreInfoLegacyQuery_VariablesAdapter
import cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy
import cz.garrolix.android.api_content.selections.HomeScreenCategoriesMoreInfoLegacyQuerySelections

/**
 * If limit is left as Optional.Absent, the variable is not written at all, so subItems receives no
 * limit value. Optional.Present(null) sends an explicit null instead.
 */
data class HomeScreenCategoriesMoreInfoLegacyQuery(
  val categoryIds: List<String>,
  val timeFrom: Double,
  val timeTo: Double,
  val posterSize: Int,
  val backdropSize: Int,
  val quality: Int,
  val format: String,
  val capabilities: String,
  val drmType: String,
  val limit: Optional<Int?> = Optional.Absent,
) : Query<HomeScreenCategoriesMoreInfoLegacyQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Serializes every constructor property into GraphQL variables. timeFrom and timeTo go out as
   * Float and all other values are required.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    HomeScreenCategoriesMoreInfoLegacyQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = HomeScreenCategoriesMoreInfoLegacyQuery_ResponseAdapter.Data.obj()

  /**
   * Describes the selection tree from the root. Apollo uses it to read and write this query in its
   * normalized cache.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.garrolix.android.api_content.type.Query.type
  )
  .selections(HomeScreenCategoriesMoreInfoLegacyQuerySelections.__root)
  .build()

  data class Data(
    val contentList: List<ContentList>,
  ) : Query.Data

  /**
   * onIRecommendation is null for items whose type does not implement IRecommendation. recommID
   * can be null even when it is present.
   */
  data class ContentList(
    val __typename: String,
    val id: String,
    val type: String,
    val title: String,
    val subItems: SubItems,
    val onIRecommendation: OnIRecommendation?,
  )

  /**
   * Holds the first subItems page, whose size is capped by limit, through the legacy home screen
   * fragment.
   */
  data class SubItems(
    val __typename: String,
    val categoryContentListHomeScreenLegacy: CategoryContentListHomeScreenLegacy,
  )

  data class OnIRecommendation(
    val recommendationMeta: RecommendationMeta,
  )

  data class RecommendationMeta(
    val recommID: String?,
  )

  companion object {
    /**
     * Identifies this exact document text. Editing OPERATION_DOCUMENT without regenerating this
     * value puts the two out of step.
     */
    const val OPERATION_ID: String =
        "f13be04f0e86c6a918b6e9f2c0c38ef447a0fa09c3ea1d891eeb3574a8d94005"

    /**
     * The server validates the whole document, so both fragments must be sent. CategoryContentList
     * is included because CategoryContentListHomeScreenLegacy spreads it. Every declared variable,
     * including timeFrom and timeTo, is used only inside the fragments. The nested
     * subItems(offset: 0, limit: 1) pairs fetch just the first node of the first sub-item.
     */
    val OPERATION_DOCUMENT: String
      get() = "query HomeScreenCategoriesMoreInfoLegacy(\$categoryIds: [ID!]!, \$timeFrom: Float!, " +
          "\$timeTo: Float!, \$posterSize: Int!, \$backdropSize: Int!, \$quality: Int!, \$format: String!, " +
          "\$capabilities: String!, \$drmType: String!, \$limit: Int) { contentList(ids: \$categoryIds) { " +
          "__typename id type title ... on IRecommendation { recommendationMeta { recommID } } " +
          "subItems(offset: 0, limit: \$limit) { __typename ...CategoryContentListHomeScreenLegacy } } }  " +
          "fragment CategoryContentList on ContentList { pageInfo { offset hasNextPage } nodes { " +
          "__typename id type view title poster(format: { size: 300 } ) { url } availability { " +
          "accessFrom accessTo accessProblem } ... on IRecording { recordingMeta { channel { id } " +
          "obsolete_event { id type } } } ... on ChannelEvent { start end channel { id type " +
          "poster(format: { size: 300 } ) { url } } } ... on Channel { events(from: \$timeFrom, to: \$timeTo) { " +
          "nodes { __typename ... on ChannelEvent { title start end } } } } ... on IPlayable { " +
          "stream(ops: { quality: \$quality format: \$format capabilities: \$capabilities drmType: \$drmType } ) { " +
          "__typename ... on StorageStream { position timeFrom timeTo duration } } } ... on IShow { " +
          "showMeta { mdbTitleID } } } }  " +
          "fragment CategoryContentListHomeScreenLegacy on ContentList { pageInfo { offset hasNextPage } " +
          "nodes { __typename id type view title description poster(format: { size: \$posterSize } ) { url } " +
          "backdrop(format: { size: \$backdropSize } ) { url } availability { accessFrom accessTo accessProblem } " +
          "... on IRecording { recordingMeta { channel { id title } obsolete_event { id } } } ... on IShow { " +
          "showMeta { year ratingStars duration genres { nodes { id title } } mdbTitleID } } ... on ChannelEvent { " +
          "start end channel { id type title poster(format: { size: \$posterSize } ) { url } } } ... on Channel { " +
          "events(from: \$timeFrom, to: \$timeTo) { nodes { __typename ... on ChannelEvent { title start end } } } } " +
          "... on IPlayable { stream(ops: { quality: \$quality format: \$format capabilities: \$capabilities " +
          "drmType: \$drmType } ) { __typename ... on StorageStream { position timeFrom timeTo duration } } } " +
          "subItems(offset: 0, limit: 1) { nodes { subItems(offset: 0, limit: 1) { __typename " +
          "...CategoryContentList } } } } }"

    const val OPERATION_NAME: String = "HomeScreenCategoriesMoreInfoLegacy"
  }
}
