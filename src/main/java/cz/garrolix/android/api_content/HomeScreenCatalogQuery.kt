/*
 * Holds a GraphQL query for the "homescreen" content tree, built on the Apollo runtime. Each
 * catalog node comes with a page of its sub-items and, for recommendation nodes, a recommendation
 * id. The query instance carries the variables, and a generated adapter writes them to JSON.
 * Another generated adapter turns the response into the nested Data, Content, SubItems and Node
 * classes, whose shape follows the selection set in OPERATION_DOCUMENT.
 */
package cz.garrolix.android.api_content

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.garrolix.android.api_content.adapter.HomeScreenCatalogQuery_ResponseAdapter
import cz.garrolix.android.api_content.adapter.HomeScreenCatalogQuery_VariablesAdapter
import cz.garrolix.android.api_content.fragment.CategoryContentList
import cz.garrolix.android.api_content.selections.HomeScreenCatalogQuerySelections

/**
 * The six required values match the non-null variables in the document (Float! becomes Double).
 * limit defaults to Optional.Absent because $limit is a nullable Int.
 */
data class HomeScreenCatalogQuery(
  val timeFrom: Double,
  val timeTo: Double,
  val quality: Int,
  val format: String,
  val capabilities: String,
  val drmType: String,
  val limit: Optional<Int?> = Optional.Absent,
) : Query<HomeScreenCatalogQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Variable encoding is left to the generated adapter, which reads this instance's properties.
    HomeScreenCatalogQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = HomeScreenCatalogQuery_ResponseAdapter.Data.obj()

  /**
   * The root field is named "data" and typed with the schema's Query type. Its selection tree has
   * to match the nested classes below.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.garrolix.android.api_content.type.Query.type
  )
  .selections(HomeScreenCatalogQuerySelections.__root)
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
   * onIRecommendation is declared nullable because it comes from the inline fragment on
   * IRecommendation.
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
   * categoryContentList holds the fields selected by the CategoryContentList fragment spread.
   */
  data class SubItems1(
    val __typename: String,
    val categoryContentList: CategoryContentList,
  )

  data class OnIRecommendation(
    val recommendationMeta: RecommendationMeta,
  )

  data class RecommendationMeta(
    val recommID: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "6ad03a343c07ae408ed96cf395c6a905dff612d9c885bf963dfb557d5029dec5"

    /**
     * The fragment uses $timeFrom, $timeTo, $quality, $format, $capabilities and $drmType, so the
     * query header must declare them even though its own body only uses $limit.
     */
    val OPERATION_DOCUMENT: String =
        "query HomeScreenCatalog(${'$'}timeFrom: Float!, ${'$'}timeTo: Float!, ${'$'}quality: Int!, ${'$'}format: String!, ${'$'}capabilities: String!, ${'$'}drmType: String!, ${'$'}limit: Int) { content(id: \"homescreen\") { subItems { nodes { __typename id type title ... on IRecommendation { recommendationMeta { recommID } } subItems(offset: 0, limit: ${'$'}limit) { __typename ...CategoryContentList } } } } }" +
        " " +
        " fragment CategoryContentList on ContentList { pageInfo { offset hasNextPage } nodes { __typename id type view title poster(format: { size: 300 } ) { url } availability { accessFrom accessTo accessProblem } ... on IRecording { recordingMeta { channel { id } obsolete_event { id type } } } ... on ChannelEvent { start end channel { id type poster(format: { size: 300 } ) { url } } } ... on Channel { events(from: ${'$'}timeFrom, to: ${'$'}timeTo) { nodes { __typename ... on ChannelEvent { title start end } } } } ... on IPlayable { stream(ops: { quality: ${'$'}quality format: ${'$'}format capabilities: ${'$'}capabilities drmType: ${'$'}drmType } ) { __typename ... on StorageStream { position timeFrom timeTo duration } } } ... on IShow { showMeta { mdbTitleID } } } }"

    /**
     * The name must equal the operation name inside OPERATION_DOCUMENT.
     */
    const val OPERATION_NAME: String = "HomeScreenCatalog"
  }
}
