/*
 * Describes, as Apollo compiled selections, a query that fetches one content item by the id
 * variable and reads only its actions, each with a title and name/value argument pairs. The lists
 * nest from inner to outer: arguments goes into actions, actions into content, and content into
 * __root, the only public member.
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
import cz.garrolix.android.api_content.type.GraphQLString
import cz.garrolix.android.api_content.type.IContent

internal object DetailItemActionsQuerySelections {
  /**
   * Each inner list is declared above the list that nests it, because an object's properties are
   * initialized in declaration order and the outer list needs the inner one already built.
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
   * arguments is a non-null list of non-null items, so an action with no arguments gets an empty
   * list, not null.
   */
  private val actions: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "arguments",
      type = ActionArgument.type.notNull().list().notNull()
    )
    .selections(arguments)
    .build()
  )

  private val content: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "actions",
      type = Action.type.notNull().list().notNull()
    )
    .selections(actions)
    .build()
  )

  /**
   * The id argument is not a constant: it is filled from the operation's id variable when the
   * query runs.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "content",
      type = IContent.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("id")
      )
      .build()
    ))
    .selections(content)
    .build()
  )
}
