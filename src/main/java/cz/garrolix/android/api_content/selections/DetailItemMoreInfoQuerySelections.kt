/*
 * Builds the compiled selection tree that Apollo walks to read the detail more-info reply. The
 * tree starts at content(id: $id) and always reads __typename. Only when that type is one of the
 * IShow types does it read showMeta, with six lists of related content. Every list has the same
 * shape, nodes that each carry a title, and each list gets its own identical leaf list.
 * Declarations run from the leaves up to the root, because each list is used inside a field built
 * later while the object initialises.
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
import cz.garrolix.android.api_content.type.GraphQLString
import cz.garrolix.android.api_content.type.IContent
import cz.garrolix.android.api_content.type.ShowMeta

/**
 * Selection tree for the more-info query: content(id) → IShow showMeta → the six people and
 * origin lists, each read as node titles.
 */
internal object DetailItemMoreInfoQuerySelections {
  /**
   * Leaf for origins: it reads only the non-null title of each node.
   */
  private val nodes: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * origins is a ContentList, and both its nodes list and every node in it are declared non-null.
   */
  private val origins: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "nodes",
      type = IContent.type.notNull().list().notNull()
    )
    .selections(nodes)
    .build()
  )

  /**
   * The same title-only leaf as nodes, kept separate for actors. nodes2 to nodes5 do the same for
   * directors, screenwriters, cameramen and music, so each list's leaf can be changed on its own.
   */
  private val nodes1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  private val actors: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "nodes",
      type = IContent.type.notNull().list().notNull()
    )
    .selections(nodes1)
    .build()
  )

  private val nodes2: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  private val directors: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "nodes",
      type = IContent.type.notNull().list().notNull()
    )
    .selections(nodes2)
    .build()
  )

  private val nodes3: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  private val screenwriters: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "nodes",
      type = IContent.type.notNull().list().notNull()
    )
    .selections(nodes3)
    .build()
  )

  private val nodes4: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  private val cameramen: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "nodes",
      type = IContent.type.notNull().list().notNull()
    )
    .selections(nodes4)
    .build()
  )

  private val nodes5: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  private val music: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "nodes",
      type = IContent.type.notNull().list().notNull()
    )
    .selections(nodes5)
    .build()
  )

  /**
   * The six lists appear in this order, and each one is declared as a non-null ContentList.
   */
  private val showMeta: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "origins",
      type = ContentList.type.notNull()
    )
    .selections(origins)
    .build(),
    CompiledField.Builder(
      name = "actors",
      type = ContentList.type.notNull()
    )
    .selections(actors)
    .build(),
    CompiledField.Builder(
      name = "directors",
      type = ContentList.type.notNull()
    )
    .selections(directors)
    .build(),
    CompiledField.Builder(
      name = "screenwriters",
      type = ContentList.type.notNull()
    )
    .selections(screenwriters)
    .build(),
    CompiledField.Builder(
      name = "cameramen",
      type = ContentList.type.notNull()
    )
    .selections(cameramen)
    .build(),
    CompiledField.Builder(
      name = "music",
      type = ContentList.type.notNull()
    )
    .selections(music)
    .build()
  )

  /**
   * These selections apply only inside the IShow fragment.
   */
  private val onIShow: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "showMeta",
      type = ShowMeta.type.notNull()
    )
    .selections(showMeta)
    .build()
  )

  /**
   * __typename is read first so the parser can tell whether the fragment applies. For a type
   * outside possibleTypes, such as Channel, only __typename is read and showMeta is skipped.
   */
  private val content: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "IShow",
      possibleTypes = listOf("ChannelEvent", "ContentShow", "PvrBundle", "PvrRecording", "VodEntry")
    )
    .selections(onIShow)
    .build()
  )

  /**
   * The root content field takes its id from the $id variable written by
   * DetailItemMoreInfoQuery_VariablesAdapter.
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
