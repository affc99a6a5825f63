/*
 * Apollo GraphQL selection tree for a content-list fragment: the fields and type-conditioned
 * sub-selections requested for each node of a list. Apollo's runtime walks such trees, for example
 * when reading or writing its normalized cache. Each private list is the child selection set of
 * one field or fragment, and parents attach them through selections(...), so the object forms a
 * tree rooted at __root. A few arguments are bound to operation variables by name (timeFrom,
 * timeTo, quality, format, capabilities, drmType), and those values are supplied only when the
 * operation runs.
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

/**
 * Kotlin initializes these properties top to bottom, so every list may reference only lists
 * declared above it; moving a child below its parent would leave the parent holding null at
 * initialization.
 */
object CategoryContentListSearchSelections {
  /**
   * The poster, backdrop and channel-poster selections are identical one-field lists but are kept
   * as separate values, each attached to its own field.
   */
  private val __poster: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "url",
      type = GraphQLString.type.notNull()
    ).build()
  )

  private val __backdrop: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "url",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * All three fields are nullable, so an availability object may come back with any of them
   * missing.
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

  private val __showMeta: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "duration",
      type = GraphQLFloat.type
    ).build()
  )

  /**
   * Applied only when a node's __typename is one of the IShow possible types listed in __nodes;
   * showMeta itself is non-null there.
   */
  private val __onIShow: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "showMeta",
      type = ShowMeta.type.notNull()
    ).selections(__showMeta).build()
  )

  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  private val __obsolete_event: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * The channel is required, but obsolete_event is nullable, and so is recordingMeta in
   * __onIRecording.
   */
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

  private val __onIRecording: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "recordingMeta",
      type = RecordingMeta.type
    ).selections(__recordingMeta).build()
  )

  private val __poster1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "url",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * The poster field's format argument is an inline literal map {size: 300}, not a variable, so it
   * is fixed for every request using this fragment.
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
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "poster",
      type = Picture.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "format",
        value = mapOf<String, Any>(
          "size" to 300
        )
      ).build()
    )).selections(__poster1).build()
  )

  /**
   * Reached for ChannelEvent nodes, which also match IShow, IRecording and IPlayable, so their
   * fields are merged with these.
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
   * A separate, shallower ChannelEvent selection used only for the events listed under a Channel
   * node.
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
   * __typename is requested so the runtime can test each nested node against the ChannelEvent
   * fragment's possibleTypes; a node of another type keeps only __typename.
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
   * Declared as [IContent!]!: the list and each element are non-null, but an empty list is valid.
   */
  private val __events: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "nodes",
      type = IContent.type.notNull().list().notNull()
    ).selections(__nodes1).build()
  )

  /**
   * The from and to arguments are CompiledVariable references, which hold only the variable names;
   * their values come from the operation's variables at execution time.
   */
  private val __onChannel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "events",
      type = ContentList.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "from",
        value = CompiledVariable("timeFrom")
      ).build(),
      CompiledArgument.Builder(
        name = "to",
        value = CompiledVariable("timeTo")
      ).build()
    )).selections(__events).build()
  )

  /**
   * Every stream field is nullable, so a StorageStream may report any subset of position,
   * timeFrom, timeTo and duration.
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
   * Streams of any other type return only __typename, because the StorageStream fragment is their
   * only sub-selection.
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
   * The ops argument is a single input object whose four entries are each bound to an operation
   * variable of the same name.
   */
  private val __onIPlayable: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "stream",
      type = IStream.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "ops",
        value = mapOf<String, Any>(
          "quality" to CompiledVariable("quality"),
          "format" to CompiledVariable("format"),
          "capabilities" to CompiledVariable("capabilities"),
          "drmType" to CompiledVariable("drmType")
        )
      ).build()
    )).selections(__stream).build()
  )

  private val __pageInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "total",
      type = GraphQLInt.type
    ).build()
  )

  /**
   * Only the total count is selected, read from pageInfo; subItems' own nodes are not fetched.
   */
  private val __subItems: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type.notNull()
    ).selections(__pageInfo).build()
  )

  /**
   * Per-node selection: the common IContent fields come first, then fragments chosen by
   * __typename. For example, a node with __typename "ChannelEvent" matches the IShow, IRecording,
   * ChannelEvent and IPlayable fragments; "Channel" matches Channel and IPlayable; "ContentShow"
   * matches only IShow; a type listed in none gets only the common fields.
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
        name = "format",
        value = mapOf<String, Any>(
          "size" to 300
        )
      ).build()
    )).selections(__poster).build(),
    CompiledField.Builder(
      name = "backdrop",
      type = Picture.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "format",
        value = mapOf<String, Any>(
          "size" to 300
        )
      ).build()
    )).selections(__backdrop).build(),
    CompiledField.Builder(
      name = "availability",
      type = Availability.type.notNull()
    ).selections(__availability).build(),
    CompiledFragment.Builder(
      typeCondition = "IShow",
      possibleTypes = listOf("ChannelEvent", "ContentShow", "PvrBundle", "PvrRecording", "VodEntry")
    ).selections(__onIShow).build(),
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
    CompiledField.Builder(
      name = "subItems",
      type = ContentList.type.notNull()
    ).selections(__subItems).build()
  )

  /**
   * The only public entry point; its nodes field has the same [IContent!]! type as the nested
   * events list.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "nodes",
      type = IContent.type.notNull().list().notNull()
    ).selections(__nodes).build()
  )
}
