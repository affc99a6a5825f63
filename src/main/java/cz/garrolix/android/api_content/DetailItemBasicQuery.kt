/*
 * Describes a single GraphQL query that fetches one content item by id, with image sizes and
 * stream options passed in as variables. The query object reports its id, name and document text
 * from the companion object. It writes its seven variables through a variables adapter and reads
 * the response through a response adapter into the nested Data classes. Those classes mirror the
 * document's selections. Each `... on` fragment becomes a nullable property on Content, because
 * GraphQL selects a fragment's fields only when the content has that type.
 */
package cz.garrolix.android.api_content

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import cz.garrolix.android.api_content.adapter.DetailItemBasicQuery_ResponseAdapter
import cz.garrolix.android.api_content.adapter.DetailItemBasicQuery_VariablesAdapter
import cz.garrolix.android.api_content.selections.DetailItemBasicQuerySelections
import cz.garrolix.android.api_content.type.ViewEnum

/**
 * The constructor properties are the query's variables. posterSize is used for both the content
 * poster and the channel poster in the document. Because this is a data class, two queries with
 * equal variables compare equal.
 */
data class DetailItemBasicQuery(
  val id: String,
  val posterSize: Int,
  val backdropSize: Int,
  val quality: Int,
  val format: String,
  val capabilities: String,
  val drmType: String
) : Query<DetailItemBasicQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Passes this instance to the variables adapter, which reads the seven properties from it, and
   * forwards customScalarAdapters for any custom scalar conversion.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    DetailItemBasicQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = DetailItemBasicQuery_ResponseAdapter.Data.obj()

  /**
   * The root field is named "data" and typed as the schema's Query type. Its selection tree comes
   * from DetailItemBasicQuerySelections.__root rather than from the text in OPERATION_DOCUMENT.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = cz.garrolix.android.api_content.type.Query.type
  )
      .selections(DetailItemBasicQuerySelections.__root)
      .build()

  data class Data(
    val content: Content
  ) : Query.Data

  /**
   * __typename holds the concrete GraphQL type, which decides which of the four fragment
   * properties apply. onIShow uses OnIShow1 because the name OnIShow already belongs to the
   * narrower subItems fragment, which selects only shortTitle.
   */
  data class Content(
    val __typename: String,
    val id: String,
    val type: String,
    val view: ViewEnum,
    val description: String?,
    val poster: Poster?,
    val backdrop: Backdrop?,
    val availability: Availability,
    val subItems: SubItems,
    val actions: List<Action>,
    val onIPlayable: OnIPlayable?,
    val onChannelEvent: OnChannelEvent?,
    val onIRecording: OnIRecording?,
    val onIShow: OnIShow1?
  )

  data class Poster(
    val url: String
  )

  data class Backdrop(
    val url: String
  )

  data class Availability(
    val accessProblem: String?,
    val accessFrom: Double?,
    val accessTo: Double?
  )

  data class SubItems(
    val nodes: List<Node>
  )

  data class Node(
    val __typename: String,
    val id: String,
    val onIShow: OnIShow?
  )

  data class OnIShow(
    val showMeta: ShowMeta
  )

  data class ShowMeta(
    val shortTitle: String?
  )

  data class Action(
    val title: String,
    val type: String,
    val arguments: List<Argument>
  )

  data class Argument(
    val name: String,
    val value: String
  )

  data class OnIPlayable(
    val stream: Stream
  )

  data class Stream(
    val __typename: String,
    val onStorageStream: OnStorageStream?
  )

  /**
   * Every field here is nullable, so a StorageStream may omit any of its position or time values.
   */
  data class OnStorageStream(
    val position: Double?,
    val timeFrom: Double?,
    val timeTo: Double?,
    val duration: Double?
  )

  data class OnChannelEvent(
    val recordingMeta: RecordingMeta?,
    val channel: Channel,
    val start: Double,
    val end: Double
  )

  /**
   * obsolete_rawID is deprecated but still selected in the document, and it is a non-null Int, so
   * the response must include it.
   */
  data class RecordingMeta(
    val creationTime: Double,
    @Deprecated(message = "used only by API Bridge")
    val obsolete_rawID: Int
  )

  data class Channel(
    val id: String,
    val title: String,
    val poster: Poster1?
  )

  data class Poster1(
    val url: String
  )

  data class OnIRecording(
    val recordingMeta: RecordingMeta1?
  )

  /**
   * Unlike RecordingMeta, this variant also carries the channel, the start and end times and
   * obsolete_event, which matches the larger selection under `... on IRecording`.
   */
  data class RecordingMeta1(
    val creationTime: Double,
    val channel: Channel1,
    val start: Double,
    val end: Double,
    @Deprecated(message = "used only by API Bridge")
    val obsolete_event: Obsolete_event?,
    @Deprecated(message = "used only by API Bridge")
    val obsolete_rawID: Int
  )

  data class Channel1(
    val id: String,
    val title: String
  )

  data class Obsolete_event(
    val id: String
  )

  data class OnIShow1(
    val showMeta: ShowMeta1
  )

  data class ShowMeta1(
    val year: String?,
    val ratingStars: Double?,
    val duration: Double?,
    val shortTitle: String?,
    val genres: Genres
  )

  data class Genres(
    val nodes: List<Node1>
  )

  data class Node1(
    val id: String,
    val title: String
  )

  companion object {
    const val OPERATION_ID: String =
        "9623639b96968ac460452c048325d3d5fa3b5a56d99b33328b5c760d83f88a6c"

    const val OPERATION_NAME: String = "DetailItemBasic"

    // This is a getter, so the string is built on each access. ${'$'} inserts a literal dollar
    // sign, so the GraphQL variable names are not read as Kotlin string templates.
    val OPERATION_DOCUMENT: String
      get() =
        "query DetailItemBasic(${'$'}id: ID!, ${'$'}posterSize: Int!, ${'$'}backdropSize: Int!, ${'$'}quality: Int!, ${'$'}format: String!, ${'$'}capabilities: String!, ${'$'}drmType: String!) { content(id: ${'$'}id) { __typename id type view description poster(format: { size: ${'$'}posterSize } ) { url } backdrop(format: { size: ${'$'}backdropSize } ) { url } availability { accessProblem accessFrom accessTo } ... on IPlayable { stream(ops: { quality: ${'$'}quality format: ${'$'}format capabilities: ${'$'}capabilities drmType: ${'$'}drmType } ) { __typename ... on StorageStream { position timeFrom timeTo duration } } } ... on ChannelEvent { recordingMeta { creationTime obsolete_rawID } channel { id title poster(format: { size: ${'$'}posterSize } ) { url } } start end } ... on IRecording { recordingMeta { creationTime channel { id title } start end obsolete_event { id } obsolete_rawID } } ... on IShow { showMeta { year ratingStars duration shortTitle genres { nodes { id title } } } } subItems { nodes { __typename id ... on IShow { showMeta { shortTitle } } } } actions { title type arguments { name value } } } }"
  }
}
