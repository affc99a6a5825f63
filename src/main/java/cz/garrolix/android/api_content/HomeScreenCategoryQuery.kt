package cz.garrolix.android.api_content

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import cz.garrolix.android.api_content.adapter.HomeScreenCategoryQuery_ResponseAdapter
import cz.garrolix.android.api_content.adapter.HomeScreenCategoryQuery_VariablesAdapter
import cz.garrolix.android.api_content.fragment.CategoryContentList
import cz.garrolix.android.api_content.selections.HomeScreenCategoryQuerySelections

/**
 * Query for one home-screen category and a page of its items. timeFrom and timeTo only bound the
 * events listed under Channel items. quality, format, capabilities and drmType only go into the
 * stream options of IPlayable items. Absent offset or limit leaves the variable out of the
 * request, while Optional.Present(null) sends an explicit null.
 */
data class HomeScreenCategoryQuery(
  val categoryId: String,
  val timeFrom: Double,
  val timeTo: Double,
  val quality: Int,
  val capabilities: String,
  val format: String,
  val drmType: String,
  val offset: Optional<Int?> = Optional.Absent,
  val limit: Optional<Int?> = Optional.Absent,
) : Query<HomeScreenCategoryQuery.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Writes every required variable. offset and limit are written only when they are not Absent.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    HomeScreenCategoryQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = HomeScreenCategoryQuery_ResponseAdapter.Data.obj()

  /**
   * Selections the response is read against. They must describe the same fields as
   * OPERATION_DOCUMENT, or parsed data and the document disagree.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.garrolix.android.api_content.type.Query.type
  ).selections(HomeScreenCategoryQuerySelections.__root).build()

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  data class Data(
    val content: Content,
  ) : Query.Data

  data class Content(
    val id: String,
    val title: String,
    val subItems: SubItems,
  )

  /**
   * __typename is read together with the CategoryContentList fragment fields, so both come from
   * the same subItems object.
   */
  data class SubItems(
    val __typename: String,
    val categoryContentList: CategoryContentList,
  )

  companion object {
    /**
     * Identifier tied to this exact document text. Editing OPERATION_DOCUMENT without updating
     * this value leaves a server that looks operations up by id running a different query.
     */
    const val OPERATION_ID: String =
        "e7c231abff66cf85668f46ea50c241fdb50e4802da9353b052e75087a82dc03f"

    /**
     * The minimized GraphQL document. The un-minimized version is:
     *
     * query HomeScreenCategory($categoryId: ID!, $timeFrom: Float!, $timeTo: Float!, $quality: Int!, $capabilities: String!, $format: String!, $drmType: String!, $offset: Int, $limit: Int) {
     *   content(id: $categoryId) {
     *     id
     *     title
     *     subItems(offset: $offset, limit: $limit) {
     *       __typename
     *       ...CategoryContentList
     *     }
     *   }
     * }
     * fragment CategoryContentList on ContentList {
     *   pageInfo {
     *     offset
     *     hasNextPage
     *   }
     *   nodes {
     *     __typename
     *     id
     *     type
     *     view
     *     title
     *     poster(format: {size:300}) {
     *       url
     *     }
     *     availability {
     *       accessFrom
     *       accessTo
     *       accessProblem
     *     }
     *     ... on IRecording {
     *       recordingMeta {
     *         channel {
     *           id
     *         }
     *         obsolete_event {
     *           id
     *           type
     *         }
     *       }
     *     }
     *     ... on ChannelEvent {
     *       start
     *       end
     *       channel {
     *         id
     *         type
     *         poster(format: {size:300}) {
     *           url
     *         }
     *       }
     *     }
     *     ... on Channel {
     *       events(from: $timeFrom, to: $timeTo) {
     *         nodes {
     *           __typename
     *           ... on ChannelEvent {
     *             title
     *             start
     *             end
     *           }
     *         }
     *       }
     *     }
     *     ... on IPlayable {
     *       stream(ops: {quality:$quality, format:$format, capabilities:$capabilities, drmType:$drmType}) {
     *         __typename
     *         ... on StorageStream {
     *           position
     *           timeFrom
     *           timeTo
     *           duration
     *         }
     *       }
     *     }
     *     ... on IShow {
     *       showMeta {
     *         mdbTitleID
     *       }
     *     }
     *   }
     * }
     */
    val OPERATION_DOCUMENT: String
      get() = "query HomeScreenCategory(\$categoryId: ID!, \$timeFrom: Float!, \$timeTo: Float!, \$quality: Int!, \$capabilities: String!, \$format: String!, \$drmType: String!, \$offset: Int, \$limit: Int) { content(id: \$categoryId) { id title subItems(offset: \$offset, limit: \$limit) { __typename ...CategoryContentList } } }  fragment CategoryContentList on ContentList { pageInfo { offset hasNextPage } nodes { __typename id type view title poster(format: { size: 300 } ) { url } availability { accessFrom accessTo accessProblem } ... on IRecording { recordingMeta { channel { id } obsolete_event { id type } } } ... on ChannelEvent { start end channel { id type poster(format: { size: 300 } ) { url } } } ... on Channel { events(from: \$timeFrom, to: \$timeTo) { nodes { __typename ... on ChannelEvent { title start end } } } } ... on IPlayable { stream(ops: { quality: \$quality format: \$format capabilities: \$capabilities drmType: \$drmType } ) { __typename ... on StorageStream { position timeFrom timeTo duration } } } ... on IShow { showMeta { mdbTitleID } } } }"

    /**
     * Must match the operation name declared in OPERATION_DOCUMENT.
     */
    const val OPERATION_NAME: String = "HomeScreenCategory"
  }
}
