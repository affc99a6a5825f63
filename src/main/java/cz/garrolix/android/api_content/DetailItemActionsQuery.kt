/*
 * Defines an Apollo GraphQL query that fetches, for one content id, its list of actions, each with
 * a title and name/value arguments. The client sends OPERATION_DOCUMENT or OPERATION_ID, and the
 * variables adapter writes the id. The reply is parsed through the response adapter into Data,
 * Content, Action and Argument. rootField ties the generated selections to the schema's Query
 * type.
 */
package cz.garrolix.android.api_content

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.garrolix.android.api_content.adapter.DetailItemActionsQuery_ResponseAdapter
import cz.garrolix.android.api_content.adapter.DetailItemActionsQuery_VariablesAdapter
import cz.garrolix.android.api_content.selections.DetailItemActionsQuerySelections

public data class DetailItemActionsQuery(
  public val id: String,
) : Query<DetailItemActionsQuery.Data> {
  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun id(): String = OPERATION_ID

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    DetailItemActionsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated adapter so that it handles the enclosing JSON object of Data.
   */
  public override fun adapter(): Adapter<Data> = DetailItemActionsQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField =
      CompiledField.Builder(
      name = "data",
      type = cz.garrolix.android.api_content.type.Query.type
      )
      .selections(DetailItemActionsQuerySelections.__root)
      .build()

  public data class Content(
    public val actions: List<Action>,
  )

  public data class Action(
    public val title: String,
    public val arguments: List<Argument>,
  )

  public data class Argument(
    public val name: String,
    public val `value`: String,
  )

  public data class Data(
    public val content: Content,
  ) : Query.Data

  public companion object {
    /**
     * Identifies this exact document, so it has to change whenever OPERATION_DOCUMENT changes.
     */
    public const val OPERATION_ID: String = "645cab5f9900b142cf300c0c6d8f764bb19f092119e05d9e26bd4ff5d0e770be"

    /**
     * The backslash before the dollar sign stops Kotlin string templating, so the GraphQL variable
     * $id is sent literally.
     */
    public val OPERATION_DOCUMENT: String
      get() = "query DetailItemActions(\$id: ID!) { content(id: \$id) { actions { title arguments { name value } } } }"

    public const val OPERATION_NAME: String = "DetailItemActions"
  }
}
