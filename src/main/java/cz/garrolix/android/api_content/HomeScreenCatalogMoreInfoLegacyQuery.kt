/*
 * Describes one GraphQL query that reads the home screen's rows and the first page of items in
 * each row, and gives Apollo everything it needs to run that query. The constructor fields are the
 * query's variables, and serializeVariables hands them to the variables adapter. adapter() and
 * rootField() supply the response parser and the compiled selection tree, which turn the JSON
 * reply into the nested Data → Content → SubItems → Node classes. The text in OPERATION_DOCUMENT,
 * the selections object and these classes all describe the same shape, so they have to change
 * together.
 */
package cz.garrolix.android.api_content

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.garrolix.android.api_content.adapter.HomeScreenCatalogMoreInfoLegacyQuery_ResponseAdapter
import cz.garrolix.android.api_content.adapter.HomeScreenCatalogMoreInfoLegacyQuery_VariablesAdapter
import cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight
import cz.garrolix.android.api_content.selections.HomeScreenCatalogMoreInfoLegacyQuerySelections

/**
 * Legacy home screen catalogue: the same rows as HomeScreenCatalogQuery, whose items are read
 * through the CategoryContentListHomeScreenLegacyLight fragment with posterSize.
 */
data class HomeScreenCatalogMoreInfoLegacyQuery(
  val quality: Int,
  val format: String,
  val capabilities: String,
  val drmType: String,
  val limit: Optional<Int?> = Optional.Absent,
  val timeFrom: Double,
  val timeTo: Double,
  val posterSize: Int,
) : Query<HomeScreenCatalogMoreInfoLegacyQuery.Data> {
  /**
   * Returns the fixed operation id, which stays paired with the exact text of OPERATION_DOCUMENT.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes the variables. limit is written only when it is Optional.Present, so the default Absent
   * leaves $limit unset in the request.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    HomeScreenCatalogMoreInfoLegacyQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Parses the reply's data object through the generated response adapter, and obj() makes the
   * adapter read it as a nested JSON object.
   */
  override fun adapter(): Adapter<Data> = HomeScreenCatalogMoreInfoLegacyQuery_ResponseAdapter.Data.obj()

  /**
   * Gives Apollo the root of the compiled selections, named data and typed as the schema Query, so
   * the response is walked with the same fields as the document.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.garrolix.android.api_content.type.Query.type
  )
  .selections(HomeScreenCatalogMoreInfoLegacyQuerySelections.__root)
  .build()

  data class Data(
    val content: Content,
  ) : Query.Data

  data class Content(
    val subItems: SubItems,
  )

  data class SubItems(
    val nodes: List<Node>,
  )

  /**
   * One row of the home screen. onIRecommendation is null when the row's concrete __typename does
   * not implement IRecommendation, so callers check it before reading recommID.
   */
  data class Node(
    val __typename: String,
    val id: String,
    val type: String,
    val title: String,
    val subItems: SubItems1,
    val onIRecommendation: OnIRecommendation?,
  )

  /**
   * Holds the row's items, read through the fragment; how many there are follows $limit, starting
   * at offset 0.
   */
  data class SubItems1(
    val __typename: String,
    val categoryContentListHomeScreenLegacyLight: CategoryContentListHomeScreenLegacyLight,
  )

  data class OnIRecommendation(
    val recommendationMeta: RecommendationMeta,
  )

  /**
   * recommID may be null even when recommendationMeta itself is present.
   */
  data class RecommendationMeta(
    val recommID: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "c88d30e83a5b02c3e800b67a797c56dcff165870e89a300fc96a9ddd0dfc3589"

    /**
     * $posterSize sizes posters only inside CategoryContentListHomeScreenLegacyLight. The nested
     * CategoryContentList fragment, reached through two subItems levels that each have limit 1,
     * asks for a fixed size of 300. In both fragments, $timeFrom and $timeTo bound Channel events,
     * and the four stream variables go into every IPlayable stream request.
     */
    val OPERATION_DOCUMENT: String
      get() = "query HomeScreenCatalogMoreInfoLegacy(\$quality: Int!, \$format: String!, \$capabilities: String!, \$drmType: String!, \$limit: Int, \$timeFrom: Float!, \$timeTo: Float!, \$posterSize: Int!) { content(id: \"homescreen\") { subItems { nodes { __typename id type title ... on IRecommendation { recommendationMeta { recommID } } subItems(offset: 0, limit: \$limit) { __typename ...CategoryContentListHomeScreenLegacyLight } } } } }  fragment CategoryContentList on ContentList { pageInfo { offset hasNextPage } nodes { __typename id type view title poster(format: { size: 300 } ) { url } availability { accessFrom accessTo accessProblem } ... on IRecording { recordingMeta { channel { id } obsolete_event { id type } } } ... on ChannelEvent { start end channel { id type poster(format: { size: 300 } ) { url } } } ... on Channel { events(from: \$timeFrom, to: \$timeTo) { nodes { __typename ... on ChannelEvent { title start end } } } } ... on IPlayable { stream(ops: { quality: \$quality format: \$format capabilities: \$capabilities drmType: \$drmType } ) { __typename ... on StorageStream { position timeFrom timeTo duration } } } ... on IShow { showMeta { mdbTitleID } } } }  fragment CategoryContentListHomeScreenLegacyLight on ContentList { pageInfo { offset hasNextPage } nodes { __typename id type view title poster(format: { size: \$posterSize } ) { url } availability { accessFrom accessTo accessProblem } ... on IRecording { recordingMeta { channel { id title } obsolete_event { id } } } ... on IShow { showMeta { year ratingStars duration genres { nodes { id title } } mdbTitleID } } ... on ChannelEvent { start end channel { id type title poster(format: { size: \$posterSize } ) { url } } } ... on Channel { events(from: \$timeFrom, to: \$timeTo) { nodes { __typename ... on ChannelEvent { title start end } } } } ... on IPlayable { stream(ops: { quality: \$quality format: \$format capabilities: \$capabilities drmType: \$drmType } ) { __typename ... on StorageStream { position timeFrom timeTo duration } } } subItems(offset: 0, limit: 1) { nodes { subItems(offset: 0, limit: 1) { __typename ...CategoryContentList } } } } }"

    const val OPERATION_NAME: String = "HomeScreenCatalogMoreInfoLegacy"
  }
}
