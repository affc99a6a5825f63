/*
 * Holds a paged category content list read from a GraphQL response through Apollo's Fragment.Data.
 * Each Node keeps common fields plus nullable "on" members, one per type condition, so callers
 * branch on which is non-null. Deeper types repeat this for channel events and streams.
 */
package cz.garrolix.android.api_content.fragment

import com.apollographql.apollo3.api.Fragment
import cz.garrolix.android.api_content.type.ViewEnum

data class CategoryContentListLegacy(
	val pageInfo: PageInfo,
	val nodes: List<Node>
) : Fragment.Data {
	/**
	 * offset and hasNextPage together drive fetching the next page; neither is checked here.
	 */
	data class PageInfo(
		val offset: Int,
		val hasNextPage: Boolean
	)

	/**
	 * Several "on" members can be non-null together when a node matches more than one type
	 * condition.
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
		val onChannelEvent: OnChannelEvent?,
		val onChannel: OnChannel?,
		val onIPlayable: OnIPlayable?,
		val onIShow: OnIShow?
	)

	data class Poster(
		val url: String
	)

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

	data class SubItems1(
		val __typename: String,
		val categoryContentList: CategoryContentList
	)

	data class OnIRecording(
		val recordingMeta: RecordingMeta?
	)

	data class RecordingMeta(
		val channel: Channel,
		/**
		 * used only by API Bridge
		 */
		@Deprecated("used only by API Bridge")
		val obsolete_event: Obsolete_event?
	)

	data class Channel(
		val id: String
	)

	data class Obsolete_event(
		val id: String
	)

	data class OnChannelEvent(
		val start: Double,
		val end: Double,
		val channel: Channel1
	)

	data class Channel1(
		val id: String,
		val type: String,
		val poster: Poster1?
	)

	data class Poster1(
		val url: String
	)

	data class OnChannel(
		val events: Events
	)

	data class Events(
		val nodes: List<Node2>
	)

	/**
	 * onChannelEvent is null for event nodes of other types, leaving only __typename.
	 */
	data class Node2(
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

	data class Stream(
		val __typename: String,
		val onStorageStream: OnStorageStream?
	)

	/**
	 * Every stream field may be null, so any arithmetic on them needs a null check first.
	 */
	data class OnStorageStream(
		val position: Double?,
		val timeFrom: Double?,
		val timeTo: Double?,
		val duration: Double?
	)

	data class OnIShow(
		val showMeta: ShowMeta
	)

	data class ShowMeta(
		val mdbTitleID: Int?
	)
}
