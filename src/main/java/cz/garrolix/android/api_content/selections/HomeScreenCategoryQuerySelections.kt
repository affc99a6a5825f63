/*
 * Selects one category by the categoryId variable, asking only for its id and title. It adds a
 * page of items, sized and placed by the limit and offset variables and read through
 * CategoryContentListSelections. No __typename or recommendation data is selected at the category
 * level. The three lists are declared in dependency order, leaves first, to suit Kotlin's top-down
 * object initialization.
 */
package cz.garrolix.android.api_content.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

import cz.garrolix.android.api_content.fragment.selections.CategoryContentListSelections
import cz.garrolix.android.api_content.type.ContentList
import cz.garrolix.android.api_content.type.GraphQLID
import cz.garrolix.android.api_content.type.GraphQLString
import cz.garrolix.android.api_content.type.IContent

/**
 * Selection tree for one home screen category: content(categoryId) → a page of its items through
 * the CategoryContentList fragment.
 */
object HomeScreenCategoryQuerySelections {
  /**
   * __typename lets the ContentList fragment be matched, and ContentList is its only possible
   * type.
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
    .selections(CategoryContentListSelections.__root)
    .build()
  )

  /**
   * With limit 10 and offset 0 this asks for items 0 to 9; offset 10 would ask for the next ten.
   */
  private val content: List<CompiledSelection> = listOf(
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
   * content is the root field, and its id argument is bound to categoryId.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "content",
      type = IContent.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("categoryId")
      )
      .build()
    ))
    .selections(content)
    .build()
  )
}
