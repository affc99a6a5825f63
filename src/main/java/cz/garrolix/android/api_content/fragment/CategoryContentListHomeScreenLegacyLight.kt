/*
 * Holds the typed result of one GraphQL fragment for the Apollo client as immutable data classes:
 * a paging descriptor plus a list of content nodes. Each nested class mirrors one selection set,
 * so any change here must match the fragment's query text. Type-specific data sits in the nullable
 * on* fields, which are filled according to the concrete type named in __typename. Callers read
 * those fields instead of casting.
 */
package cz.garrolix.android.api_content.fragment

import com.apollographql.apollo3.api.Fragment
import cz.garrolix.android.api_content.type.ViewEnum

data class CategoryContentListHomeScreenLegacyLight(
  val pageInfo: PageInfo,
  val nodes: List<Node>
) : Fragment.Data {
  /**
   * Carries the paging values exactly as returned; nothing in this class derives them.
   */
  data class PageInfo(
    val offset: Int,
    val hasNextPage: Boolean
  )

  /**
   * More than one on* field can be non-null for the same node when its concrete type satisfies
   * several type conditions.
   */
  data class Node(
    val __typename: String,
    val id: String,
    val type: String,
    val view: ViewEnum,
    val title: String,
    val poster: Poster?,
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

  /**
   * Both bounds are nullable, so a missing bound arrives as null rather than a default number.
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
   * Each subitem embeds a full category content list, so the same nested shape repeats one level
   * down.
   */
  data class SubItems1(
    val __typename: String,
    val categoryContentList: CategoryContentList
  )

  /**
   * Specific field on IRecording
   */
  data class OnIRecording(
    val recordingMeta: RecordingMeta?
  )

  data class RecordingMeta(
    val channel: Channel,
    /**
     * used only by API Bridge
     */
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

  /**
   * Specific field on IShow
   */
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

  /**
   * The numeric suffixes on classes such as Channel1 or OnChannelEvent1 separate selections of the
   * same GraphQL type made at different places with different fields.
   */
  data class OnChannelEvent(
    val start: Double,
    val end: Double,
    val channel: Channel1
  )

  data class Channel1(
    val id: String,
    val type: String,
    val title: String,
    val poster: Poster1?
  )

  data class Poster1(
    val url: String
  )

  /**
   * Specific field on IChannel
   */
  data class OnChannel(
    val events: Events
  )

  data class Events(
    val nodes: List<Node3>
  )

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
   * onStorageStream stays null when the stream's concrete type is not the storage stream.
   */
  data class Stream(
    val __typename: String,
    val onStorageStream: OnStorageStream?
  )

  /**
   * Every field is nullable, so callers must handle each one being absent on its own.
   */
  data class OnStorageStream(
    val position: Double?,
    val timeFrom: Double?,
    val timeTo: Double?,
    /**
     * Duration of stream
     */
    val duration: Double?
  )
}
