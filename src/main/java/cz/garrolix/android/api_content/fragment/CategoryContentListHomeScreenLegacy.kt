/*
 * Holds the typed result of a GraphQL fragment describing one page of content nodes, exposed
 * through Apollo's Fragment.Data. Each nested data class mirrors one nested selection, so data
 * runs from the page info and node list down into per-node images, availability, sub-lists and
 * playback details. The nullable onX fields are type-conditional parts that hold data only for
 * nodes of the matching type.
 */
package cz.garrolix.android.api_content.fragment

import com.apollographql.apollo3.api.Fragment
import cz.garrolix.android.api_content.type.ViewEnum

data class CategoryContentListHomeScreenLegacy(
  val pageInfo: PageInfo,
  val nodes: List<Node>
) : Fragment.Data {
  /**
   * Gives the paging position; a caller can stop requesting pages once hasNextPage is false.
   */
  data class PageInfo(
    val offset: Int,
    val hasNextPage: Boolean
  )

  data class Node(
    val __typename: String,
    val id: String,
    val type: String,
    val view: ViewEnum,
    val title: String,
    val description: String?,
    val poster: Poster?,
    val backdrop: Backdrop?,
    val availability: Availability,
    val subItems: SubItems,
    val onIRecording: OnIRecording?,
    val onIShow: OnIShow?,
    val onChannelEvent: OnChannelEvent?,
    val onChannel: OnChannel?,
    val onIPlayable: OnIPlayable?
  )

  data class Poster(
    val url: String
  )

  data class Backdrop(
    val url: String
  )

  /**
   * Both bounds are nullable, so either side of the access window may be absent.
   */
  data class Availability(
    val accessFrom: Double?,
    val accessTo: Double?,
    val accessProblem: String?
  )

  data class SubItems(
    val nodes: List<Node1>
  )

  data class Node1(
    val subItems: SubItems1
  )

  /**
   * Embeds a whole CategoryContentList fragment, so each sub item reuses that fragment's shape
   * instead of listing its fields again.
   */
  data class SubItems1(
    val __typename: String,
    val categoryContentList: CategoryContentList
  )

  data class OnIRecording(
    val recordingMeta: RecordingMeta?
  )

  data class RecordingMeta(
    val channel: Channel,
    @Deprecated(message = "used only by API Bridge")
    val obsolete_event: Obsolete_event?
  )

  data class Channel(
    val id: String,
    val title: String
  )

  data class Obsolete_event(
    val id: String
  )

  data class OnIShow(
    val showMeta: ShowMeta
  )

  data class ShowMeta(
    val year: String?,
    val ratingStars: Double?,
    val duration: Double?,
    val genres: Genres,
    val mdbTitleID: Int?
  )

  data class Genres(
    val nodes: List<Node2>
  )

  data class Node2(
    val id: String,
    val title: String
  )

  data class OnChannelEvent(
    val start: Double,
    val end: Double,
    val channel: Channel1
  )

  /**
   * Numbered names keep this selection's type apart from the smaller Channel above.
   */
  data class Channel1(
    val id: String,
    val type: String,
    val title: String,
    val poster: Poster1?
  )

  data class Poster1(
    val url: String
  )

  data class OnChannel(
    val events: Events
  )

  data class Events(
    val nodes: List<Node3>
  )

  /**
   * Events of other types leave onChannelEvent null, so callers check it before reading title or
   * times.
   */
  data class Node3(
    val __typename: String,
    val onChannelEvent: OnChannelEvent1?
  )

  data class OnChannelEvent1(
    val title: String,
    val start: Double,
    val end: Double
  )

  data class OnIPlayable(
    val stream: Stream
  )

  /**
   * onStorageStream is null for streams of other kinds, so position and times need a null check.
   */
  data class Stream(
    val __typename: String,
    val onStorageStream: OnStorageStream?
  )

  data class OnStorageStream(
    val position: Double?,
    val timeFrom: Double?,
    val timeTo: Double?,
    val duration: Double?
  )
}
