/*
 * Holds one page of category content as immutable values: paging state plus a list of nodes. Each
 * node has fields shared by every item and nullable per-type parts. Which of those parts are
 * filled follows the item's __typename, so readers check the parts for null rather than casting.
 */
package cz.garrolix.android.api_content.fragment

import com.apollographql.apollo3.api.Fragment
import cz.garrolix.android.api_content.type.ViewEnum

data class CategoryContentList(
  val pageInfo: PageInfo,
  val nodes: List<Node>,
) : Fragment.Data {
  /**
   * offset and hasNextPage together let a caller request the following page; no paging logic lives
   * here.
   */
  data class PageInfo(
    val offset: Int,
    val hasNextPage: Boolean,
  )

  data class Node(
    val __typename: String,
    val id: String,
    val type: String,
    val view: ViewEnum,
    val title: String,
    val poster: Poster?,
    val availability: Availability,
    val onIRecording: OnIRecording?,
    val onChannelEvent: OnChannelEvent?,
    val onChannel: OnChannel?,
    val onIPlayable: OnIPlayable?,
    val onIShow: OnIShow?,
  )

  data class Poster(
    val url: String,
  )

  /**
   * Both bounds and the problem text are nullable, so each may be absent independently.
   */
  data class Availability(
    val accessFrom: Double?,
    val accessTo: Double?,
    val accessProblem: String?,
  )

  data class OnIRecording(
    val recordingMeta: RecordingMeta?,
  )

  data class RecordingMeta(
    val channel: Channel,
    @Deprecated(message = "used only by API Bridge")
    val obsolete_event: Obsolete_event?,
  )

  data class Channel(
    val id: String,
  )

  data class Obsolete_event(
    val id: String,
    val type: String,
  )

  data class OnChannelEvent(
    val start: Double,
    val end: Double,
    val channel: Channel1,
  )

  /**
   * Unlike Channel, which has only an id, this also carries type and an optional poster.
   */
  data class Channel1(
    val id: String,
    val type: String,
    val poster: Poster1?,
  )

  data class Poster1(
    val url: String,
  )

  data class OnChannel(
    val events: Events,
  )

  data class Events(
    val nodes: List<Node1>,
  )

  data class Node1(
    val __typename: String,
    val onChannelEvent: OnChannelEvent1?,
  )

  data class OnChannelEvent1(
    val title: String,
    val start: Double,
    val end: Double,
  )

  data class OnIPlayable(
    val stream: Stream,
  )

  /**
   * Only onStorageStream is typed here; for other stream kinds it stays null and __typename alone
   * names the kind.
   */
  data class Stream(
    val __typename: String,
    val onStorageStream: OnStorageStream?,
  )

  data class OnStorageStream(
    val position: Double?,
    val timeFrom: Double?,
    val timeTo: Double?,
    val duration: Double?,
  )

  data class OnIShow(
    val showMeta: ShowMeta,
  )

  data class ShowMeta(
    val mdbTitleID: Int?,
  )
}
