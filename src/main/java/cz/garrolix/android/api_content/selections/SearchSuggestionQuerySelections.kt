/*
 * Selects the suggestion list for the text variable. searchSuggestions returns a non-null object
 * whose list holds non-null items, each with a non-null text and an optional flag that carries a
 * non-null type string. It uses no fragments and no paging arguments. Lists are declared
 * leaf-first, so flag and listItem are set before the lists that nest them.
 */
package cz.garrolix.android.api_content.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

import cz.garrolix.android.api_content.type.GraphQLString
import cz.garrolix.android.api_content.type.SearchSuggestions
import cz.garrolix.android.api_content.type.SearchSuggestionsFlag
import cz.garrolix.android.api_content.type.SearchSuggestionsListItem

/**
 * Selection tree for the suggestion query: searchSuggestions(text) → list → text and flag.
 */
object SearchSuggestionQuerySelections {
  private val flag: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * flag is nullable, so an item may come back with text only.
   */
  private val listItem: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "text",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "flag",
      type = SearchSuggestionsFlag.type
    )
    .selections(flag)
    .build()
  )

  /**
   * list is [SearchSuggestionsListItem!]!, so neither the list nor any item in it is nullable.
   */
  private val searchSuggestions: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "list",
      type = SearchSuggestionsListItem.type.notNull().list().notNull()
    )
    .selections(listItem)
    .build()
  )

  /**
   * The text variable is the only argument, and it is passed to the root field.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "searchSuggestions",
      type = SearchSuggestions.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "text",
        value = CompiledVariable("text")
      )
      .build()
    ))
    .selections(searchSuggestions)
    .build()
  )
}
