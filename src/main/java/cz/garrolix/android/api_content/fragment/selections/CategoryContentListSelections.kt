/*
 * Describes, as a tree of Apollo compiled selections, the fields a content-list fragment reads:
 * page info plus a list of content nodes, each with common fields and type-conditioned fragments
 * for recordings, channel events, channels, playable streams and shows. Each private list holds
 * the children of one field or fragment and is wired into its parent through selections(), ending
 * at __root, the one public entry. Variable arguments such as timeFrom or quality appear as
 * CompiledVariable placeholders, so they take the values of the operation that uses this fragment.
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
 * Kotlin initializes an object's properties in textual order, so every child list sits above the
 * parent that refers to it; moving a parent above its child would make the child read as null
 * while the parent is being built.
 */
public object CategoryContentListSelections {
    /**
     * Offset and hasNextPage are both non-null, so each page response has to carry both values.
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
     * The poster URL is non-null, but the poster field above it in __nodes is nullable, so a
     * missing picture comes back as a null poster rather than an empty URL.
     */
    private val __poster: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "url", 
            type = GraphQLString.type.notNull()
        ).build()
    )

    /**
     * All three access fields are nullable floats, so any of them may be absent on a node even
     * though the availability object itself is required.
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
     * Only the id of the recorded channel is selected here; channel details come from the
     * ChannelEvent branch.
     */
    private val __channel: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "id", 
            type = GraphQLID.type.notNull()
        ).build()
    )

    /**
     * The event id and its type string are both required whenever obsolete_event itself is
     * present, and obsolete_event is nullable.
     */
    private val __obsolete_event: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "id", 
            type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
            name = "type", 
            type = GraphQLString.type.notNull()
        ).build()
    )

    /**
     * Channel is required inside recordingMeta, while obsolete_event may be null.
     */
    private val __recordingMeta: List<CompiledSelection> = listOf(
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
     * Applies to the concrete types listed for IRecording in __nodes, where recordingMeta itself
     * is nullable.
     */
    private val __onIRecording: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "recordingMeta", 
            type = RecordingMeta.type
        )
        .selections(__recordingMeta)
        .build()
    )

    /**
     * Same shape as __poster, attached to the channel nested under a channel event.
     */
    private val __poster1: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "url", 
            type = GraphQLString.type.notNull()
        ).build()
    )

    /**
     * The poster argument is a fixed object with size 300, not a variable, so it is the same on
     * every request.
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
        )
        .arguments(listOf(
            CompiledArgument.Builder(
                name = "format", 
                `value` = mapOf<String, Any?>("size" to 300)
            ).build()
        ))
        .selections(__poster1)
        .build()
    )

    /**
     * Start and end are required floats, and the channel is required, for each ChannelEvent node.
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
        )
        .selections(__channel1)
        .build()
    )

    /**
     * Title, start and end are read for each event nested under a Channel node's events list.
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
     * __typename is what decides whether the ChannelEvent fragment applies; an event node of any
     * other concrete type yields only its typename.
     */
    private val __nodes1: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename", 
            type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "ChannelEvent", 
            possibleTypes = listOf(
                "ChannelEvent"
            )
        )
        .selections(__onChannelEvent1)
        .build()
    )

    /**
     * The type is a non-null list of non-null items, so a null entry or a null list breaks the
     * whole events field.
     */
    private val __events: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "nodes", 
            type = IContent.type.notNull().list().notNull()
        )
        .selections(__nodes1)
        .build()
    )

    /**
     * The from and to arguments take the operation's timeFrom and timeTo variables, so the event
     * window follows whatever range the caller supplies.
     */
    private val __onChannel: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "events", 
            type = ContentList.type.notNull()
        )
        .arguments(listOf(
            CompiledArgument.Builder(
                name = "from", 
                `value` = CompiledVariable("timeFrom")
            ).build(),
            CompiledArgument.Builder(
                name = "to", 
                `value` = CompiledVariable("timeTo")
            ).build()
        ))
        .selections(__events)
        .build()
    )

    /**
     * All four timing fields are nullable floats and are read only when the stream's concrete type
     * is StorageStream.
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
     * For any stream type other than StorageStream, only __typename is selected, so no timing data
     * is read for it.
     */
    private val __stream: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename", 
            type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "StorageStream", 
            possibleTypes = listOf(
                "StorageStream"
            )
        )
        .selections(__onStorageStream)
        .build()
    )

    /**
     * The ops argument is an object whose four entries map to the operation variables quality,
     * format, capabilities and drmType; the stream field is required for every node that matches
     * IPlayable.
     */
    private val __onIPlayable: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "stream", 
            type = IStream.type.notNull()
        )
        .arguments(listOf(
            CompiledArgument.Builder(
                name = "ops", 
                `value` = mapOf<String, Any?>("quality" to CompiledVariable("quality"), "format" to CompiledVariable("format"), "capabilities" to CompiledVariable("capabilities"), "drmType" to CompiledVariable("drmType"))
            ).build()
        ))
        .selections(__stream)
        .build()
    )

    /**
     * mdbTitleID is a nullable int, so a show without one still parses.
     */
    private val __showMeta: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "mdbTitleID", 
            type = GraphQLInt.type
        ).build()
    )

    /**
     * showMeta is required for nodes matching IShow, but its single field may be null.
     */
    private val __onIShow: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "showMeta", 
            type = ShowMeta.type.notNull()
        )
        .selections(__showMeta)
        .build()
    )

    /**
     * A node collects every fragment whose possibleTypes contains its __typename. For example, a
     * ChannelEvent matches IRecording, ChannelEvent, IPlayable and IShow, so it gets fields from
     * four fragments. A Channel matches only Channel and IPlayable. A VodEntry matches IPlayable
     * and IShow. The seven plain fields above the fragments are read for every node type.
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
        )
        .arguments(listOf(
            CompiledArgument.Builder(
                name = "format", 
                `value` = mapOf<String, Any?>("size" to 300)
            ).build()
        ))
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
            possibleTypes = listOf(
                "ChannelEvent",
                "PvrRecording"
            )
        )
        .selections(__onIRecording)
        .build(),
        CompiledFragment.Builder(
            typeCondition = "ChannelEvent", 
            possibleTypes = listOf(
                "ChannelEvent"
            )
        )
        .selections(__onChannelEvent)
        .build(),
        CompiledFragment.Builder(
            typeCondition = "Channel", 
            possibleTypes = listOf(
                "Channel"
            )
        )
        .selections(__onChannel)
        .build(),
        CompiledFragment.Builder(
            typeCondition = "IPlayable", 
            possibleTypes = listOf(
                "Channel",
                "ChannelEvent",
                "ContentPlayable",
                "PvrRecording",
                "VodEntry"
            )
        )
        .selections(__onIPlayable)
        .build(),
        CompiledFragment.Builder(
            typeCondition = "IShow", 
            possibleTypes = listOf(
                "ChannelEvent",
                "ContentShow",
                "PvrBundle",
                "PvrRecording",
                "VodEntry"
            )
        )
        .selections(__onIShow)
        .build()
    )

    /**
     * Root of the tree: pageInfo and nodes are both non-null, and nodes uses the same non-null
     * list of non-null IContent items as the nested events list.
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
