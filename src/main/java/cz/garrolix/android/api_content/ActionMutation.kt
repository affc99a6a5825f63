/*
 * Describes one GraphQL mutation that sends a content id and an action name to doAction, and reads
 * back the success flag, the action with its arguments and validity, and the invalidated ids. The
 * client takes the operation id, document and name from the companion object and writes the two
 * constructor values through the variables adapter. It parses the reply with the response adapter
 * into the nested Data, DoAction, Action and Argument classes.
 */
package cz.garrolix.android.api_content

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import cz.garrolix.android.api_content.adapter.ActionMutation_ResponseAdapter
import cz.garrolix.android.api_content.adapter.ActionMutation_VariablesAdapter
import cz.garrolix.android.api_content.selections.ActionMutationSelections

data class ActionMutation(
  val contentID: String,
  val action: String
)  : Mutation<ActionMutation.Data> {
  override fun id(): String = OPERATION_ID
  override fun document(): String = OPERATION_DOCUMENT
  override fun name(): String = OPERATION_NAME
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ActionMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }
  override fun adapter(): Adapter<Data> = ActionMutation_ResponseAdapter.Data.obj()
  override fun rootField(): CompiledField = CompiledField.Builder("data", cz.garrolix.android.api_content.type.Mutation.type)
    .selections(ActionMutationSelections.__root)
    .build()
  companion object {
    const val OPERATION_ID = "e5634c85a31c8257ee22463950b5e4eaa1d2f95e5e1d702cb9dd8358c4357362"
    const val OPERATION_NAME = "Action"
    // The dollar signs are escaped so that Kotlin keeps them as GraphQL variable markers and does
    // not treat them as string templates.
    val OPERATION_DOCUMENT: String
      get() = "mutation Action(\$contentID: ID!, \$action: String!) { doAction(contentID: \$contentID, action: \$action) { success action { title type arguments { name value } validTo } invalidated } }"
  }

  data class Data(val doAction: DoAction) : Mutation.Data
  /**
   * invalidated lists the ids whose data changed; the list itself is always present.
   */
  data class DoAction(
    val success: Boolean,
    val action: Action,
    val invalidated: List<String>
  )

  /**
   * validTo is the only nullable field here, and its place matches the selection in the operation
   * document.
   */
  data class Action(
    val title: String,
    val type: String,
    val arguments: List<Argument>,
    val validTo: Double?
  )

  data class Argument(
    val name: String,
    val value: String
  )
}
