/*
 * Describes a GraphQL query that fetches, for a list of category ids, each category's first items
 * with their description and backdrop URL. The constructor fields are the variables and go out
 * through the variables adapter. The response adapter parses the reply into Data → ContentList →
 * SubItems → Node, following the compiled selections. OPERATION_DOCUMENT, the selections and these
 * classes describe the same shape and must change together.
 */
package cz.garrolix.android.api_content

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.garrolix.android.api_content.adapter.HomeScreenCategoriesMoreInfoQuery_ResponseAdapter
import cz.garrolix.android.api_content.adapter.HomeScreenCategoriesMoreInfoQuery_VariablesAdapter
import cz.garrolix.android.api_content.selections.HomeScreenCategoriesMoreInfoQuerySelections

/**
 * More info (description and backdrop) of the first items of several categories, without a time
 * window or stream settings.
 */
data class HomeScreenCategoriesMoreInfoQuery(
  val categoryIds: List<String>,
  val backdropSize: Int,
  val limit: Optional<Int?> = Optional.Absent,
) : Query<HomeScreenCategoriesMoreInfoQuery.Data> {
  /**
   * Returns the fixed operation id, which belongs to the exact text in OPERATION_DOCUMENT.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    HomeScreenCategoriesMoreInfoQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = HomeScreenCategoriesMoreInfoQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.garrolix.android.api_content.type.Query.type
  )
  .selections(HomeScreenCategoriesMoreInfoQuerySelections.__root)
  .build()

  data class Data(
    val contentList: List<ContentList>,
  ) : Query.Data

  /**
   * id lets callers match each returned list to one of the requested categoryIds.
   */
  data class ContentList(
    val id: String,
    val subItems: SubItems,
  )

  data class SubItems(
    val nodes: List<Node>,
  )

  /**
   * description and backdrop are nullable, so an item that has neither still parses.
   */
  data class Node(
    val id: String,
    val description: String?,
    val backdrop: Backdrop?,
  )

  data class Backdrop(
    val url: String,
  )

  companion object {
    const val OPERATION_ID: String =
        "75f95812ae93c463cfc1107cad99704dea4241121aed958fa31129161dd9c5fd"

    /**
     * $backdropSize sets the image size of every backdrop. $limit caps the number of items per
     * category, starting from offset 0, and is left out of the request while limit is Absent.
     */
    val OPERATION_DOCUMENT: String
      get() = "query HomeScreenCategoriesMoreInfo(\$categoryIds: [ID!]!, \$backdropSize: Int!, \$limit: Int) { contentList(ids: \$categoryIds) { id subItems(offset: 0, limit: \$limit) { nodes { id description backdrop(format: { size: \$backdropSize } ) { url } } } } }"

    const val OPERATION_NAME: String = "HomeScreenCategoriesMoreInfo"
  }
}
