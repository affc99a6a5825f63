/*
 * Describes, as an Apollo compiled selection tree, which fields a query reads when it loads one
 * content item by the id variable: the item's short show title and the nodes of its subItems list.
 * Only __root is public, and every private list is a leaf or branch that a later list plugs in
 * through selections, so the tree is built bottom-up and ends at __root. Each fragment carries a
 * list of possible type names, and its fields apply only to response objects whose __typename is
 * in that list. That is why __typename is selected at each level that holds fragments.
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

/**
 * Each list is declared above every list that uses it because object properties initialize in
 * textual order; reordering them risks reading a list that is not yet initialized.
 */
object SeasonItemQuerySelections {

    /**
     * Only the top content item uses this, so it asks for shortTitle alone; nodes use the fuller
     * showMetaDetails.
     */
    private val showMetaTitle = listOf(
        CompiledField.Builder("shortTitle", GraphQLString.type).build()
    )

    private val onIShowMeta = listOf(
        CompiledField.Builder("showMeta", ShowMeta.type.notNull())
            .selections(showMetaTitle).build()
    )

    /**
     * url is the only field read from the picture; its size comes from the backdropSize variable
     * passed to the backdrop field in nodeFields.
     */
    private val backdropUrl = listOf(
        CompiledField.Builder("url", GraphQLString.type.notNull()).build(),
    )

    /**
     * All three fields are nullable, so a node may arrive with no access window or problem set.
     */
    private val availabilityFields = listOf(
        CompiledField.Builder("accessFrom", GraphQLFloat.type).build(),
        CompiledField.Builder("accessTo", GraphQLFloat.type).build(),
        CompiledField.Builder("accessProblem", GraphQLString.type).build()
    )

    private val channelEventTitle = listOf(
        CompiledField.Builder("title", GraphQLString.type.notNull()).build()
    )

    /**
     * Fields of the ChannelEvent fragment, where channel, start and end are non-null.
     */
    private val onChannelEventFields = listOf(
        CompiledField.Builder("channel", Channel.type.notNull())
            .selections(channelEventTitle).build(),
        CompiledField.Builder("start", GraphQLFloat.type.notNull()).build(),
        CompiledField.Builder("end", GraphQLFloat.type.notNull()).build()
    )

    private val recordingChannelTitle = listOf(
        CompiledField.Builder("title", GraphQLString.type.notNull()).build()
    )

    private val recordingMetaFields = listOf(
        CompiledField.Builder("channel", Channel.type.notNull())
            .selections(recordingChannelTitle).build(),
        CompiledField.Builder("start", GraphQLFloat.type.notNull()).build(),
        CompiledField.Builder("end", GraphQLFloat.type.notNull()).build()
    )

    /**
     * recordingMeta itself is nullable, so a PvrRecording node can lack channel, start and end
     * even though they are non-null inside it.
     */
    private val onPvrRecordingFields = listOf(
        CompiledField.Builder("recordingMeta", RecordingMeta.type)
            .selections(recordingMetaFields).build()
    )

    /**
     * Nodes read duration, episode and season numbers through IShow, in addition to shortTitle.
     */
    private val showMetaDetails = listOf(
        CompiledField.Builder("duration", GraphQLFloat.type).build(),
        CompiledField.Builder("shortTitle", GraphQLString.type).build(),
        CompiledField.Builder("episodeNo", GraphQLInt.type).build(),
        CompiledField.Builder("seasonNo", GraphQLInt.type).build()
    )

    private val onIShowMetaDetails = listOf(
        CompiledField.Builder("showMeta", ShowMeta.type.notNull())
            .selections(showMetaDetails).build()
    )

    private val storageStreamFields = listOf(
        CompiledField.Builder("position", GraphQLFloat.type).build(),
        CompiledField.Builder("timeFrom", GraphQLFloat.type).build(),
        CompiledField.Builder("duration", GraphQLFloat.type).build()
    )

    /**
     * A stream gets position, timeFrom and duration only when its __typename is StorageStream; any
     * other stream type returns just __typename.
     */
    private val streamSelections = listOf(
        CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
        CompiledFragment.Builder("StorageStream", listOf("StorageStream"))
            .selections(storageStreamFields).build()
    )

    /**
     * The four variables are packed into one object argument, so the server receives stream(ops:
     * {quality: $quality, format: $format, capabilities: $capabilities, drmType: $drmType}).
     */
    private val onIPlayableFields = listOf(
        CompiledField.Builder("stream", IStream.type.notNull()).arguments(listOf(
                CompiledArgument.Builder("ops", mapOf(
                    "quality" to CompiledVariable("quality"),
                    "format" to CompiledVariable("format"),
                    "capabilities" to CompiledVariable("capabilities"),
                    "drmType" to CompiledVariable("drmType")
                )).build()
            ))
            .selections(streamSelections).build()
    )

    private val argumentFields = listOf(
        CompiledField.Builder("name", GraphQLString.type.notNull()).build(),
        CompiledField.Builder("value", GraphQLString.type.notNull()).build()
    )

    /**
     * arguments is typed [ActionArgument!]!, so each action returns a non-null list, possibly
     * empty, of name and value string pairs.
     */
    private val shortActionFields = listOf(
        CompiledField.Builder("title", GraphQLString.type.notNull()).build(),
        CompiledField.Builder("type", GraphQLString.type.notNull()).build(),
        CompiledField.Builder("arguments", ActionArgument.type.notNull().list().notNull())
            .selections(argumentFields).build(),
    )

    /**
     * Fragments overlap and merge. A ChannelEvent node matches the ChannelEvent, IShow and
     * IPlayable fragments, so it gets all three field sets. A PvrRecording node likewise gets the
     * PvrRecording, IShow and IPlayable fields. A Channel node matches only IPlayable.
     */
    private val nodeFields = listOf(
        CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
        CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
        CompiledField.Builder("type", GraphQLString.type.notNull()).build(),
        CompiledField.Builder("view", ViewEnum.type.notNull()).build(),
        CompiledField.Builder("description", GraphQLString.type).build(),
        CompiledField.Builder("backdrop", Picture.type)
            .arguments(listOf(
                CompiledArgument.Builder("format", mapOf(
                    "size" to CompiledVariable("backdropSize")
                )).build()
            ))
            .selections(backdropUrl)
            .build(),
        CompiledField.Builder("availability", Availability.type.notNull())
            .selections(availabilityFields)
            .build(),
        CompiledFragment.Builder("ChannelEvent", listOf("ChannelEvent"))
            .selections(onChannelEventFields).build(),
        CompiledFragment.Builder("PvrRecording", listOf("PvrRecording"))
            .selections(onPvrRecordingFields).build(),
        CompiledFragment.Builder("IShow", listOf("ChannelEvent", "ContentShow", "PvrBundle", "PvrRecording", "VodEntry"))
            .selections(onIShowMetaDetails).build(),
        CompiledFragment.Builder("IPlayable", listOf("Channel", "ChannelEvent", "ContentPlayable", "PvrRecording", "VodEntry"))
            .selections(onIPlayableFields).build(),
        CompiledField.Builder("shortActions", Action.type.notNull().list().notNull())
            .selections(shortActionFields).build(),
    )

    /**
     * nodes is a non-null list of non-null IContent, so an empty list, not null, stands for no
     * sub-items.
     */
    private val subItemFields = listOf(
        CompiledField.Builder("nodes", IContent.type.notNull().list().notNull())
            .selections(nodeFields).build()
    )

    /**
     * The IShow fragment here reads only shortTitle; fuller show meta is read only for sub-item
     * nodes.
     */
    private val contentFields = listOf(
        CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
        CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
        CompiledFragment.Builder("IShow", listOf("ChannelEvent", "ContentShow", "PvrBundle", "PvrRecording", "VodEntry"))
            .selections(onIShowMeta).build(),
        CompiledField.Builder("subItems", ContentList.type.notNull())
            .selections(subItemFields).build(),
    )

    /**
     * The entry point: content is declared non-null and takes its id argument from the id
     * variable.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder("content", IContent.type.notNull())
            .arguments(listOf(
                CompiledArgument.Builder("id", CompiledVariable("id")).build()
            ))
            .selections(contentFields).build()
    )
}
