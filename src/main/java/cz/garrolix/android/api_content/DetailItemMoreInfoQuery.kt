package cz.garrolix.android.api_content

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.garrolix.android.api_content.adapter.DetailItemMoreInfoQuery_ResponseAdapter
import cz.garrolix.android.api_content.adapter.DetailItemMoreInfoQuery_VariablesAdapter
import cz.garrolix.android.api_content.selections.DetailItemMoreInfoQuerySelections

/**
 * Read more info about show item.
 */
data class DetailItemMoreInfoQuery(
  val id: String
) : Query<DetailItemMoreInfoQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Writes this query's id as the GraphQL variable \$id.
    DetailItemMoreInfoQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = DetailItemMoreInfoQuery_ResponseAdapter.Data.obj()

  /**
   * The selection tree must mirror OPERATION_DOCUMENT field for field, since responses are read
   * against it.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data", 
    type = cz.garrolix.android.api_content.type.Query.type
  ).selections(DetailItemMoreInfoQuerySelections.__root).build()

  data class Data(
    val content: Content
  ) : Query.Data

  /**
   * onIShow is null whenever the returned type does not implement IShow, so callers must check it.
   */
  data class Content(
    val __typename: String,
    val onIShow: OnIShow?
  )

  data class OnIShow(
    val showMeta: ShowMeta
  )

  /**
   * The show meta data.
   */
  data class ShowMeta(
    /**
     * The shows origins.
     */
    val origins: Origins,
    /**
     * The shows actors.
     */
    val actors: Actors,
    /**
     * The shows directors.
     */
    val directors: Directors,
    /**
     * The shows screenwriters.
     */
    val screenwriters: Screenwriters,
    /**
     * The shows cameramen.
     */
    val cameramen: Cameramen,
    /**
     * The shows music.
     */
    val music: Music
  )

  data class Origins(
    val nodes: List<Node>
  )

  data class Node(
    val title: String
  )

  data class Actors(
    val nodes: List<Node1>
  )

  /**
   * Each people list gets its own node type despite the identical shape, so Node to Node5 are not
   * interchangeable.
   */
  data class Node1(
    val title: String
  )

  data class Directors(
    val nodes: List<Node2>
  )

  data class Node2(
    val title: String
  )

  data class Screenwriters(
    val nodes: List<Node3>
  )

  data class Node3(
    val title: String
  )

  data class Cameramen(
    val nodes: List<Node4>
  )

  data class Node4(
    val title: String
  )

  data class Music(
    val nodes: List<Node5>
  )

  data class Node5(
    val title: String
  )

  companion object {
    /**
     * Identifies the operation to the server; it must change whenever OPERATION_DOCUMENT changes,
     * or the server may match a stale query.
     */
    const val OPERATION_ID: String = "7f3c1455030e52977c313019c232d97b70a5721be9434272f86362b864b4f2c3"

    val OPERATION_DOCUMENT: String
      get() = "query DetailItemMoreInfo(\$id: ID!) { content(id: \$id) { __typename ... on IShow { showMeta { origins { nodes { title } } actors { nodes { title } } directors { nodes { title } } screenwriters { nodes { title } } cameramen { nodes { title } } music { nodes { title } } } } } }"

    const val OPERATION_NAME: String = "DetailItemMoreInfo"
  }
}
