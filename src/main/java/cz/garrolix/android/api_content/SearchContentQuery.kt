/*
 * Describes one GraphQL search operation for the Apollo client. The constructor fields become the
 * operation variables, which serializeVariables writes out through the variables adapter.
 * adapter() parses the reply into the nested Data, SearchContent, Category and SubItems classes.
 * rootField ties the same selection set to the schema's Query type. The document, name and id are
 * companion constants, so instances differ only by their variables.
 */
package cz.garrolix.android.api_content

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.garrolix.android.api_content.adapter.SearchContentQuery_ResponseAdapter
import cz.garrolix.android.api_content.adapter.SearchContentQuery_VariablesAdapter
import cz.garrolix.android.api_content.fragment.CategoryContentListSearch
import cz.garrolix.android.api_content.selections.SearchContentQuerySelections

/**
 * Only text reaches searchContent. Offset and limit page each category's subItems, timeFrom and
 * timeTo bound channel events, and the other four strings and quality shape each playable's stream
 * request. Leaving offset or limit as Optional.Absent omits them from the variables, while
 * Optional.Present(null) sends an explicit null.
 */
data class SearchContentQuery(
  val timeFrom: Double,
  val timeTo: Double,
  val quality: Int,
  val capabilities: String,
  val format: String,
  val drmType: String,
  val offset: Optional<Int?> = Optional.Absent,
  val limit: Optional<Int?> = Optional.Absent,
  val text: String,
) : Query<SearchContentQuery.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SearchContentQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = SearchContentQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.garrolix.android.api_content.type.Query.type
  )
    .selections(SearchContentQuerySelections.__root)
    .build()

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  data class Data(
    val searchContent: SearchContent,
  ) : Query.Data

  data class SearchContent(
    val categories: List<Category>,
  )

  data class Category(
    val id: String,
    val title: String,
    val subItems: SubItems,
  )

  /**
   * The __typename value lets the fragment adapter know which concrete ContentList arrived before
   * it reads categoryContentListSearch.
   */
  data class SubItems(
    val __typename: String,
    val categoryContentListSearch: CategoryContentListSearch,
  )

  companion object {
    const val OPERATION_ID: String =
        "7328870cd5e0408c3632d89bc25e1073811b492f01773a99178373ca407838a5"

    const val OPERATION_NAME: String = "SearchContent"

    /**
     * Variable names and nullability here must match the constructor: offset and limit are
     * nullable Int, and all the others are required.
     */
    val OPERATION_DOCUMENT: String =
        "query SearchContent(\$timeFrom: Float!, \$timeTo: Float!, \$quality: Int!, \$capabilities: String!, \$format: String!, \$drmType: String!, \$offset: Int, \$limit: Int, \$text: String!) { searchContent(text: \$text) { categories { id title subItems(offset: \$offset, limit: \$limit) { __typename ...CategoryContentListSearch } } } }  fragment CategoryContentListSearch on ContentList { nodes { __typename id type view title poster(format: { size: 300 } ) { url } backdrop(format: { size: 300 } ) { url } availability { accessFrom accessTo accessProblem } ... on IShow { showMeta { duration } } ... on IRecording { recordingMeta { channel { id } obsolete_event { id } } } ... on ChannelEvent { start end channel { id type title poster(format: { size: 300 } ) { url } } } ... on Channel { events(from: \$timeFrom, to: \$timeTo) { nodes { __typename ... on ChannelEvent { title start end } } } } ... on IPlayable { stream(ops: { quality: \$quality format: \$format capabilities: \$capabilities drmType: \$drmType } ) { __typename ... on StorageStream { position timeFrom timeTo duration } } } subItems { pageInfo { total } } } }"
  }
}
