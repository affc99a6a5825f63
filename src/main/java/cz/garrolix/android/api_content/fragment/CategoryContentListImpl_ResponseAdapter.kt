/*
 * Converts the CategoryContentList GraphQL fragment between JSON and its Kotlin model classes,
 * with one stateless Adapter object per nested model. Reading starts at CategoryContentList, which
 * hands pageInfo to PageInfo and each element of nodes to Node. Node reads its shared fields, then
 * tests __typename against fixed type sets; for each match it rewinds the reader so an
 * inline-fragment adapter can read its own fields from the same JSON object. Rewinding needs a
 * buffered object, so Node, Node1 and Stream are always wrapped with obj(true). Writing mirrors
 * reading and appends a fragment's fields only when that part of the model is non-null.
 */
package cz.garrolix.android.api_content.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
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
 * Silences warnings about the naming and typing patterns used below, such as locals spelled
 * __typename or rough_id and explicit type arguments.
 */
@Suppress(
  "NAME_SHADOWING",
  "UNUSED_ANONYMOUS_PARAMETER",
  "LocalVariableName",
  "RedundantExplicitType",
  "RemoveExplicitTypeArguments",
  "UNCHECKED_CAST"
)
/**
 * Namespace for the adapters. None holds state, so one shared instance of each can serve any
 * number of reads and writes.
 */
public object CategoryContentListImpl_ResponseAdapter {
  /**
   * Root adapter for the fragment: a page of nodes plus paging info. Both fields are required, so
   * reading fails if either is absent.
   */
  public object CategoryContentList :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentList> {
    /**
     * selectName returns an index into this list, and the when branches below are keyed by that
     * index. If the list is reordered, the branches must be renumbered to match, or "nodes" (index
     * 1) would be parsed by the pageInfo branch.
     */
    public val RESPONSE_NAMES: List<String> = listOf("pageInfo", "nodes")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentList {
      // Locals start as null. A field that never appears in the JSON stays null and is caught by
      // the !! checks after the loop.
      var _pageInfo: cz.garrolix.android.api_content.fragment.CategoryContentList.PageInfo? = null
      var _nodes: List<cz.garrolix.android.api_content.fragment.CategoryContentList.Node>? = null
      // Fields may arrive in any order, because each pass asks selectName which requested name
      // comes next. The else branch ends the loop once no further requested name is reported.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens and closes the nested JSON object around PageInfo.fromJson, which itself
          // only reads the fields inside.
          0 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          // list() reads the JSON array one element at a time, so an empty array gives an empty
          // list. obj(true) buffers each element so that Node.fromJson can rewind inside it. A
          // plain obj() here would leave Node unable to rewind.
          1 -> _nodes = Node.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! operators turn a missing pageInfo or nodes into a NullPointerException instead of
      // an incomplete model.
      return cz.garrolix.android.api_content.fragment.CategoryContentList(
        pageInfo = _pageInfo!!,
        nodes = _nodes!!
      )
    }

    /**
     * Emits only names and values, never beginObject or endObject. The caller must already have
     * opened the enclosing object.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentList,
    ) {
      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
      writer.name("nodes")
      // Uses the same wrapped adapter as fromJson, so arrays and element objects are framed
      // identically in both directions.
      Node.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * Adapter for the paging block. offset and hasNextPage are both required, so reading fails with
   * a NullPointerException if either is missing.
   */
  public object PageInfo :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentList.PageInfo> {
    public val RESPONSE_NAMES: List<String> = listOf("offset", "hasNextPage")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentList.PageInfo {
      var _offset: Int? = null
      var _hasNextPage: Boolean? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Uses the non-nullable IntAdapter, unlike ShowMeta, which reads its Int with
          // NullableIntAdapter.
          0 -> _offset = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentList.PageInfo(
        offset = _offset!!,
        hasNextPage = _hasNextPage!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentList.PageInfo,
    ) {
      writer.name("offset")
      IntAdapter.toJson(writer, customScalarAdapters, value.offset)
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }

  /**
   * Adapter for one polymorphic element of nodes. It reads the fields every type shares, then adds
   * zero or more fragment parts according to __typename. It must be reached through obj(true),
   * because fromJson calls reader.rewind().
   */
  public object Node :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentList.Node> {
    /**
     * Lists only the shared fields. Fields that only a fragment reads, such as start, stream or
     * showMeta, are absent here and are picked up by the fragment adapters after a rewind.
     */
    public val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "type", "view", "title",
        "poster", "availability")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentList.Node {
      // The five fragment parts stay null unless the matching possibleTypes check below succeeds.
      var _onIRecording: cz.garrolix.android.api_content.fragment.CategoryContentList.OnIRecording? = null
      var _onChannelEvent: cz.garrolix.android.api_content.fragment.CategoryContentList.OnChannelEvent? = null
      var _onChannel: cz.garrolix.android.api_content.fragment.CategoryContentList.OnChannel? = null
      var _onIPlayable: cz.garrolix.android.api_content.fragment.CategoryContentList.OnIPlayable? = null
      var _onIShow: cz.garrolix.android.api_content.fragment.CategoryContentList.OnIShow? = null
      var __typename: String? = null
      var rough_id: String? = null
      var rough_type: String? = null
      var _view: ViewEnum? = null
      var _title: String? = null
      var _poster: cz.garrolix.android.api_content.fragment.CategoryContentList.Poster? = null
      var _availability: cz.garrolix.android.api_content.fragment.CategoryContentList.Availability? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> rough_id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> rough_type = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _view = ViewEnum_ResponseAdapter.fromJson(reader, customScalarAdapters)
          4 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() lets poster be JSON null, giving a null Node.poster. availability on the
          // next line has no such wrapper and is required.
          5 -> _poster = Poster.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> _availability = Availability.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Every branch below keys on __typename, so a node without it is rejected before any
      // fragment is attempted.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      // Matches ChannelEvent and PvrRecording. For example, a node with __typename "PvrRecording"
      // gets onIRecording here, and also onIPlayable and onIShow further down.
      if (possibleTypes("ChannelEvent", "PvrRecording").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)
          ) {
        // The first pass has already consumed the object's fields. rewind returns to the start of
        // the buffered object so OnIRecording can see them again. Without it, the fragment would
        // find no fields. Each later branch rewinds for the same reason.
        reader.rewind()
        _onIRecording = OnIRecording.fromJson(reader, customScalarAdapters)
      }
      // Only ChannelEvent matches. A ChannelEvent node passes four of the five checks in this
      // method, all except the Channel-only one.
      if (possibleTypes("ChannelEvent").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)
          ) {
        reader.rewind()
        _onChannelEvent = OnChannelEvent.fromJson(reader, customScalarAdapters)
      }
      // A "Channel" node gets onChannel here and onIPlayable below, and no other fragment part.
      if (possibleTypes("Channel").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)
          ) {
        reader.rewind()
        _onChannel = OnChannel.fromJson(reader, customScalarAdapters)
      }
      // Matches five types. "ContentPlayable" appears only in this set, so such a node gets
      // onIPlayable alone.
      if (possibleTypes("Channel", "ChannelEvent",
          "ContentPlayable", "PvrRecording", "VodEntry").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)
          ) {
        reader.rewind()
        _onIPlayable = OnIPlayable.fromJson(reader, customScalarAdapters)
      }
      // "PvrBundle" and "ContentShow" appear only in this set, so those nodes carry onIShow as
      // their only fragment part.
      if (possibleTypes("ChannelEvent", "ContentShow",
          "PvrBundle", "PvrRecording", "VodEntry").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)
          ) {
        reader.rewind()
        _onIShow = OnIShow.fromJson(reader, customScalarAdapters)
      }
      // __typename is already known to be non-null from the check above. The other shared fields
      // except poster are required. The fragment parts pass through as null when their type check
      // failed.
      return cz.garrolix.android.api_content.fragment.CategoryContentList.Node(
        __typename = __typename,
        id = rough_id!!,
        type = rough_type!!,
        view = _view!!,
        title = _title!!,
        poster = _poster,
        availability = _availability!!,
        onIRecording = _onIRecording,
        onChannelEvent = _onChannelEvent,
        onChannel = _onChannel,
        onIPlayable = _onIPlayable,
        onIShow = _onIShow
      )
    }

    /**
     * Writes the shared fields in RESPONSE_NAMES order, then the fields of each non-null fragment
     * part.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentList.Node,
    ) {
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
      writer.name("availability")
      Availability.obj().toJson(writer, customScalarAdapters, value.availability)
      // Fragment adapters write their fields directly into the node's open object, with no name or
      // object wrapper of their own. The result is one flat JSON object, the same shape that
      // fromJson reads.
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

      if (value.onIShow != null) {
        OnIShow.toJson(writer, customScalarAdapters, value.onIShow)
      }
    }
  }

  /**
   * Adapter for the node's poster object. url is required whenever the object is present; an
   * absent poster is handled by the nullable() wrapper in Node.
   */
  public object Poster :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentList.Poster> {
    public val RESPONSE_NAMES: List<String> = listOf("url")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentList.Poster {
      var _url: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _url = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentList.Poster(
        url = _url!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentList.Poster,
    ) {
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }

  /**
   * Adapter for availability. All three fields use nullable adapters, so an empty object {} yields
   * an Availability with every field null rather than an error.
   */
  public object Availability :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentList.Availability> {
    public val RESPONSE_NAMES: List<String> = listOf("accessFrom", "accessTo", "accessProblem")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentList.Availability {
      var _accessFrom: Double? = null
      var _accessTo: Double? = null
      var _accessProblem: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _accessFrom =
              NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _accessTo = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _accessProblem =
              NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentList.Availability(
        accessFrom = _accessFrom,
        accessTo = _accessTo,
        accessProblem = _accessProblem
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentList.Availability,
    ) {
      writer.name("accessFrom")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.accessFrom)
      writer.name("accessTo")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.accessTo)
      writer.name("accessProblem")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.accessProblem)
    }
  }

  /**
   * Fragment adapter that reads from the node object itself. For that reason Node calls it
   * directly rather than through obj(). A node matching the type set but lacking recordingMeta
   * gets an OnIRecording whose recordingMeta is null.
   */
  public object OnIRecording :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentList.OnIRecording> {
    public val RESPONSE_NAMES: List<String> = listOf("recordingMeta")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentList.OnIRecording {
      var _recordingMeta: cz.garrolix.android.api_content.fragment.CategoryContentList.RecordingMeta? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable().obj() order: nullable handles a JSON null first, and only a real object
          // reaches RecordingMeta through obj().
          0 -> _recordingMeta = RecordingMeta.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentList.OnIRecording(
        recordingMeta = _recordingMeta
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentList.OnIRecording,
    ) {
      writer.name("recordingMeta")
      RecordingMeta.obj().nullable().toJson(writer, customScalarAdapters,
          value.recordingMeta)
    }
  }

  /**
   * Adapter for recordingMeta. channel is required. obsolete_event may be absent or null.
   */
  public object RecordingMeta :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentList.RecordingMeta> {
    public val RESPONSE_NAMES: List<String> = listOf("channel", "obsolete_event")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentList.RecordingMeta {
      var _channel: cz.garrolix.android.api_content.fragment.CategoryContentList.Channel? = null
      var _obsolete_event: cz.garrolix.android.api_content.fragment.CategoryContentList.Obsolete_event? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Uses Channel, which selects only id. The channel under OnChannelEvent uses Channel1
          // instead, because that selection also asks for type and poster.
          0 -> _channel = Channel.obj().fromJson(reader, customScalarAdapters)
          1 -> _obsolete_event =
              Obsolete_event.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentList.RecordingMeta(
        channel = _channel!!,
        obsolete_event = _obsolete_event
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentList.RecordingMeta,
    ) {
      writer.name("channel")
      Channel.obj().toJson(writer, customScalarAdapters, value.channel)
      writer.name("obsolete_event")
      Obsolete_event.obj().nullable().toJson(writer, customScalarAdapters,
          value.obsolete_event)
    }
  }

  /**
   * Adapter for the single-field channel inside recordingMeta; id is required.
   */
  public object Channel :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentList.Channel> {
    public val RESPONSE_NAMES: List<String> = listOf("id")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentList.Channel {
      var _id: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentList.Channel(
        id = _id!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentList.Channel,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Adapter for obsolete_event. When the object is present, both id and type are required, so a
   * partial object fails even though the field itself is nullable.
   */
  public object Obsolete_event :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentList.Obsolete_event> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "type")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentList.Obsolete_event {
      var _id: String? = null
      var _type: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentList.Obsolete_event(
        id = _id!!,
        type = _type!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentList.Obsolete_event,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
    }
  }

  /**
   * Fragment adapter for ChannelEvent nodes, reading from the node's own object. start and end use
   * DoubleAdapter and channel has no nullable() wrapper, so all three must be present.
   */
  public object OnChannelEvent :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentList.OnChannelEvent> {
    public val RESPONSE_NAMES: List<String> = listOf("start", "end", "channel")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentList.OnChannelEvent {
      var _start: Double? = null
      var _end: Double? = null
      var _channel: cz.garrolix.android.api_content.fragment.CategoryContentList.Channel1? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _start = DoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _end = DoubleAdapter.fromJson(reader, customScalarAdapters)
          // Channel1, not Channel: this channel carries id, type and an optional poster.
          2 -> _channel = Channel1.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentList.OnChannelEvent(
        start = _start!!,
        end = _end!!,
        channel = _channel!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentList.OnChannelEvent,
    ) {
      writer.name("start")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.start)
      writer.name("end")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.end)
      writer.name("channel")
      Channel1.obj().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  /**
   * Adapter for the channel nested in OnChannelEvent. id and type are required; poster may be
   * null.
   */
  public object Channel1 :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentList.Channel1> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "type", "poster")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentList.Channel1 {
      var rough_id: String? = null
      var rough_type: String? = null
      var _poster: cz.garrolix.android.api_content.fragment.CategoryContentList.Poster1? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> rough_id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> rough_type = StringAdapter.fromJson(reader, customScalarAdapters)
          // Poster1 has the same url-only shape as Poster but is a separate model class. Its
          // adapter cannot be swapped for Poster's.
          2 -> _poster = Poster1.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentList.Channel1(
        id = rough_id!!,
        type = rough_type!!,
        poster = _poster
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentList.Channel1,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("poster")
      Poster1.obj().nullable().toJson(writer, customScalarAdapters, value.poster)
    }
  }

  /**
   * Adapter for the channel's poster. url is required when the object exists.
   */
  public object Poster1 :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentList.Poster1> {
    public val RESPONSE_NAMES: List<String> = listOf("url")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentList.Poster1 {
      var _url: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _url = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentList.Poster1(
        url = _url!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentList.Poster1,
    ) {
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }

  /**
   * Fragment adapter for Channel nodes. events is required, and its nodes are read by Node1 rather
   * than Node.
   */
  public object OnChannel :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentList.OnChannel> {
    public val RESPONSE_NAMES: List<String> = listOf("events")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentList.OnChannel {
      var _events: cz.garrolix.android.api_content.fragment.CategoryContentList.Events? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _events = Events.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentList.OnChannel(
        events = _events!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentList.OnChannel,
    ) {
      writer.name("events")
      Events.obj().toJson(writer, customScalarAdapters, value.events)
    }
  }

  /**
   * Adapter for a channel's events block, holding the list of Node1 elements.
   */
  public object Events :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentList.Events> {
    public val RESPONSE_NAMES: List<String> = listOf("nodes")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentList.Events {
      var _nodes: List<cz.garrolix.android.api_content.fragment.CategoryContentList.Node1>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffered for the same reason as the outer nodes list: Node1.fromJson rewinds inside
          // each element.
          0 -> _nodes = Node1.obj(true).list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentList.Events(
        nodes = _nodes!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentList.Events,
    ) {
      writer.name("nodes")
      Node1.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * Lighter polymorphic node. It always reads __typename and adds OnChannelEvent1 only for
   * ChannelEvent. Any other type yields a Node1 whose onChannelEvent is null.
   */
  public object Node1 :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentList.Node1> {
    /**
     * Only __typename is requested here. title, start and end are left for OnChannelEvent1 after
     * the rewind.
     */
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentList.Node1 {
      var __typename: String? = null
      var _onChannelEvent: cz.garrolix.android.api_content.fragment.CategoryContentList.OnChannelEvent1? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without __typename the type check below cannot run, so the element is rejected.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      // For example, an element with __typename "ChannelEvent" passes, and title, start and end
      // are then read from it.
      if (possibleTypes("ChannelEvent").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)
          ) {
        // Returns to the start of the buffered element so OnChannelEvent1 can re-read fields the
        // first pass went over.
        reader.rewind()
        _onChannelEvent = OnChannelEvent1.fromJson(reader, customScalarAdapters)
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentList.Node1(
        __typename = __typename,
        onChannelEvent = _onChannelEvent
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentList.Node1,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Appends title, start and end into the same object only when the fragment part was read.
      if (value.onChannelEvent != null) {
        OnChannelEvent1.toJson(writer, customScalarAdapters, value.onChannelEvent)
      }
    }
  }

  /**
   * Fragment adapter for events in a channel's list. All three fields are required, so a
   * ChannelEvent element lacking any of them fails the whole read.
   */
  public object OnChannelEvent1 :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentList.OnChannelEvent1> {
    public val RESPONSE_NAMES: List<String> = listOf("title", "start", "end")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentList.OnChannelEvent1 {
      var rough_title: String? = null
      var rough_start: Double? = null
      var rough_end: Double? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> rough_title = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> rough_start = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> rough_end = DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentList.OnChannelEvent1(
        title = rough_title!!,
        start = rough_start!!,
        end = rough_end!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentList.OnChannelEvent1,
    ) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("start")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.start)
      writer.name("end")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.end)
    }
  }

  /**
   * Fragment adapter for playable nodes. stream is required and is itself polymorphic.
   */
  public object OnIPlayable :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentList.OnIPlayable> {
    public val RESPONSE_NAMES: List<String> = listOf("stream")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentList.OnIPlayable {
      var _stream: cz.garrolix.android.api_content.fragment.CategoryContentList.Stream? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the stream object because Stream.fromJson rewinds inside it.
          0 -> _stream = Stream.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentList.OnIPlayable(
        stream = _stream!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentList.OnIPlayable,
    ) {
      writer.name("stream")
      Stream.obj(true).toJson(writer, customScalarAdapters, value.stream)
    }
  }

  /**
   * Adapter for a polymorphic stream. It reads __typename and adds OnStorageStream only when the
   * type is StorageStream; other types keep just their __typename.
   */
  public object Stream :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentList.Stream> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentList.Stream {
      var __typename: String? = null
      var _onStorageStream: cz.garrolix.android.api_content.fragment.CategoryContentList.OnStorageStream? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The StorageStream check needs __typename, so a stream without it fails here.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      if (possibleTypes("StorageStream").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)
          ) {
        // Rewinds the buffered stream object so OnStorageStream can read position and the other
        // fields skipped on the first pass.
        reader.rewind()
        _onStorageStream = OnStorageStream.fromJson(reader, customScalarAdapters)
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentList.Stream(
        __typename = __typename,
        onStorageStream = _onStorageStream
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentList.Stream,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Writes the storage fields into the stream's own object only when they were read.
      if (value.onStorageStream != null) {
        OnStorageStream.toJson(writer, customScalarAdapters, value.onStorageStream)
      }
    }
  }

  /**
   * Fragment adapter for StorageStream. All four fields are nullable doubles, so a stream with
   * none of them yields an OnStorageStream with every field null.
   */
  public object OnStorageStream :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentList.OnStorageStream> {
    public val RESPONSE_NAMES: List<String> = listOf("position", "timeFrom", "timeTo", "duration")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentList.OnStorageStream {
      var _position: Double? = null
      var _timeFrom: Double? = null
      var _timeTo: Double? = null
      var _duration: Double? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _position = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _timeFrom = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _timeTo = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> _duration = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentList.OnStorageStream(
        position = _position,
        timeFrom = _timeFrom,
        timeTo = _timeTo,
        duration = _duration
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentList.OnStorageStream,
    ) {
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

  /**
   * Fragment adapter for show-like nodes, read from the node's own object. showMeta is required.
   */
  public object OnIShow :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentList.OnIShow> {
    public val RESPONSE_NAMES: List<String> = listOf("showMeta")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentList.OnIShow {
      var _showMeta: cz.garrolix.android.api_content.fragment.CategoryContentList.ShowMeta? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // No nullable() wrapper, so a JSON null for showMeta fails here rather than producing a
          // null field.
          0 -> _showMeta = ShowMeta.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentList.OnIShow(
        showMeta = _showMeta!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentList.OnIShow,
    ) {
      writer.name("showMeta")
      ShowMeta.obj().toJson(writer, customScalarAdapters, value.showMeta)
    }
  }

  /**
   * Adapter for showMeta. Its one field, mdbTitleID, may be null or absent, giving a ShowMeta with
   * a null mdbTitleID.
   */
  public object ShowMeta :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentList.ShowMeta> {
    public val RESPONSE_NAMES: List<String> = listOf("mdbTitleID")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentList.ShowMeta {
      var _mdbTitleID: Int? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _mdbTitleID = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentList.ShowMeta(
        mdbTitleID = _mdbTitleID
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentList.ShowMeta,
    ) {
      writer.name("mdbTitleID")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.mdbTitleID)
    }
  }
}
