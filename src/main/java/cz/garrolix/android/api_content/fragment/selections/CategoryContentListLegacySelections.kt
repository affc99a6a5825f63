/*
 * Describes, as a tree of Apollo compiled selections, which fields a content-list fragment
 * requests, so the Apollo runtime can read and normalize responses against that shape. The public
 * __root at the bottom asks for paging info and a list of content nodes, and each node's selection
 * is built from the private lists above it. Kotlin initializes object properties top to bottom, so
 * every list must be declared before any list that uses it; otherwise the later list would capture
 * null. Type-conditioned fragments add fields only for their listed concrete types, and
 * CompiledVariable entries take their values from the operation's variables.
 */
package cz.garrolix.android.api_content.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

import cz.garrolix.android.api_content.type.Availability
import cz.garrolix.android.api_content.type.Channel
import cz.garrolix.android.api_content.type.ChannelEvent
import cz.garrolix.android.api_content.type.ContentList
import cz.garrolix.android.api_content.type.GraphQLBoolean
import cz.garrolix.android.api_content.type.GraphQLFloat
import cz.garrolix.android.api_content.type.GraphQLID
import cz.garrolix.android.api_content.type.GraphQLInt
import cz.garrolix.android.api_content.type.GraphQLString
import cz.garrolix.android.api_content.type.IContent
import cz.garrolix.android.api_content.type.IStream
import cz.garrolix.android.api_content.type.PageInfo
import cz.garrolix.android.api_content.type.Picture
import cz.garrolix.android.api_content.type.RecordingMeta
import cz.garrolix.android.api_content.type.ShowMeta
import cz.garrolix.android.api_content.type.ViewEnum

public object CategoryContentListLegacySelections {
  /**
   * Paging state for the list; offset and hasNextPage are both declared non-null.
   */
  private val __pageInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "offset",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "hasNextPage",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * Poster URL for each top-level node; the size argument is attached where this list is used in
   * __nodes.
   */
  private val __poster: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "url",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * All three access fields are nullable, so a node may carry any subset of them.
   */
  private val __availability: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "accessFrom",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "accessTo",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "accessProblem",
      type = GraphQLString.type
    ).build()
  )

  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * Only the id is requested. The field that holds this selection in __recordingMeta is nullable,
   * unlike channel.
   */
  private val __obsolete_event: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  private val __recordingMeta: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type.notNull()
    ).selections(__channel).build(),
    CompiledField.Builder(
      name = "obsolete_event",
      type = ChannelEvent.type
    ).selections(__obsolete_event).build()
  )

  /**
   * Used by the IRecording fragment in __nodes, which applies to ChannelEvent and PvrRecording
   * nodes.
   */
  private val __onIRecording: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "recordingMeta",
      type = RecordingMeta.type
    ).selections(__recordingMeta).build()
  )

  /**
   * Same shape as __poster but kept as its own list, because the channel poster in __channel1 is a
   * separate field path.
   */
  private val __poster1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "url",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Channel of a ChannelEvent node, with its poster requested at size 300, as for top-level nodes.
   */
  private val __channel1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "poster",
      type = Picture.type
    ).arguments(listOf(
        CompiledArgument.Builder(
          "format",
          mapOf<String, Any?>(
            "size" to 300
          )
        ).build()
      )).selections(__poster1).build()
  )

  /**
   * Timing and channel for a node whose concrete type is ChannelEvent.
   */
  private val __onChannelEvent: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "start",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "end",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "channel",
      type = Channel.type.notNull()
    ).selections(__channel1).build()
  )

  /**
   * Per-event fields for events listed under a Channel node, distinct from the top-level
   * ChannelEvent fields in __onChannelEvent.
   */
  private val __onChannelEvent1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "start",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "end",
      type = GraphQLFloat.type.notNull()
    ).build()
  )

  /**
   * __typename is requested alongside the fragment so the runtime can tell whether each IContent
   * item is a ChannelEvent and gets title, start and end.
   */
  private val __nodes1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ChannelEvent",
      possibleTypes = listOf("ChannelEvent")
    ).selections(__onChannelEvent1).build()
  )

  /**
   * Non-null list of non-null items, so an empty list is valid but a null entry is not.
   */
  private val __events: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "nodes",
      type = IContent.type.notNull().list().notNull()
    ).selections(__nodes1).build()
  )

  /**
   * The from and to arguments are bound to the operation variables timeFrom and timeTo, so for a
   * Channel node the response path nodes[i].events.nodes[j].title depends on those values.
   */
  private val __onChannel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "events",
      type = ContentList.type.notNull()
    ).arguments(listOf(
        CompiledArgument.Builder(
          "from",
          CompiledVariable("timeFrom")
        ).build(),
        CompiledArgument.Builder(
          "to",
          CompiledVariable("timeTo")
        ).build()
      )).selections(__events).build()
  )

  /**
   * All four stream timing fields are nullable.
   */
  private val __onStorageStream: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "position",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "timeFrom",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "timeTo",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "duration",
      type = GraphQLFloat.type
    ).build()
  )

  /**
   * Only StorageStream adds fields; any other IStream type yields just __typename.
   */
  private val __stream: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "StorageStream",
      possibleTypes = listOf("StorageStream")
    ).selections(__onStorageStream).build()
  )

  /**
   * ops is a single input object whose four entries each come from an operation variable of the
   * same name, so the operation must declare quality, format, capabilities and drmType.
   */
  private val __onIPlayable: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "stream",
      type = IStream.type.notNull()
    ).arguments(listOf(
        CompiledArgument.Builder(
          "ops",
          mapOf<String, Any?>(
            "quality" to CompiledVariable("quality"),
            "format" to CompiledVariable("format"),
            "capabilities" to CompiledVariable("capabilities"),
            "drmType" to CompiledVariable("drmType")
          )
        ).build()
      )).selections(__stream).build()
  )

  private val __showMeta: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "mdbTitleID",
      type = GraphQLInt.type
    ).build()
  )

  /**
   * showMeta is non-null, but its only field, mdbTitleID, is nullable.
   */
  private val __onIShow: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "showMeta",
      type = ShowMeta.type.notNull()
    ).selections(__showMeta).build()
  )

  /**
   * ContentList sub-items reuse CategoryContentListSelections.__root, so that object is
   * initialized when this line runs, and a change there changes what is fetched here.
   */
  private val __subItems1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ContentList",
      possibleTypes = listOf("ContentList")
    ).selections(CategoryContentListSelections.__root).build()
  )

  /**
   * Second level of sub-items. As at the top level, limit 1 with offset 0 requests at most the
   * first item, for example node.subItems.nodes[0].subItems.nodes[0].
   */
  private val __nodes2: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "subItems",
      type = ContentList.type.notNull()
    ).arguments(listOf(
        CompiledArgument.Builder(
          "limit",
          1
        ).build(),
        CompiledArgument.Builder(
          "offset",
          0
        ).build()
      )).selections(__subItems1).build()
  )

  private val __subItems: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "nodes",
      type = IContent.type.notNull().list().notNull()
    ).selections(__nodes2).build()
  )

  /**
   * Fields shared by every content node, followed by fragments that can overlap. A ChannelEvent
   * node matches IRecording, ChannelEvent, IPlayable and IShow, so it receives the merged fields
   * of all four. A Channel node matches Channel and IPlayable. The trailing subItems field applies
   * to every node type, with a limit of 1 and an offset of 0.
   */
  private val __nodes: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "view",
      type = ViewEnum.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "poster",
      type = Picture.type
    ).arguments(listOf(
        CompiledArgument.Builder(
          "format",
          mapOf<String, Any?>(
            "size" to 300
          )
        ).build()
      )).selections(__poster).build(),
    CompiledField.Builder(
      name = "availability",
      type = Availability.type.notNull()
    ).selections(__availability).build(),
    CompiledFragment.Builder(
      typeCondition = "IRecording",
      possibleTypes = listOf("ChannelEvent", "PvrRecording")
    ).selections(__onIRecording).build(),
    CompiledFragment.Builder(
      typeCondition = "ChannelEvent",
      possibleTypes = listOf("ChannelEvent")
    ).selections(__onChannelEvent).build(),
    CompiledFragment.Builder(
      typeCondition = "Channel",
      possibleTypes = listOf("Channel")
    ).selections(__onChannel).build(),
    CompiledFragment.Builder(
      typeCondition = "IPlayable",
      possibleTypes = listOf("Channel", "ChannelEvent", "ContentPlayable", "PvrRecording",
          "VodEntry")
    ).selections(__onIPlayable).build(),
    CompiledFragment.Builder(
      typeCondition = "IShow",
      possibleTypes = listOf("ChannelEvent", "ContentShow", "PvrBundle", "PvrRecording",
          "VodEntry")
    ).selections(__onIShow).build(),
    CompiledField.Builder(
      name = "subItems",
      type = ContentList.type.notNull()
    ).arguments(listOf(
        CompiledArgument.Builder(
          "limit",
          1
        ).build(),
        CompiledArgument.Builder(
          "offset",
          0
        ).build()
      )).selections(__subItems).build()
  )

  /**
   * Entry point read by the rest of the program; it is public and declared last because it depends
   * on __pageInfo and __nodes.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type.notNull()
    ).selections(__pageInfo).build(),
    CompiledField.Builder(
      name = "nodes",
      type = IContent.type.notNull().list().notNull()
    ).selections(__nodes).build()
  )
}
