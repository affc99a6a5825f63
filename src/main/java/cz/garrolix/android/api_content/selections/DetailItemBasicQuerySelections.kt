/*
 * Describes, as a tree of Apollo compiled selections, everything this detail query fetches for one
 * content item given by the id variable. That covers shared fields, images, availability,
 * type-specific data through fragments, child items and actions. Private lists are built from the
 * bottom up and attached to their parents with selections(), ending in content and then __root,
 * the only public member. Each fragment lists the concrete types it applies to, so the __typename
 * the server returns decides which branches are read. Seven query variables flow in through
 * CompiledVariable: id, posterSize, backdropSize, quality, format, capabilities and drmType.
 */
package cz.garrolix.android.api_content.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

import cz.garrolix.android.api_content.type.Action
import cz.garrolix.android.api_content.type.ActionArgument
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
import cz.garrolix.android.api_content.type.Picture
import cz.garrolix.android.api_content.type.RecordingMeta
import cz.garrolix.android.api_content.type.ShowMeta
import cz.garrolix.android.api_content.type.ViewEnum

internal object DetailItemBasicQuerySelections {
  /**
   * This is the non-null url of the item's poster. The poster field itself is nullable, so a
   * missing image comes back as null rather than as an object without a url.
   */
  private val poster: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "url",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * This is the same shape as poster, but for the backdrop image, which is sized by the separate
   * backdropSize variable.
   */
  private val backdrop: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "url",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * availability itself is non-null, but all three of its fields are nullable, so it may carry
   * none of them. accessFrom and accessTo are read as floats.
   */
  private val availability: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "accessProblem",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "accessFrom",
      type = GraphQLFloat.type
    )
    .build(),
    CompiledField.Builder(
      name = "accessTo",
      type = GraphQLFloat.type
    )
    .build()
  )

  /**
   * These fields are read only when the stream's __typename is StorageStream. Every field is
   * nullable, so a storage stream may still omit its position, time bounds or duration.
   */
  private val onStorageStream: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "position",
      type = GraphQLFloat.type
    )
    .build(),
    CompiledField.Builder(
      name = "timeFrom",
      type = GraphQLFloat.type
    )
    .build(),
    CompiledField.Builder(
      name = "timeTo",
      type = GraphQLFloat.type
    )
    .build(),
    CompiledField.Builder(
      name = "duration",
      type = GraphQLFloat.type
    )
    .build()
  )

  /**
   * __typename is requested so the runtime can tell whether the StorageStream fragment applies.
   * For any other IStream type, only __typename is read.
   */
  private val stream: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "StorageStream",
      possibleTypes = listOf("StorageStream")
    )
    .selections(onStorageStream)
    .build()
  )

  /**
   * stream takes a single argument, ops, built as an input object. Each of its four keys is filled
   * from the query variable of the same name when the operation runs.
   */
  private val onIPlayable: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "stream",
      type = IStream.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "ops",
        value = mapOf<String, Any>(
          "quality" to CompiledVariable("quality"),
          "format" to CompiledVariable("format"),
          "capabilities" to CompiledVariable("capabilities"),
          "drmType" to CompiledVariable("drmType")
        )
      )
      .build()
    ))
    .selections(stream)
    .build()
  )

  /**
   * This recording data belongs to the ChannelEvent branch. creationTime and obsolete_rawID are
   * non-null whenever recordingMeta itself is present.
   */
  private val recordingMeta: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "creationTime",
      type = GraphQLFloat.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "obsolete_rawID",
      type = GraphQLInt.type.notNull()
    )
    .build()
  )

  /**
   * This has the same shape as poster but belongs to the channel's poster, so it is kept as a
   * separate list.
   */
  private val poster1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "url",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * The channel's poster reuses the posterSize variable, so the item poster and the channel poster
   * are requested at the same size.
   */
  private val channel: List<CompiledSelection> = listOf(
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
      name = "poster",
      type = Picture.type
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "format",
        value = mapOf<String, Any>(
          "size" to CompiledVariable("posterSize")
        )
      )
      .build()
    ))
    .selections(poster1)
    .build()
  )

  /**
   * These fields are read only for ChannelEvent items: the channel, non-null start and end floats,
   * and recordingMeta, which is nullable.
   */
  private val onChannelEvent: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "recordingMeta",
      type = RecordingMeta.type
    )
    .selections(recordingMeta)
    .build(),
    CompiledField.Builder(
      name = "channel",
      type = Channel.type.notNull()
    )
    .selections(channel)
    .build(),
    CompiledField.Builder(
      name = "start",
      type = GraphQLFloat.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "end",
      type = GraphQLFloat.type.notNull()
    )
    .build()
  )

  /**
   * This is a shorter channel shape for the recording branch, with id and title but no poster.
   */
  private val channel1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * obsolete_event is nullable; when it is present, only its id is read.
   */
  private val obsolete_event: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build()
  )

  /**
   * This is the recording data for the IRecording branch. For a ChannelEvent, both this list and
   * recordingMeta apply, and GraphQL merges the two selections of the same field. The response
   * then carries creationTime, obsolete_rawID, channel, start, end and obsolete_event together.
   */
  private val recordingMeta1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "creationTime",
      type = GraphQLFloat.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "channel",
      type = Channel.type.notNull()
    )
    .selections(channel1)
    .build(),
    CompiledField.Builder(
      name = "start",
      type = GraphQLFloat.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "end",
      type = GraphQLFloat.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "obsolete_event",
      type = ChannelEvent.type
    )
    .selections(obsolete_event)
    .build(),
    CompiledField.Builder(
      name = "obsolete_rawID",
      type = GraphQLInt.type.notNull()
    )
    .build()
  )

  /**
   * This applies to ChannelEvent and PvrRecording. A PvrRecording matches neither the ChannelEvent
   * fragment nor the IRecording fragment's sibling selection, so it gets only this recordingMeta
   * shape.
   */
  private val onIRecording: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "recordingMeta",
      type = RecordingMeta.type
    )
    .selections(recordingMeta1)
    .build()
  )

  /**
   * Each genre is read as an IContent node with only its id and title.
   */
  private val nodes: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * nodes is a non-null list of non-null items, so an item without genres yields an empty list
   * instead of null.
   */
  private val genres: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "nodes",
      type = IContent.type.notNull().list().notNull()
    )
    .selections(nodes)
    .build()
  )

  /**
   * year and shortTitle are strings and ratingStars and duration are floats, all of them nullable.
   * Only genres is non-null.
   */
  private val showMeta: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "year",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "ratingStars",
      type = GraphQLFloat.type
    )
    .build(),
    CompiledField.Builder(
      name = "duration",
      type = GraphQLFloat.type
    )
    .build(),
    CompiledField.Builder(
      name = "shortTitle",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "genres",
      type = ContentList.type.notNull()
    )
    .selections(genres)
    .build()
  )

  /**
   * This gives the full show data for the top-level item, as opposed to the single field its
   * children receive.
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
   * Child items read only shortTitle from showMeta.
   */
  private val showMeta1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "shortTitle",
      type = GraphQLString.type
    )
    .build()
  )

  private val onIShow1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "showMeta",
      type = ShowMeta.type.notNull()
    )
    .selections(showMeta1)
    .build()
  )

  /**
   * __typename decides, for each child, whether the IShow fragment applies. A child whose type is
   * not among the five listed, such as a Channel, returns only __typename and id.
   */
  private val nodes1: List<CompiledSelection> = listOf(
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
    CompiledFragment.Builder(
      typeCondition = "IShow",
      possibleTypes = listOf("ChannelEvent", "ContentShow", "PvrBundle", "PvrRecording", "VodEntry")
    )
    .selections(onIShow1)
    .build()
  )

  /**
   * The item's children come back as a non-null list. Each element uses nodes1, not the nodes list
   * that genres uses.
   */
  private val subItems: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "nodes",
      type = IContent.type.notNull().list().notNull()
    )
    .selections(nodes1)
    .build()
  )

  /**
   * Each action argument is a pair of non-null strings.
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
   * These are the same action fields as in the actions-only query, plus a non-null type string.
   */
  private val actions: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "type",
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

  /**
   * Fields outside fragments are read for every content type. For example, a ChannelEvent matches
   * all four fragments, so it gets stream, channel, start, end, both recordingMeta shapes and
   * showMeta. A Channel matches only IPlayable, and a ContentShow matches only IShow.
   */
  private val content: List<CompiledSelection> = listOf(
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
      name = "view",
      type = ViewEnum.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "poster",
      type = Picture.type
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "format",
        value = mapOf<String, Any>(
          "size" to CompiledVariable("posterSize")
        )
      )
      .build()
    ))
    .selections(poster)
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
    .build(),
    CompiledField.Builder(
      name = "availability",
      type = Availability.type.notNull()
    )
    .selections(availability)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "IPlayable",
      possibleTypes = listOf("Channel", "ChannelEvent", "ContentPlayable", "PvrRecording", "VodEntry")
    )
    .selections(onIPlayable)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "ChannelEvent",
      possibleTypes = listOf("ChannelEvent")
    )
    .selections(onChannelEvent)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "IRecording",
      possibleTypes = listOf("ChannelEvent", "PvrRecording")
    )
    .selections(onIRecording)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "IShow",
      possibleTypes = listOf("ChannelEvent", "ContentShow", "PvrBundle", "PvrRecording", "VodEntry")
    )
    .selections(onIShow)
    .build(),
    CompiledField.Builder(
      name = "subItems",
      type = ContentList.type.notNull()
    )
    .selections(subItems)
    .build(),
    CompiledField.Builder(
      name = "actions",
      type = Action.type.notNull().list().notNull()
    )
    .selections(actions)
    .build()
  )

  /**
   * This is the root of the tree: it requests content using the id variable and applies the
   * content list above to the result.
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
