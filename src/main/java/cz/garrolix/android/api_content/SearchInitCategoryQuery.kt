/*
 * Defines an Apollo GraphQL query that looks up one content item by the categoryType id and
 * returns its title, an optional recommendation id and a page of its sub-items shaped by the
 * CategoryContentListLegacy fragment. Apollo turns the constructor values into variables through
 * serializeVariables, sends the constant document, and parses the reply with the response adapter
 * into the nested Data, Content, SubItems, OnIRecommendation and RecommendationMeta classes.
 * rootField describes the same selection set against the schema's Query type.
 */
package cz.garrolix.android.api_content

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.garrolix.android.api_content.adapter.SearchInitCategoryQuery_ResponseAdapter
import cz.garrolix.android.api_content.adapter.SearchInitCategoryQuery_VariablesAdapter
import cz.garrolix.android.api_content.fragment.CategoryContentListLegacy
import cz.garrolix.android.api_content.selections.SearchInitCategoryQuerySelections

/**
 * timeFrom and timeTo bound the Channel events window; quality, format, capabilities and drmType
 * fill the stream ops; offset and limit page the sub-items. Absent means no value is given, which
 * differs from Present(null), an explicit null.
 */
public data class SearchInitCategoryQuery(
  public val categoryType: String,
  public val timeFrom: Double,
  public val timeTo: Double,
  public val quality: Int,
  public val capabilities: String,
  public val format: String,
  public val drmType: String,
  public val offset: Optional<Int?> = Optional.Absent,
  public val limit: Optional<Int?> = Optional.Absent,
) : Query<SearchInitCategoryQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      {
    // Writes every constructor property as a variable, so any added property also has to appear in
    // the variables adapter and the document.
    SearchInitCategoryQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = SearchInitCategoryQuery_ResponseAdapter.Data.obj()

  /**
   * SearchInitCategoryQuerySelections.__root has to match the selection set in OPERATION_DOCUMENT,
   * or parsed and cached fields will not line up.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.garrolix.android.api_content.type.Query.type
  ).selections(SearchInitCategoryQuerySelections.__root).build()

  public data class Data(
    public val content: Content,
  ) : Query.Data

  /**
   * onIRecommendation is filled only when the returned __typename implements IRecommendation,
   * because of the inline fragment; for other types it is null.
   */
  public data class Content(
    public val __typename: String,
    public val id: String,
    public val title: String,
    public val subItems: SubItems,
    public val onIRecommendation: OnIRecommendation?,
  )

  /**
   * All list data, such as pageInfo and nodes, lives in the fragment object rather than in this
   * class.
   */
  public data class SubItems(
    public val __typename: String,
    public val categoryContentListLegacy: CategoryContentListLegacy,
  )

  public data class OnIRecommendation(
    public val recommendationMeta: RecommendationMeta,
  )

  /**
   * recommID can be null even when the recommendation block is present.
   */
  public data class RecommendationMeta(
    public val recommID: String?,
  )

  public companion object {
    public const val OPERATION_ID: String = "251ec2118834e2b1b78a632da8cf7f4a480b02b629ef7886f811ae3f4469b36e"

    /**
     * ${'$'} yields a literal dollar sign so Kotlin does not read $name as a string template. The
     * document carries both fragments because the legacy fragment nests CategoryContentList inside
     * the first sub-item of the first sub-item, using offset 0 and limit 1 at each level.
     */
    public val OPERATION_DOCUMENT: String
      get() = "query SearchInitCategory(${'$'}categoryType: ID!, ${'$'}timeFrom: Float!, ${'$'}timeTo: Float!, ${'$'}quality: Int!, ${'$'}capabilities: String!, ${'$'}format: String!, ${'$'}drmType: String!, ${'$'}offset: Int, ${'$'}limit: Int) { content(id: ${'$'}categoryType) { __typename id title ... on IRecommendation { recommendationMeta { recommID } } subItems(offset: ${'$'}offset, limit: ${'$'}limit) { __typename ...CategoryContentListLegacy } } }  fragment CategoryContentList on ContentList { pageInfo { offset hasNextPage } nodes { __typename id type view title poster(format: { size: 300 } ) { url } availability { accessFrom accessTo accessProblem } ... on IRecording { recordingMeta { channel { id } obsolete_event { id type } } } ... on ChannelEvent { start end channel { id type poster(format: { size: 300 } ) { url } } } ... on Channel { events(from: ${'$'}timeFrom, to: ${'$'}timeTo) { nodes { __typename ... on ChannelEvent { title start end } } } } ... on IPlayable { stream(ops: { quality: ${'$'}quality format: ${'$'}format capabilities: ${'$'}capabilities drmType: ${'$'}drmType } ) { __typename ... on StorageStream { position timeFrom timeTo duration } } } ... on IShow { showMeta { mdbTitleID } } } }  fragment CategoryContentListLegacy on ContentList { pageInfo { offset hasNextPage } nodes { __typename id type view title poster(format: { size: 300 } ) { url } availability { accessFrom accessTo accessProblem } ... on IRecording { recordingMeta { channel { id } obsolete_event { id } } } ... on ChannelEvent { start end channel { id type poster(format: { size: 300 } ) { url } } } ... on Channel { events(from: ${'$'}timeFrom, to: ${'$'}timeTo) { nodes { __typename ... on ChannelEvent { title start end } } } } ... on IPlayable { stream(ops: { quality: ${'$'}quality format: ${'$'}format capabilities: ${'$'}capabilities drmType: ${'$'}drmType } ) { __typename ... on StorageStream { position timeFrom timeTo duration } } } ... on IShow { showMeta { mdbTitleID } } subItems(offset: 0, limit: 1) { nodes { subItems(offset: 0, limit: 1) { __typename ...CategoryContentList } } } } }"

    public const val OPERATION_NAME: String = "SearchInitCategory"
  }
}
