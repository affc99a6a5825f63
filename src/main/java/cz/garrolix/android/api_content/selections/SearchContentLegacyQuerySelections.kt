/*
 * Selects search results for the text variable. searchContent returns a non-null SearchContent
 * whose categories field is a non-null list of non-null IContent. For each category the tree asks
 * for id, title and a page of items read through CategoryContentListLegacySelections. The same
 * limit and offset variables apply to every category, so all result categories are paged in step.
 * Lists are declared leaf-first, so each is set before the list that references it.
 */
package cz.garrolix.android.api_content.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

import cz.garrolix.android.api_content.fragment.selections.CategoryContentListLegacySelections
import cz.garrolix.android.api_content.type.ContentList
import cz.garrolix.android.api_content.type.GraphQLID
import cz.garrolix.android.api_content.type.GraphQLString
import cz.garrolix.android.api_content.type.IContent
import cz.garrolix.android.api_content.type.SearchContent

/**
 * Selection tree for searchContent(text) → result categories → a page of each through the
 * CategoryContentListLegacy fragment.
 */
object SearchContentLegacyQuerySelections {
  /**
   * The legacy fragment applies only when __typename is ContentList.
   */
  private val subItems: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "ContentList",
      possibleTypes = listOf("ContentList")
    )
    .selections(CategoryContentListLegacySelections.__root)
    .build()
  )

  /**
   * Example: with limit 8 and offset 8, every result category asks for its items 8 to 15.
   */
  private val categories: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "subItems",
      type = ContentList.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "limit",
        value = CompiledVariable("limit")
      )
      .build(),
      CompiledArgument.Builder(
        name = "offset",
        value = CompiledVariable("offset")
      )
      .build()
    ))
    .selections(subItems)
    .build()
  )

  /**
   * categories is [IContent!]!, so neither the list nor any category in it is nullable.
   */
  private val searchContent: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "categories",
      type = IContent.type.notNull().list().notNull()
    )
    .selections(categories)
    .build()
  )

  /**
   * searchContent is the root field, and text is its only argument.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "searchContent",
      type = SearchContent.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "text",
        value = CompiledVariable("text")
      )
      .build()
    ))
    .selections(searchContent)
    .build()
  )
}
