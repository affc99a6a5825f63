/*
 * Converts the CategoryContentListSearch fragment between Apollo's streaming JSON and its Kotlin
 * model, with one Adapter object per nested selection. Each fromJson fills local variables from
 * the names in its RESPONSE_NAMES and then builds the model, and `!!` throws if a required field
 * never arrived. Each toJson writes the same fields back in a fixed order. Data flows from the
 * root adapter through the list of Node objects into nested objects via the obj(), nullable() and
 * list() wrappers. Where a selection depends on the concrete type (Node, Node1, Stream), the
 * adapter reads __typename first, then rewinds the buffered object so that each matching
 * inline-fragment adapter can read it again.
 */
package cz.garrolix.android.api_content.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import cz.garrolix.android.api_content.type.ViewEnum
import cz.garrolix.android.api_content.type.adapter.ViewEnum_ResponseAdapter

/**
 * Groups the adapters; every adapter here other than the root is reached, directly or through
 * nesting, from Node.
 */
object CategoryContentListSearchImpl_ResponseAdapter {

  /**
   * Root adapter: the fragment holds only the nodes array.
   */
  object CategoryContentListSearch : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListSearch> {
    /**
     * The index of each name in this list is the branch number matched in fromJson, so the order
     * of names and the `when` branches must stay in step.
     */
    val RESPONSE_NAMES: List<String> = listOf("nodes")

    /**
     * Expects the reader to be inside the fragment's object already; opening and closing that
     * object is the caller's job, as obj() does it for the nested adapters here.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListSearch {
      var _nodes: List<cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Node>? = null
      // selectName returns the index of the next expected name; any result other than 0 ends the
      // loop, which is how the end of the object is reached.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each array element so that Node.fromJson can rewind it for its
          // inline fragments; list() reads the array in order, and an empty array gives an empty
          // list.
          0 -> _nodes = Node.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // nodes is required: if the key never appeared, _nodes is still null and `!!` throws
      // NullPointerException instead of returning a partial fragment.
      return cz.garrolix.android.api_content.fragment.CategoryContentListSearch(
        nodes = _nodes!!
      )
    }

    /**
     * Writes only the name/value pair and no braces, which mirrors fromJson reading from inside an
     * object already opened.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListSearch) {
      writer.name("nodes")
      // Each Node is written as its own JSON object within an array.
      Node.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * Adapter for one list element: the fields shared by every node type, plus up to five
   * inline-fragment parts chosen by __typename.
   */
  object Node : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Node> {
    /**
     * Only the shared fields are listed, so fragment fields such as showMeta or stream are not
     * matched on this pass; the rewound passes below pick them up.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "type", "view", "title", "poster", "backdrop", "availability", "subItems")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Node {
      // _typename decides which fragment parts get read, so it is checked before any of them.
      var _typename: String? = null
      var id: String? = null
      var type: String? = null
      var view: ViewEnum? = null
      var title: String? = null
      var poster: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Poster? = null
      var backdrop: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Backdrop? = null
      var availability: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Availability? = null
      var subItems: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.SubItems? = null
      // The five fragment parts stay null unless __typename falls in the type set of the matching
      // check below.
      var onIShow: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnIShow? = null
      var onIRecording: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnIRecording? = null
      var onChannelEvent: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnChannelEvent? = null
      var onChannel: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnChannel? = null
      var onIPlayable: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnIPlayable? = null
      // First pass reads the shared fields in whatever order they arrive; a name seen twice keeps
      // the later value, since each branch simply reassigns.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> view = ViewEnum_ResponseAdapter.fromJson(reader, customScalarAdapters)
          4 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          // poster and backdrop may be JSON null, which nullable() turns into a Kotlin null;
          // availability and subItems have no nullable() wrapper and are forced with `!!` when the
          // node is built.
          5 -> poster = Poster.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> backdrop = Backdrop.obj().nullable().fromJson(reader, customScalarAdapters)
          7 -> availability = Availability.obj().fromJson(reader, customScalarAdapters)
          8 -> subItems = SubItems.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // With no __typename, no fragment can be chosen, so the node is rejected with
      // IllegalStateException instead of being built with its fragment parts quietly left out.
      if (_typename == null) throw IllegalStateException("__typename was not found")
      // The checks are independent, so one node can fill several parts: __typename ChannelEvent
      // matches this set, the next two and the last, giving four more passes with onChannel left
      // null.
      if (possibleTypes("ChannelEvent", "ContentShow", "PvrBundle", "PvrRecording", "VodEntry").evaluate(customScalarAdapters.adapterContext.variables(), _typename, customScalarAdapters.adapterContext, null)) {
        // Moves the buffered reader back to the start of this node so that the fragment adapter
        // sees every field from the top; this depends on the node having been read through
        // obj(true).
        reader.rewind()
        onIShow = OnIShow.fromJson(reader, customScalarAdapters)
      }
      // Matches only ChannelEvent and PvrRecording; a PvrRecording node ends up with onIShow,
      // onIRecording and onIPlayable filled.
      if (possibleTypes("ChannelEvent", "PvrRecording").evaluate(customScalarAdapters.adapterContext.variables(), _typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onIRecording = OnIRecording.fromJson(reader, customScalarAdapters)
      }
      // Only ChannelEvent adds start, end and the channel summary.
      if (possibleTypes("ChannelEvent").evaluate(customScalarAdapters.adapterContext.variables(), _typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onChannelEvent = OnChannelEvent.fromJson(reader, customScalarAdapters)
      }
      // Channel is in this set and in the IPlayable set, so a Channel node gets onChannel and
      // onIPlayable and nothing else.
      if (possibleTypes("Channel").evaluate(customScalarAdapters.adapterContext.variables(), _typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onChannel = OnChannel.fromJson(reader, customScalarAdapters)
      }
      // ContentPlayable matches only this set and gets onIPlayable alone; an unlisted __typename
      // matches none of the five, and the node still comes back with only its shared fields.
      if (possibleTypes("Channel", "ChannelEvent", "ContentPlayable", "PvrRecording", "VodEntry").evaluate(customScalarAdapters.adapterContext.variables(), _typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onIPlayable = OnIPlayable.fromJson(reader, customScalarAdapters)
      }
      // id, type, view, title, availability and subItems must all have been present; `!!` throws
      // NullPointerException at the first one that is null.
      return cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Node(
        __typename = _typename,
        id = id!!,
        type = type!!,
        view = view!!,
        title = title!!,
        poster = poster,
        backdrop = backdrop,
        availability = availability!!,
        subItems = subItems!!,
        onIShow = onIShow,
        onIRecording = onIRecording,
        onChannelEvent = onChannelEvent,
        onChannel = onChannel,
        onIPlayable = onIPlayable
      )
    }

    /**
     * Writes the shared fields first. Each non-null fragment adapter then appends its own names to
     * the same object, because none of those calls writes braces or a name for itself.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)

      writer.name("view")
      ViewEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.view)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("poster")
      Poster.obj().nullable().toJson(writer, customScalarAdapters, value.poster)

      writer.name("backdrop")
      Backdrop.obj().nullable().toJson(writer, customScalarAdapters, value.backdrop)

      writer.name("availability")
      Availability.obj().toJson(writer, customScalarAdapters, value.availability)

      writer.name("subItems")
      SubItems.obj().toJson(writer, customScalarAdapters, value.subItems)

      // Fragments are written in the order they are read. Their names (showMeta, recordingMeta,
      // start/end/channel, events, stream) overlap neither each other nor the shared fields, so no
      // key is written twice for one node.
      if (value.onIShow != null) {
        OnIShow.toJson(writer, customScalarAdapters, value.onIShow)
      }
      if (value.onIRecording != null) {
        OnIRecording.toJson(writer, customScalarAdapters, value.onIRecording)
      }
      if (value.onChannelEvent != null) {
        OnChannelEvent.toJson(writer, customScalarAdapters, value.onChannelEvent)
      }
      if (value.onChannel != null) {
        OnChannel.toJson(writer, customScalarAdapters, value.onChannel)
      }
      if (value.onIPlayable != null) {
        OnIPlayable.toJson(writer, customScalarAdapters, value.onIPlayable)
      }
    }
  }

  /**
   * Image object for the node's poster; once the object is present, url is required.
   */
  object Poster : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Poster> {
    val RESPONSE_NAMES: List<String> = listOf("url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Poster {
      var url: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // An object without url fails here at `!!`, even though the poster field as a whole may be
      // null.
      return cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Poster(
        url = url!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Poster) {
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }

  /**
   * Same shape and rule as Poster, for the backdrop field.
   */
  object Backdrop : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Backdrop> {
    val RESPONSE_NAMES: List<String> = listOf("url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Backdrop {
      var url: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Backdrop(
        url = url!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Backdrop) {
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }

  /**
   * Every field here is nullable, so an empty object gives an Availability with three nulls; only
   * the object itself is required by Node.
   */
  object Availability : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Availability> {
    val RESPONSE_NAMES: List<String> = listOf("accessFrom", "accessTo", "accessProblem")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Availability {
      var accessFrom: Double? = null
      var accessTo: Double? = null
      var accessProblem: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableDoubleAdapter accepts JSON null as well as a number, unlike the DoubleAdapter
          // used for the event start and end.
          0 -> accessFrom = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> accessTo = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> accessProblem = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Availability(
        accessFrom = accessFrom,
        accessTo = accessTo,
        accessProblem = accessProblem
      )
    }

    /**
     * Nulls are written as explicit JSON null rather than left out, so all three keys always
     * appear.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Availability) {
      writer.name("accessFrom")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.accessFrom)

      writer.name("accessTo")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.accessTo)

      writer.name("accessProblem")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.accessProblem)
    }
  }

  /**
   * Only pageInfo is read for a node's children; no child items themselves are parsed here.
   */
  object SubItems : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListSearch.SubItems> {
    val RESPONSE_NAMES: List<String> = listOf("pageInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListSearch.SubItems {
      var pageInfo: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.PageInfo? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // pageInfo is required; an absent key throws at `!!`.
      return cz.garrolix.android.api_content.fragment.CategoryContentListSearch.SubItems(
        pageInfo = pageInfo!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.SubItems) {
      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
    }
  }

  /**
   * total is a nullable Int, so a null or absent total is kept as null rather than becoming zero.
   */
  object PageInfo : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListSearch.PageInfo> {
    val RESPONSE_NAMES: List<String> = listOf("total")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListSearch.PageInfo {
      var total: Int? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> total = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListSearch.PageInfo(
        total = total
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.PageInfo) {
      writer.name("total")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.total)
    }
  }

  /**
   * Read on a rewound pass for the five types in Node's first check; it matches only showMeta and
   * passes over the shared fields.
   */
  object OnIShow : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnIShow> {
    val RESPONSE_NAMES: List<String> = listOf("showMeta")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnIShow {
      var showMeta: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.ShowMeta? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // showMeta must be a non-null object, while ShowMeta itself allows a null duration.
          0 -> showMeta = ShowMeta.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnIShow(
        showMeta = showMeta!!
      )
    }

    /**
     * Writes into the node's object that is already open, not into a new one.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnIShow) {
      writer.name("showMeta")
      ShowMeta.obj().toJson(writer, customScalarAdapters, value.showMeta)
    }
  }

  /**
   * duration is nullable, so an empty showMeta object still parses.
   */
  object ShowMeta : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListSearch.ShowMeta> {
    val RESPONSE_NAMES: List<String> = listOf("duration")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListSearch.ShowMeta {
      var duration: Double? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> duration = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListSearch.ShowMeta(
        duration = duration
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.ShowMeta) {
      writer.name("duration")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.duration)
    }
  }

  /**
   * Read for ChannelEvent and PvrRecording nodes; its recordingMeta value may be null.
   */
  object OnIRecording : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnIRecording> {
    val RESPONSE_NAMES: List<String> = listOf("recordingMeta")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnIRecording {
      var recordingMeta: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.RecordingMeta? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> recordingMeta = RecordingMeta.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No `!!` is applied here, so both a JSON null and an absent recordingMeta give null.
      return cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnIRecording(
        recordingMeta = recordingMeta
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnIRecording) {
      writer.name("recordingMeta")
      RecordingMeta.obj().nullable().toJson(writer, customScalarAdapters, value.recordingMeta)
    }
  }

  /**
   * channel is required and obsolete_event is optional; both are objects that hold only an id.
   */
  object RecordingMeta : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListSearch.RecordingMeta> {
    val RESPONSE_NAMES: List<String> = listOf("channel", "obsolete_event")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListSearch.RecordingMeta {
      var channel: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Channel? = null
      var obsolete_event: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Obsolete_event? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Uses the id-only Channel adapter, not Channel1, which OnChannelEvent uses for the
          // fuller channel summary.
          0 -> channel = Channel.obj().fromJson(reader, customScalarAdapters)
          1 -> obsolete_event = Obsolete_event.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListSearch.RecordingMeta(
        channel = channel!!,
        obsolete_event = obsolete_event
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.RecordingMeta) {
      writer.name("channel")
      Channel.obj().toJson(writer, customScalarAdapters, value.channel)

      writer.name("obsolete_event")
      Obsolete_event.obj().nullable().toJson(writer, customScalarAdapters, value.obsolete_event)
    }
  }

  /**
   * Minimal channel reference: a required id string.
   */
  object Channel : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Channel {
      var id: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Channel(
        id = id!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Channel) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Same id-only shape as Channel, kept as a separate type for the obsolete_event field.
   */
  object Obsolete_event : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Obsolete_event> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Obsolete_event {
      var id: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Obsolete_event(
        id = id!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Obsolete_event) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * ChannelEvent-only part; start and end are read with the non-null DoubleAdapter and then forced
   * with `!!`.
   */
  object OnChannelEvent : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnChannelEvent> {
    val RESPONSE_NAMES: List<String> = listOf("start", "end", "channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnChannelEvent {
      var start: Double? = null
      var end: Double? = null
      var channel: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Channel1? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> start = DoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> end = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> channel = Channel1.obj().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // All three fields are required, so a ChannelEvent node lacking any of them fails as a whole
      // instead of dropping just this part.
      return cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnChannelEvent(
        start = start!!,
        end = end!!,
        channel = channel!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnChannelEvent) {
      writer.name("start")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.start)

      writer.name("end")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.end)

      writer.name("channel")
      Channel1.obj().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  /**
   * Channel summary carried by a channel event: id, type and title are required, and poster may be
   * null.
   */
  object Channel1 : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Channel1> {
    val RESPONSE_NAMES: List<String> = listOf("id", "type", "title", "poster")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Channel1 {
      var id: String? = null
      var type: String? = null
      var title: String? = null
      var poster: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Poster1? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          // Poster1 follows the same required-url rule as Poster but builds a separate model type.
          3 -> poster = Poster1.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Channel1(
        id = id!!,
        type = type!!,
        title = title!!,
        poster = poster
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Channel1) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("poster")
      Poster1.obj().nullable().toJson(writer, customScalarAdapters, value.poster)
    }
  }

  object Poster1 : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Poster1> {
    val RESPONSE_NAMES: List<String> = listOf("url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Poster1 {
      var url: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Poster1(
        url = url!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Poster1) {
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }

  /**
   * Channel-only part that holds the channel's events connection.
   */
  object OnChannel : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnChannel> {
    val RESPONSE_NAMES: List<String> = listOf("events")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnChannel {
      var events: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Events? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> events = Events.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnChannel(
        events = events!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnChannel) {
      writer.name("events")
      Events.obj().toJson(writer, customScalarAdapters, value.events)
    }
  }

  /**
   * Same nodes-list shape as the root adapter, but its elements are Node1, which carry only
   * __typename and a ChannelEvent part.
   */
  object Events : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Events> {
    val RESPONSE_NAMES: List<String> = listOf("nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Events {
      var _nodes: List<cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Node1>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffered for the same reason as the root list: Node1.fromJson rewinds each element.
          0 -> _nodes = Node1.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Events(
        nodes = _nodes!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Events) {
      writer.name("nodes")
      Node1.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * List element whose type is decided at read time; it has no shared fields beyond __typename.
   */
  object Node1 : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Node1> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Node1 {
      var _typename: String? = null
      var onChannelEvent: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnChannelEvent1? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      if (_typename == null) throw IllegalStateException("__typename was not found")
      // Only ChannelEvent elements get details; any other __typename gives a Node1 with
      // onChannelEvent null rather than an error.
      if (possibleTypes("ChannelEvent").evaluate(customScalarAdapters.adapterContext.variables(), _typename, customScalarAdapters.adapterContext, null)) {
        // Needed because the first pass has already moved past title, start and end on its way to
        // the end of the object.
        reader.rewind()
        onChannelEvent = OnChannelEvent1.fromJson(reader, customScalarAdapters)
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Node1(
        __typename = _typename,
        onChannelEvent = onChannelEvent
      )
    }

    /**
     * As in Node.toJson, the fragment's fields go into the same object after __typename.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Node1) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      if (value.onChannelEvent != null) {
        OnChannelEvent1.toJson(writer, customScalarAdapters, value.onChannelEvent)
      }
    }
  }

  /**
   * Title and times of one event in a channel's events list; all three are required.
   */
  object OnChannelEvent1 : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnChannelEvent1> {
    val RESPONSE_NAMES: List<String> = listOf("title", "start", "end")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnChannelEvent1 {
      var title: String? = null
      var start: Double? = null
      var end: Double? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> start = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> end = DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnChannelEvent1(
        title = title!!,
        start = start!!,
        end = end!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnChannelEvent1) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("start")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.start)

      writer.name("end")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.end)
    }
  }

  /**
   * Read for Channel, ChannelEvent, ContentPlayable, PvrRecording and VodEntry nodes; stream is a
   * required object.
   */
  object OnIPlayable : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnIPlayable> {
    val RESPONSE_NAMES: List<String> = listOf("stream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnIPlayable {
      var stream: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Stream? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffered because Stream.fromJson rewinds to read its StorageStream part.
          0 -> stream = Stream.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnIPlayable(
        stream = stream!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnIPlayable) {
      writer.name("stream")
      Stream.obj(true).toJson(writer, customScalarAdapters, value.stream)
    }
  }

  /**
   * __typename is required, and the StorageStream details are read on a second pass over the same
   * buffered object.
   */
  object Stream : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Stream> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Stream {
      var _typename: String? = null
      var onStorageStream: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnStorageStream? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      if (_typename == null) throw IllegalStateException("__typename was not found")
      // Any other stream type is accepted, with onStorageStream left null.
      if (possibleTypes("StorageStream").evaluate(customScalarAdapters.adapterContext.variables(), _typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onStorageStream = OnStorageStream.fromJson(reader, customScalarAdapters)
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Stream(
        __typename = _typename,
        onStorageStream = onStorageStream
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.Stream) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      if (value.onStorageStream != null) {
        OnStorageStream.toJson(writer, customScalarAdapters, value.onStorageStream)
      }
    }
  }

  /**
   * All four values are nullable doubles, so a StorageStream with none of them set still parses,
   * and no order or range between timeFrom and timeTo is enforced.
   */
  object OnStorageStream : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnStorageStream> {
    val RESPONSE_NAMES: List<String> = listOf("position", "timeFrom", "timeTo", "duration")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnStorageStream {
      var position: Double? = null
      var timeFrom: Double? = null
      var timeTo: Double? = null
      var duration: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> position = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> timeFrom = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> timeTo = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> duration = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnStorageStream(
        position = position,
        timeFrom = timeFrom,
        timeTo = timeTo,
        duration = duration
      )
    }

    /**
     * Writes null for unset values, so all four keys always appear in the output.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListSearch.OnStorageStream) {
      writer.name("position")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.position)

      writer.name("timeFrom")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.timeFrom)

      writer.name("timeTo")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.timeTo)

      writer.name("duration")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.duration)
    }
  }
}
