/*
 * Holds the typed result of an Apollo GraphQL fragment that lists content nodes, as immutable data
 * classes nested to mirror the selection set. Each Node carries fields common to all types. Its
 * on-prefixed members hold fields selected only for a given type condition and are left null when
 * the node's type does not match.
 */
package cz.garrolix.android.api_content.fragment

import com.apollographql.apollo3.api.Fragment
import cz.garrolix.android.api_content.type.ViewEnum

data class CategoryContentListSearch (
  val nodes: List<Node>
) : Fragment.Data {

  data class Node (
    val __typename: String,
    val id: String,
    val type: String,
    val view: ViewEnum,
    val title: String,
    val poster: Poster?,
    val backdrop: Backdrop?,
    val availability: Availability,
    val subItems: SubItems,
    val onIShow: OnIShow?,
    val onIRecording: OnIRecording?,
    val onChannelEvent: OnChannelEvent?,
    val onChannel: OnChannel?,
    val onIPlayable: OnIPlayable?
  )

  data class Poster (
    val url: String
  )

  data class Backdrop (
    val url: String
  )

  data class Availability (
    val accessFrom: Double?,
    val accessTo: Double?,
    val accessProblem: String?
  )

  data class SubItems (
    val pageInfo: PageInfo
  )

  data class PageInfo (
    val total: Int?
  )

  data class OnIShow (
    val showMeta: ShowMeta
  )

  data class ShowMeta (
    val duration: Double?
  )

  data class OnIRecording (
    val recordingMeta: RecordingMeta?
  )

  data class RecordingMeta (
    val channel: Channel,
    @Deprecated(message = "used only by API Bridge")
    val obsolete_event: Obsolete_event?
  )

  data class Channel (
    val id: String
  )

  data class Obsolete_event (
    val id: String
  )

  data class OnChannelEvent (
    val start: Double,
    val end: Double,
    val channel: Channel1
  )

  /**
   * Kept apart from Channel because this selection asks for type, title and poster as well as id,
   * and Poster1 likewise mirrors its own selection.
   */
  data class Channel1 (
    val id: String,
    val type: String,
    val title: String,
    val poster: Poster1?
  )

  data class Poster1 (
    val url: String
  )

  data class OnChannel (
    val events: Events
  )

  data class Events (
    val nodes: List<Node1>
  )

  /**
   * Event list entries may be of other types, in which case onChannelEvent is null and only
   * __typename is set.
   */
  data class Node1 (
    val __typename: String,
    val onChannelEvent: OnChannelEvent1?
  )

  data class OnChannelEvent1 (
    val title: String,
    val start: Double,
    val end: Double
  )

  data class OnIPlayable (
    val stream: Stream
  )

  /**
   * Fields specific to storage streams sit in onStorageStream, which is null for other stream
   * types.
   */
  data class Stream (
    val __typename: String,
    val onStorageStream: OnStorageStream?
  )

  data class OnStorageStream (
    val position: Double?,
    val timeFrom: Double?,
    val timeTo: Double?,
    val duration: Double?
  )
}
