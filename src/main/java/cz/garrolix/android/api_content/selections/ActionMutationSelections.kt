/*
 * Builds the compiled selection tree that Apollo uses to read the doAction mutation's reply. The
 * lists are declared innermost first (arguments, then action, then doAction) because each one is
 * passed into its containing field while the object initialises. __root is the only public entry.
 * Its argument values are variable references that are resolved from the variables written for the
 * request.
 */
package cz.garrolix.android.api_content.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

import cz.garrolix.android.api_content.type.Action
import cz.garrolix.android.api_content.type.ActionArgument
import cz.garrolix.android.api_content.type.DoAction
import cz.garrolix.android.api_content.type.GraphQLBoolean
import cz.garrolix.android.api_content.type.GraphQLFloat
import cz.garrolix.android.api_content.type.GraphQLID
import cz.garrolix.android.api_content.type.GraphQLString

/**
 * Selection tree for the action mutation: doAction(contentID, action) → action → arguments.
 */
object ActionMutationSelections {
  /**
   * Each action argument is a pair of strings, name and value, and both are non-null.
   */
  private val arguments: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "value",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * validTo is the only nullable field here, while title, type and arguments are required.
   */
  private val action: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "arguments",
      type = ActionArgument.type.notNull().list().notNull()
    )
    .selections(arguments)
    .build(),
    CompiledField.Builder(
      name = "validTo",
      type = GraphQLFloat.type
    )
    .build()
  )

  /**
   * invalidated is a non-null list of non-null ids, returned alongside success and the action.
   */
  private val doAction: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "success",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "action",
      type = Action.type.notNull()
    )
    .selections(action)
    .build(),
    CompiledField.Builder(
      name = "invalidated",
      type = GraphQLID.type.notNull().list().notNull()
    )
    .build()
  )

  /**
   * CompiledVariable("action") and CompiledVariable("contentID") must match the names written by
   * ActionMutation_VariablesAdapter.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "doAction",
      type = DoAction.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "action",
        value = CompiledVariable("action")
      )
      .build(),
      CompiledArgument.Builder(
        name = "contentID",
        value = CompiledVariable("contentID")
      )
      .build()
    ))
    .selections(doAction)
    .build()
  )
}
