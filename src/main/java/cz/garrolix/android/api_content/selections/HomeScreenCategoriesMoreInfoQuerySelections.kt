/*
 * Selects, for each category named in the categoryIds variable, its id and a first page of items.
 * Each item is reduced to its id, a nullable description and an optional backdrop picture URL.
 * Unlike the neighbouring category trees it uses no fragments and no __typename, so the same
 * fields are read whatever concrete type a node has. The lists are declared leaf-first, because
 * each one is read by the .selections call of a later list during object initialization.
 */
package cz.garrolix.android.api_content.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

import cz.garrolix.android.api_content.type.ContentList
import cz.garrolix.android.api_content.type.GraphQLID
import cz.garrolix.android.api_content.type.GraphQLString
import cz.garrolix.android.api_content.type.IContent
import cz.garrolix.android.api_content.type.Picture

/**
 * Selection tree for contentList(categoryIds) → id, description and backdrop of the first items of
 * each category.
 */
object HomeScreenCategoriesMoreInfoQuerySelections {
  /**
   * url is non-null, but it is only present when the enclosing nullable backdrop is.
   */
  private val backdrop: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "url",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * backdrop passes format as an input object whose size is bound to the backdropSize variable, so
   * a different backdropSize gives this field a different argument set.
   */
  private val nodes: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "backdrop",
      type = Picture.type
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "format",
        value = mapOf<String, Any>(
          "size" to CompiledVariable("backdropSize")
        )
      )
      .build()
    ))
    .selections(backdrop)
    .build()
  )

  private val subItems: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "nodes",
      type = IContent.type.notNull().list().notNull()
    )
    .selections(nodes)
    .build()
  )

  /**
   * offset is fixed at 0 and limit comes from the limit variable, so only the first limit items of
   * each category are requested.
   */
  private val contentList: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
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
        value = 0
      )
      .build()
    ))
    .selections(subItems)
    .build()
  )

  /**
   * The root field is the non-null list contentList, holding one non-null IContent entry per
   * returned category.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "contentList",
      type = IContent.type.notNull().list().notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "ids",
        value = CompiledVariable("categoryIds")
      )
      .build()
    ))
    .selections(contentList)
    .build()
  )
}
