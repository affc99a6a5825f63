/*
 * Defines a GraphQL query that fetches one content item by id, together with its sub-items, for an
 * Apollo Kotlin client. The six constructor properties supply the query's variables.
 * serializeVariables passes them to the variables adapter, which writes them as JSON, and the
 * response adapter parses the server's JSON into the nested Data classes. These classes mirror the
 * selection set. Each nullable onX field holds the fields of one type condition and is filled only
 * when the object's __typename matches that condition.
 */
package cz.garrolix.android.api_content

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import cz.garrolix.android.api_content.adapter.SeasonItemQuery_ResponseAdapter
import cz.garrolix.android.api_content.adapter.SeasonItemQuery_VariablesAdapter
import cz.garrolix.android.api_content.selections.SeasonItemQuerySelections
import cz.garrolix.android.api_content.type.ViewEnum

/**
 * backdropSize feeds backdrop(format: { size }), while quality, format, capabilities and drmType
 * together form the stream ops argument. All six are declared non-null in the document, so each
 * must be given.
 */
data class SeasonItemQuery(
    val id: String,
    val backdropSize: Int,
    val quality: Int,
    val format: String,
    val capabilities: String,
    val drmType: String,
) : Query<SeasonItemQuery.Data> {
    companion object {
        const val OPERATION_ID: String = "8bebca37f7db7e3e0cb588b12118b15e53e3f43f912d7910bcf94373a20fffcc"

        const val OPERATION_NAME: String = "SeasonItem"

        /**
         * ${'$'} writes a literal dollar sign, so that Kotlin does not read $id and the other
         * variable references as string templates.
         */
        val OPERATION_DOCUMENT: String
            get() =
                "query SeasonItem(${'$'}id: ID!, ${'$'}backdropSize: Int!, ${'$'}quality: Int!, ${'$'}format: String!, ${'$'}capabilities: String!, ${'$'}drmType: String!) { content(id: ${'$'}id) { __typename id ... on IShow { showMeta { shortTitle } } subItems { nodes { __typename id type view description backdrop(format: { size: ${'$'}backdropSize } ) { url } availability { accessFrom accessTo accessProblem } ... on ChannelEvent { channel { title } start end } ... on PvrRecording { recordingMeta { channel { title } start end } } ... on IShow { showMeta { duration shortTitle episodeNo seasonNo } } ... on IPlayable { stream(ops: { quality: ${'$'}quality format: ${'$'}format capabilities: ${'$'}capabilities drmType: ${'$'}drmType } ) { __typename ... on StorageStream { position timeFrom duration } } } shortActions { title type arguments { name value } } } } } }"
    }

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun id(): String = OPERATION_ID

    /**
     * Writes the constructor properties as the variables JSON object sent alongside the document.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        SeasonItemQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() turns the generated Data adapter into an Adapter<Data> that reads and writes the
     * response as a JSON object.
     */
    override fun adapter(): Adapter<Data> = SeasonItemQuery_ResponseAdapter.Data.obj()

    /**
     * Binds the __root selections to the schema's Query type, so the response can be processed
     * against the same selection set as the document.
     */
    override fun rootField(): CompiledField =
            CompiledField.Builder("data", cz.garrolix.android.api_content.type.Query.type)
                .selections(SeasonItemQuerySelections.__root)
                .build()

    data class Data(
        val content: Content,
    ) : Query.Data

    /**
     * onIShow uses OnIShow1, which carries only shortTitle, because the content-level IShow
     * condition selects only that field.
     */
    data class Content(
        val __typename: String,
        val id: String,
        val subItems: SubItems,
        val onIShow: OnIShow1?,
    )

    data class SubItems(
        val nodes: List<Node>,
    )

    /**
     * type, view and availability are always present. The four onX fields are null unless the
     * node's __typename satisfies their type condition.
     */
    data class Node(
        val __typename: String,
        val id: String,
        val type: String,
        val view: ViewEnum,
        val description: String?,
        val backdrop: Backdrop?,
        val availability: Availability,
        val shortActions: List<ShortAction>,
        val onChannelEvent: OnChannelEvent?,
        val onPvrRecording: OnPvrRecording?,
        val onIShow: OnIShow?,
        val onIPlayable: OnIPlayable?,
    )

    data class Backdrop(
        val url: String,
    )

    data class Availability(
        val accessFrom: Double?,
        val accessTo: Double?,
        val accessProblem: String?,
    )

    data class ShortAction(
        val title: String,
        val type: String,
        val arguments: List<Argument>,
    )

    data class Argument(
        val name: String,
        val `value`: String,
    )

    data class OnChannelEvent(
        val channel: Channel,
        val start: Double,
        val end: Double,
    )

    data class Channel(
        val title: String,
    )

    /**
     * recordingMeta can be null even when the node is a PvrRecording.
     */
    data class OnPvrRecording(
        val recordingMeta: RecordingMeta?,
    )

    data class RecordingMeta(
        val channel: Channel1,
        val start: Double,
        val end: Double,
    )

    /**
     * Has the same shape as Channel, but is a separate type because it sits under recordingMeta
     * rather than directly under the node.
     */
    data class Channel1(
        val title: String,
    )

    data class OnIShow(
        val showMeta: ShowMeta,
    )

    data class ShowMeta(
        val duration: Double?,
        val shortTitle: String?,
        val episodeNo: Int?,
        val seasonNo: Int?,
    )

    data class OnIPlayable(
        val stream: Stream,
    )

    /**
     * onStorageStream is set only for StorageStream streams. Other stream types carry just
     * __typename.
     */
    data class Stream(
        val __typename: String,
        val onStorageStream: OnStorageStream?,
    )

    data class OnStorageStream(
        val position: Double?,
        val timeFrom: Double?,
        val duration: Double?,
    )

    /**
     * Distinct from OnIShow, which holds the node-level selection with duration, episode and
     * season numbers.
     */
    data class OnIShow1(
        val showMeta: ShowMeta1,
    )

    data class ShowMeta1(
        val shortTitle: String?,
    )
}
