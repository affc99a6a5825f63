/*
 * Describes a GraphQL search query for the Apollo client: it finds content by text and returns
 * categories, each with one page of sub-items. An instance holds the query variables, which
 * serializeVariables writes out through the generated variables adapter. The response JSON is
 * parsed by the adapter from adapter() into the nested Data, SearchContent, Category and SubItems
 * classes. id(), document() and name() return the fixed companion constants, and rootField()
 * supplies the compiled selections that describe the same fields as the document.
 */
package cz.garrolix.android.api_content

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import cz.garrolix.android.api_content.adapter.SearchContentLegacyQuery_ResponseAdapter
import cz.garrolix.android.api_content.adapter.SearchContentLegacyQuery_VariablesAdapter
import cz.garrolix.android.api_content.fragment.CategoryContentListLegacy
import cz.garrolix.android.api_content.selections.SearchContentLegacyQuerySelections

/**
 * timeFrom and timeTo bound the Channel events window, and quality, format, capabilities and
 * drmType fill the stream ops. offset and limit page each category's subItems; when they are left
 * as Optional.Absent, they are omitted from the variables JSON rather than sent as null.
 */
data class SearchContentLegacyQuery(
  val timeFrom: Double,
  val timeTo: Double,
  val quality: Int,
  val capabilities: String,
  val format: String,
  val drmType: String,
  val offset: Optional<Int?> = Optional.Absent,
  val limit: Optional<Int?> = Optional.Absent,
  val text: String,
) : Query<SearchContentLegacyQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The field name "data" and the root Query type must line up with the generated selections, or
   * cache reads and writes will not match the response shape.
   */
  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = cz.garrolix.android.api_content.type.Query.type
    ).selections(SearchContentLegacyQuerySelections.__root).build()
  }

  override fun adapter(): Adapter<Data> {
    return SearchContentLegacyQuery_ResponseAdapter.Data.obj()
  }

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SearchContentLegacyQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * The __typename is kept alongside the fragment, because the query selects both on subItems.
   */
  data class SubItems(
    val __typename: String,
    val categoryContentListLegacy: CategoryContentListLegacy,
  )

  data class Category(
    val id: String,
    val title: String,
    val subItems: SubItems,
  )

  data class SearchContent(
    val categories: List<Category>,
  )

  data class Data(
    val searchContent: SearchContent,
  ) : Query.Data

  companion object {
    const val OPERATION_ID: String =
        "6d8bd5be5c6ba4ea96202c6b2675f3c944088204309b0a9c6504da63836ef71b"

    /**
     * Each ${"$"} emits a literal dollar sign, which Kotlin would otherwise read as a template.
     * Both fragment definitions are needed because CategoryContentListLegacy spreads
     * CategoryContentList inside its nested subItems(offset: 0, limit: 1).
     */
    val OPERATION_DOCUMENT: String
      get() = "query SearchContentLegacy(${"$"}timeFrom: Float!, ${"$"}timeTo: Float!, ${"$"}quality: Int!, ${"$"}capabilities: String!, ${"$"}format: String!, ${"$"}drmType: String!, ${"$"}offset: Int, ${"$"}limit: Int, ${"$"}text: String!) { searchContent(text: ${"$"}text) { categories { id title subItems(offset: ${"$"}offset, limit: ${"$"}limit) { __typename ...CategoryContentListLegacy } } } }  fragment CategoryContentList on ContentList { pageInfo { offset hasNextPage } nodes { __typename id type view title poster(format: { size: 300 } ) { url } availability { accessFrom accessTo accessProblem } ... on IRecording { recordingMeta { channel { id } obsolete_event { id type } } } ... on ChannelEvent { start end channel { id type poster(format: { size: 300 } ) { url } } } ... on Channel { events(from: ${"$"}timeFrom, to: ${"$"}timeTo) { nodes { __typename ... on ChannelEvent { title start end } } } } ... on IPlayable { stream(ops: { quality: ${"$"}quality format: ${"$"}format capabilities: ${"$"}capabilities drmType: ${"$"}drmType } ) { __typename ... on StorageStream { position timeFrom timeTo duration } } } ... on IShow { showMeta { mdbTitleID } } } }  fragment CategoryContentListLegacy on ContentList { pageInfo { offset hasNextPage } nodes { __typename id type view title poster(format: { size: 300 } ) { url } availability { accessFrom accessTo accessProblem } ... on IRecording { recordingMeta { channel { id } obsolete_event { id } } } ... on ChannelEvent { start end channel { id type poster(format: { size: 300 } ) { url } } } ... on Channel { events(from: ${"$"}timeFrom, to: ${"$"}timeTo) { nodes { __typename ... on ChannelEvent { title start end } } } } ... on IPlayable { stream(ops: { quality: ${"$"}quality format: ${"$"}format capabilities: ${"$"}capabilities drmType: ${"$"}drmType } ) { __typename ... on StorageStream { position timeFrom timeTo duration } } } ... on IShow { showMeta { mdbTitleID } } subItems(offset: 0, limit: 1) { nodes { subItems(offset: 0, limit: 1) { __typename ...CategoryContentList } } } } }"

    /**
     * Must equal the operation name written in OPERATION_DOCUMENT.
     */
    const val OPERATION_NAME: String = "SearchContentLegacy"
  }
}
