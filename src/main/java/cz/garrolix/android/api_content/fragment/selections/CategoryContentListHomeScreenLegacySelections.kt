/*
 * Describes, as Apollo compiled selections, the shape of a paged content-list fragment: a page
 * descriptor plus polymorphic content nodes. The field and fragment lists nest bottom-up, and each
 * private list becomes the `selections` of a field or type-conditioned fragment in a later list,
 * ending at `__root`. Arguments that use `CompiledVariable` are resolved by name from the
 * enclosing operation's variables, so those variables must be supplied. Kotlin initializes the
 * object's properties in declaration order, so every list must be declared after the lists it
 * references; moving one above its dependency would leave a null inside the built selection.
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

public object CategoryContentListHomeScreenLegacySelections {
  /**
   * Both fields are non-null, so a response page always carries its offset and whether another
   * page follows.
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
   * Holds the same fields as `__poster1` but is a separate instance, so the two poster selections
   * can change independently.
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
   * All three fields are nullable, so a node may report no access window and no problem text.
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

  /**
   * Used under `recordingMeta`, where only the channel's id and title are read; `__channel1` is
   * the richer channel shape used under a ChannelEvent node.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build()
  )

  private val __obsolete_event: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * The `channel` field is required, but `obsolete_event` may be null, so a recording without an
   * event still parses.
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

  /**
   * Applies only to node types listed in the IRecording fragment below (ChannelEvent and
   * PvrRecording).
   */
  private val __onIRecording: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "recordingMeta",
      type = RecordingMeta.type
    ).selections(__recordingMeta).build()
  )

  private val __nodes1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Selects the genre list as a non-null list of non-null `IContent` items, each read for only its
   * id and title.
   */
  private val __genres: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "nodes",
      type = IContent.type.notNull().list().notNull()
    ).selections(__nodes1).build()
  )

  /**
   * Apart from the non-null `genres` list, every field is nullable.
   */
  private val __showMeta: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "year",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "ratingStars",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "duration",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "genres",
      type = ContentList.type.notNull()
    ).selections(__genres).build(),
    CompiledField.Builder(
      name = "mdbTitleID",
      type = GraphQLInt.type
    ).build()
  )

  private val __onIShow: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "showMeta",
      type = ShowMeta.type.notNull()
    ).selections(__showMeta).build()
  )

  private val __poster1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "url",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * The nested `poster` reads the same `posterSize` variable as a node's own poster, so one
   * variable value sizes both images.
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
        CompiledArgument.Builder("format", mapOf(
              "size" to CompiledVariable("posterSize")
            )
        ).build()
    )).selections(__poster1).build()
  )

  /**
   * Top-level ChannelEvent nodes read timing and their channel, while `__onChannelEvent1` is the
   * separate, smaller shape for events listed under a Channel node.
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
   * `__typename` is selected so the response can be matched against the fragment's possible types;
   * only ChannelEvent items get title, start and end, and any other item type yields just its
   * typename.
   */
  private val __nodes2: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ChannelEvent",
      possibleTypes = listOf("ChannelEvent")
    ).selections(__onChannelEvent1).build()
  )

  private val __events: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "nodes",
      type = IContent.type.notNull().list().notNull()
    ).selections(__nodes2).build()
  )

  /**
   * The events window is bounded by the `timeFrom` and `timeTo` variables, so a Channel node's
   * event list depends on the time range the operation passes.
   */
  private val __onChannel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "events",
      type = ContentList.type.notNull()
    ).arguments(listOf(
        CompiledArgument.Builder("from", CompiledVariable("timeFrom")).build(),
        CompiledArgument.Builder("to", CompiledVariable("timeTo")).build()
    )).selections(__events).build()
  )

  /**
   * Every field here is nullable.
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
   * `__typename` decides whether the StorageStream fields apply; a stream of any other concrete
   * type carries only its typename.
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
   * The `ops` argument is an input object assembled from four variables (`quality`, `format`,
   * `capabilities` and `drmType`), and all four must be present among the operation's variables.
   */
  private val __onIPlayable: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "stream",
      type = IStream.type.notNull()
    ).arguments(listOf(
        CompiledArgument.Builder("ops", mapOf(
              "quality" to CompiledVariable("quality"),
              "format" to CompiledVariable("format"),
              "capabilities" to CompiledVariable("capabilities"),
              "drmType" to CompiledVariable("drmType")
            )
        ).build()
    )).selections(__stream).build()
  )

  /**
   * Rather than repeating fields here, ContentList children reuse the selection held in
   * `CategoryContentListSelections.__root`.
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
   * `limit` 1 and `offset` 0 are literals, not variables, so at this second level only the first
   * child list is requested.
   */
  private val __nodes3: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "subItems",
      type = ContentList.type.notNull()
    ).arguments(listOf(
        CompiledArgument.Builder("limit", 1).build(),
        CompiledArgument.Builder("offset", 0).build()
    )).selections(__subItems1).build()
  )

  /**
   * Reached from a top-level node's `subItems`. The path is: node, then `subItems` (limit 1), then
   * `nodes`, then `subItems` (limit 1), then the ContentList fragment.
   */
  private val __subItems: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "nodes",
      type = IContent.type.notNull().list().notNull()
    ).selections(__nodes3).build()
  )

  /**
   * Common fields come first and are followed by type-conditioned fragments; a node whose
   * `__typename` appears in several `possibleTypes` lists receives all matching fragments. For
   * example, a ChannelEvent node matches IRecording, IShow, ChannelEvent and IPlayable, so it gets
   * recording meta, show meta, start/end/channel and stream. A Channel node matches only the
   * Channel and IPlayable fragments, so it gets events and stream.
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
      name = "description",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "poster",
      type = Picture.type
    ).arguments(listOf(
        CompiledArgument.Builder("format", mapOf(
              "size" to CompiledVariable("posterSize")
            )
        ).build()
    )).selections(__poster).build(),
    CompiledField.Builder(
      name = "backdrop",
      type = Picture.type
    ).arguments(listOf(
        CompiledArgument.Builder("format", mapOf(
              "size" to CompiledVariable("backdropSize")
            )
        ).build()
    )).selections(__backdrop).build(),
    CompiledField.Builder(
      name = "availability",
      type = Availability.type.notNull()
    ).selections(__availability).build(),
    CompiledFragment.Builder(
      typeCondition = "IRecording",
      possibleTypes = listOf("ChannelEvent", "PvrRecording")
    ).selections(__onIRecording).build(),
    CompiledFragment.Builder(
      typeCondition = "IShow",
      possibleTypes = listOf("ChannelEvent", "ContentShow", "PvrBundle", "PvrRecording", "VodEntry")
    ).selections(__onIShow).build(),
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
      possibleTypes = listOf("Channel", "ChannelEvent", "ContentPlayable", "PvrRecording", "VodEntry")
    ).selections(__onIPlayable).build(),
    CompiledField.Builder(
      name = "subItems",
      type = ContentList.type.notNull()
    ).arguments(listOf(
        CompiledArgument.Builder("limit", 1).build(),
        CompiledArgument.Builder("offset", 0).build()
    )).selections(__subItems).build()
  )

  /**
   * `__root` is the only public member and the entry point for the whole tree. It pairs paging
   * info with the non-null list of non-null content nodes, and it is declared last because it
   * depends on every private list above.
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
