/*
 * Describes, as Apollo compiled selections, the field tree that the
 * CategoryContentListHomeScreenLegacyLight fragment reads from a content list: paging info plus a
 * list of nodes whose extra fields depend on the node's runtime type. Each private list is the
 * selection set of one nested field or inline fragment, and parents hand these lists to
 * `.selections(...)`, so the tree is assembled from the leaves upward. Only `__root` is public.
 * Apollo's normalized cache walks it to read and write records, resolving every CompiledVariable
 * from the operation's variables at that time.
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

/**
 * Compiled selections of the CategoryContentListHomeScreenLegacyLight fragment.
 */
object CategoryContentListHomeScreenLegacyLightSelections {
    /**
     * Both fields are non-null, so a response lacking `offset` or `hasNextPage` fails the
     * `notNull` type rather than yielding null.
     */
    private val __pageInfo = listOf(
        CompiledField.Builder(
            name = "offset", 
            type = GraphQLInt.type.notNull()
        )
        .build(),
        CompiledField.Builder(
            name = "hasNextPage", 
            type = GraphQLBoolean.type.notNull()
        )
        .build()
    )

    /**
     * Selection under the node-level `poster`. Only the URL is read, and it must be present
     * whenever the picture object itself is returned.
     */
    private val __poster = listOf(
        CompiledField.Builder(
            name = "url", 
            type = GraphQLString.type.notNull()
        )
        .build()
    )

    /**
     * All three fields are nullable Floats and Strings, so a node can have no access window or
     * problem without breaking the parent `availability`, which is itself non-null.
     */
    private val __availability = listOf(
        CompiledField.Builder(
            name = "accessFrom", 
            type = GraphQLFloat.type
        )
        .build(),
        CompiledField.Builder(
            name = "accessTo", 
            type = GraphQLFloat.type
        )
        .build(),
        CompiledField.Builder(
            name = "accessProblem", 
            type = GraphQLString.type
        )
        .build()
    )

    /**
     * Channel reference inside recording metadata carries only id and title. Compare `__channel1`,
     * which also fetches type and a sized poster.
     */
    private val __channel = listOf(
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
     * The linked event is reduced to its id. The parent field `obsolete_event` is nullable, so
     * recordings without one are valid.
     */
    private val __obsolete_event = listOf(
        CompiledField.Builder(
            name = "id", 
            type = GraphQLID.type.notNull()
        )
        .build()
    )

    /**
     * `channel` is required but `obsolete_event` is optional. Declaring this after `__channel` and
     * `__obsolete_event` matters, because object properties initialize in textual order.
     */
    private val __recordingMeta = listOf(
        CompiledField.Builder(
            name = "channel", 
            type = Channel.type.notNull()
        )
        .selections(__channel)
        .build(),
        CompiledField.Builder(
            name = "obsolete_event", 
            type = ChannelEvent.type
        )
        .selections(__obsolete_event)
        .build()
    )

    /**
     * Applied through the IRecording fragment, so it is evaluated only for ChannelEvent and
     * PvrRecording nodes. `recordingMeta` stays nullable even there.
     */
    private val __onIRecording = listOf(
        CompiledField.Builder(
            name = "recordingMeta", 
            type = RecordingMeta.type
        )
        .selections(__recordingMeta)
        .build()
    )

    /**
     * Genre entries expose just id and title. There is no `__typename` because no type-conditioned
     * fragment sits below this level.
     */
    private val __nodes1 = listOf(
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
     * The type reads as `[IContent!]!`: the list and each element are required, so an empty genre
     * list is allowed but a null entry is not.
     */
    private val __genres = listOf(
        CompiledField.Builder(
            name = "nodes", 
            type = IContent.type.notNull().list().notNull()
        )
        .selections(__nodes1)
        .build()
    )

    /**
     * Year is a String while rating, duration and the title id are numeric. `genres` is the one
     * required member, so every show must return a genre list, possibly empty.
     */
    private val __showMeta = listOf(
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
            name = "genres", 
            type = ContentList.type.notNull()
        )
        .selections(__genres)
        .build(),
        CompiledField.Builder(
            name = "mdbTitleID", 
            type = GraphQLInt.type
        )
        .build()
    )

    /**
     * Reached through the IShow fragment. That fragment's possible types include ChannelEvent,
     * ContentShow, PvrBundle, PvrRecording and VodEntry, and each of them must return `showMeta`.
     */
    private val __onIShow = listOf(
        CompiledField.Builder(
            name = "showMeta", 
            type = ShowMeta.type.notNull()
        )
        .selections(__showMeta)
        .build()
    )

    /**
     * Same shape as `__poster`, kept as a separate list because it belongs to the channel poster
     * nested under a ChannelEvent node.
     */
    private val __poster1 = listOf(
        CompiledField.Builder(
            name = "url", 
            type = GraphQLString.type.notNull()
        )
        .build()
    )

    /**
     * The poster argument is an input object whose `size` comes from the `posterSize` variable.
     * The cache keys the field by that argument, so two different sizes are stored as different
     * fields.
     */
    private val __channel1 = listOf(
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
          .build()))
        .selections(__poster1)
        .build()
    )

    /**
     * Fields for a node that is itself a ChannelEvent: a required start/end pair and the owning
     * channel with its poster.
     */
    private val __onChannelEvent = listOf(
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
            name = "channel", 
            type = Channel.type.notNull()
        )
        .selections(__channel1)
        .build()
    )

    /**
     * Selection for events listed under a Channel node. Unlike `__onChannelEvent`, it takes the
     * title but not the channel, because the parent node already is that channel.
     */
    private val __onChannelEvent1 = listOf(
        CompiledField.Builder(
            name = "title", 
            type = GraphQLString.type.notNull()
        )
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
     * `__typename` is selected alongside the ChannelEvent fragment so the concrete type can be
     * matched against `possibleTypes`. Other event types return only their typename.
     */
    private val __nodes2 = listOf(
        CompiledField.Builder(
            name = "__typename", 
            type = GraphQLString.type.notNull()
        )
        .build(),
        CompiledFragment.Builder(
            typeCondition = "ChannelEvent",
            possibleTypes = listOf("ChannelEvent")
        )
        .selections(__onChannelEvent1)
        .build()
    )

    /**
     * Event list of a channel node. Its window is set by the `timeFrom`/`timeTo` arguments
     * supplied on `events` in `__onChannel`.
     */
    private val __events = listOf(
        CompiledField.Builder(
            name = "nodes", 
            type = IContent.type.notNull().list().notNull()
        )
        .selections(__nodes2)
        .build()
    )

    /**
     * `events` is bounded by the operation variables `timeFrom` and `timeTo`, passed as `from` and
     * `to`. Changing either variable gives a separate cached list for the same channel.
     */
    private val __onChannel = listOf(
        CompiledField.Builder(
            name = "events", 
            type = ContentList.type.notNull()
        )
        .arguments(listOf(
          CompiledArgument.Builder(
              name = "from",
              value = CompiledVariable("timeFrom")
          )
          .build(),
          CompiledArgument.Builder(
              name = "to",
              value = CompiledVariable("timeTo")
          )
          .build()))
        .selections(__events)
        .build()
    )

    /**
     * All four StorageStream values are nullable Floats, so a stream can omit any of them.
     */
    private val __onStorageStream = listOf(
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
     * Only StorageStream streams yield position and range data. Any other IStream implementation
     * contributes just its `__typename`.
     */
    private val __stream = listOf(
        CompiledField.Builder(
            name = "__typename", 
            type = GraphQLString.type.notNull()
        )
        .build(),
        CompiledFragment.Builder(
            typeCondition = "StorageStream",
            possibleTypes = listOf("StorageStream")
        )
        .selections(__onStorageStream)
        .build()
    )

    /**
     * `stream` takes one `ops` input object built from four variables: quality, format,
     * capabilities and drmType. All four must be defined by the operation using this fragment for
     * the argument to resolve.
     */
    private val __onIPlayable = listOf(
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
          .build()))
        .selections(__stream)
        .build()
    )

    /**
     * Innermost level of sub-item expansion. A ContentList sub-item reuses
     * `CategoryContentListSelections.__root`, which is initialized on the first access of that
     * object rather than with this one.
     */
    private val __subItems1 = listOf(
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
     * Again asks for at most one sub-item with `limit` 1 and `offset` 0, so the depth stays fixed:
     * node, its first sub-item, then that sub-item's first sub-item.
     */
    private val __nodes3 = listOf(
        CompiledField.Builder(
            name = "subItems", 
            type = ContentList.type.notNull()
        )
        .arguments(listOf(
          CompiledArgument.Builder(
              name = "limit",
              value = 1
          )
          .build(),
          CompiledArgument.Builder(
              name = "offset",
              value = 0
          )
          .build()))
        .selections(__subItems1)
        .build()
    )

    /**
     * Wraps the second-level nodes. As elsewhere, the list and its entries are non-null.
     */
    private val __subItems = listOf(
        CompiledField.Builder(
            name = "nodes", 
            type = IContent.type.notNull().list().notNull()
        )
        .selections(__nodes3)
        .build()
    )

    /**
     * Per-node selection. The common fields come first, followed by inline fragments that apply by
     * type. For example, a ChannelEvent node is listed under IRecording, IShow, ChannelEvent and
     * IPlayable, so it gets all four selections merged. A Channel node gets only the Channel and
     * IPlayable ones. `subItems` is fetched for every node, limited to its first entry.
     */
    private val __nodes = listOf(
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
          .build()))
        .selections(__poster)
        .build(),
        CompiledField.Builder(
            name = "availability", 
            type = Availability.type.notNull()
        )
        .selections(__availability)
        .build(),
        CompiledFragment.Builder(
            typeCondition = "IRecording",
            possibleTypes = listOf("ChannelEvent", "PvrRecording")
        )
        .selections(__onIRecording)
        .build(),
        CompiledFragment.Builder(
            typeCondition = "IShow",
            possibleTypes = listOf("ChannelEvent", "ContentShow", "PvrBundle", "PvrRecording", "VodEntry")
        )
        .selections(__onIShow)
        .build(),
        CompiledFragment.Builder(
            typeCondition = "ChannelEvent",
            possibleTypes = listOf("ChannelEvent")
        )
        .selections(__onChannelEvent)
        .build(),
        CompiledFragment.Builder(
            typeCondition = "Channel",
            possibleTypes = listOf("Channel")
        )
        .selections(__onChannel)
        .build(),
        CompiledFragment.Builder(
            typeCondition = "IPlayable",
            possibleTypes = listOf("Channel", "ChannelEvent", "ContentPlayable", "PvrRecording", "VodEntry")
        )
        .selections(__onIPlayable)
        .build(),
        CompiledField.Builder(
            name = "subItems", 
            type = ContentList.type.notNull()
        )
        .arguments(listOf(
          CompiledArgument.Builder(
              name = "limit",
              value = 1
          )
          .build(),
          CompiledArgument.Builder(
              name = "offset",
              value = 0
          )
          .build()))
        .selections(__subItems)
        .build()
    )

    /**
     * The single public entry point, and it has to be declared last because it depends on
     * `__pageInfo` and `__nodes` already being initialized. It selects paging state and the typed
     * node list.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "pageInfo", 
            type = PageInfo.type.notNull()
        )
        .selections(__pageInfo)
        .build(),
        CompiledField.Builder(
            name = "nodes", 
            type = IContent.type.notNull().list().notNull()
        )
        .selections(__nodes)
        .build()
    )
}
