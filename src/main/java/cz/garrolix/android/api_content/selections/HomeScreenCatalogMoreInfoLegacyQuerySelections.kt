/*
 * Builds the compiled selection tree that matches HomeScreenCatalogMoreInfoLegacyQuery's document,
 * from the fixed homescreen content down to the items in each row. Leaf lists come first so each
 * can be passed into its parent while the object initialises. __root is the public entry, returned
 * through rootField(). The items' own fields are not listed here but are taken from the fragment's
 * own selections.
 */
package cz.garrolix.android.api_content.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

import cz.garrolix.android.api_content.fragment.selections.CategoryContentListHomeScreenLegacyLightSelections
import cz.garrolix.android.api_content.type.ContentList
import cz.garrolix.android.api_content.type.GraphQLID
import cz.garrolix.android.api_content.type.GraphQLString
import cz.garrolix.android.api_content.type.IContent
import cz.garrolix.android.api_content.type.RecommendationMeta

/**
 * Selection tree for the home screen catalogue: content("homescreen") → rows → first page of each
 * row through the CategoryContentListHomeScreenLegacyLight fragment.
 */
object HomeScreenCatalogMoreInfoLegacyQuerySelections {
  /**
   * recommID is nullable, unlike the other leaves in this tree.
   */
  private val recommendationMeta: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "recommID",
      type = GraphQLString.type
    )
    .build()
  )

  /**
   * Applies only when the row's type is one of the IRecommendation possible types.
   */
  private val onIRecommendation: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "recommendationMeta",
      type = RecommendationMeta.type.notNull()
    )
    .selections(recommendationMeta)
    .build()
  )

  /**
   * The row's items read __typename, then the fragment's selections, which apply when that type is
   * ContentList.
   */
  private val subItems1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "ContentList",
      possibleTypes = listOf("ContentList")
    )
    .selections(CategoryContentListHomeScreenLegacyLightSelections.__root)
    .build()
  )

  /**
   * Each row reads four required scalars, the optional recommendation part, and its items.
   * subItems takes limit from $limit and a literal offset of 0, so every row starts at its first
   * item.
   */
  private val nodes: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "IRecommendation",
      possibleTypes = listOf("Channel", "ChannelEvent", "ContentShow", "Person", "PvrBundle", "PvrRecording", "RecommendedContent", "VodEntry")
    )
    .selections(onIRecommendation)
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
    .selections(subItems1)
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

  private val content: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "subItems",
      type = ContentList.type.notNull()
    )
    .selections(subItems)
    .build()
  )

  /**
   * The content id is the literal homescreen rather than a variable, so this tree always reads the
   * same root item.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "content",
      type = IContent.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = "homescreen"
      )
      .build()
    ))
    .selections(content)
    .build()
  )
}
