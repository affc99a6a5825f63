/*
 * Converts between the JSON of a GraphQL response and the CategoryContentListLegacy model tree,
 * with one Apollo Adapter per nested model class: fromJson builds a model and toJson writes it
 * back. Reading starts at the CategoryContentListLegacy adapter, which hands pageInfo to PageInfo
 * and each element of nodes to Node; each adapter calls the adapters of its child fields, so
 * models are built bottom-up. Where the concrete type of an object can vary (Node, Node2, Stream,
 * SubItems1), the adapter reads its listed fields, including __typename, then rewinds and reads
 * the same object again for each matching type condition or fragment. A rewind needs a buffered
 * reader, so every call site of those four adapters wraps them in obj(true). The adapters hold no
 * mutable state, and CustomScalarAdapters is passed down unchanged and supplies the variables used
 * to test type conditions.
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
 * These suppressions cover the underscore-prefixed locals and the fully qualified model names that
 * every adapter below uses.
 */
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveRedundantQualifierName")
/**
 * Only a namespace: each nested object keeps nothing but its constant RESPONSE_NAMES, so one
 * instance can serve any number of reads and writes.
 */
public object CategoryContentListLegacyImpl_ResponseAdapter {
  /**
   * Adapter for the root model; both pageInfo and nodes are required, so a response missing either
   * one cannot be read.
   */
  public object CategoryContentListLegacy :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListLegacy> {
    /**
     * selectName returns a position in this list, and the when branches below rely on that order,
     * so adding, removing or reordering a name means renumbering the branches too.
     */
    public val RESPONSE_NAMES: List<String> = listOf("pageInfo", "nodes")

    /**
     * Fills one nullable local per field as names arrive in any order, then builds the model once
     * the loop ends.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters)
        : cz.garrolix.android.api_content.fragment.CategoryContentListLegacy {
      var _pageInfo: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.PageInfo? = null
      var _nodes: List<cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Node>? = null
      // The loop runs until selectName returns something other than 0 or 1, which ends the reading
      // of this object.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          // Node.fromJson calls reader.rewind(), which needs a buffered object, hence obj(true);
          // list() applies that wrapped adapter to each array element, so an empty array gives an
          // empty list.
          1 -> _nodes = Node.obj(true).list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // If pageInfo or nodes never appeared, the !! throws NullPointerException and no partial
      // model is returned.
      return cz.garrolix.android.api_content.fragment.CategoryContentListLegacy(
        pageInfo = _pageInfo!!,
        nodes = _nodes!!
      )
    }

    /**
     * Writes the two fields in a fixed order but does not open or close the JSON object; that is
     * left to the caller or to an obj() wrapper.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy,
    ) {
      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
      writer.name("nodes")
      // Uses the same buffered wrapper as fromJson, so a value read by this adapter can be written
      // back with the same shape.
      Node.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * Paging data: offset must be an integer and hasNextPage a boolean, and both are required.
   */
  public object PageInfo :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.PageInfo> {
    public val RESPONSE_NAMES: List<String> = listOf("offset", "hasNextPage")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters)
        : cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.PageInfo {
      var _offset: Int? = null
      var _hasNextPage: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // IntAdapter is the non-nullable adapter, unlike the NullableIntAdapter used for
          // ShowMeta, so offset has no null case in the model.
          0 -> _offset = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // For {"offset": 20, "hasNextPage": true} this returns PageInfo(offset = 20, hasNextPage =
      // true); if hasNextPage never appears, the !! throws NullPointerException.
      return cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.PageInfo(
        offset = _offset!!,
        hasNextPage = _hasNextPage!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.PageInfo,
    ) {
      writer.name("offset")
      IntAdapter.toJson(writer, customScalarAdapters, value.offset)
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }

  /**
   * Reads one element of the root nodes array: first the fields every element shares, then one
   * optional sub-object for each type condition its __typename satisfies.
   */
  public object Node :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Node> {
    /**
     * Only the shared fields are listed; fields that belong to type conditions, such as
     * recordingMeta or stream, are read by the rewinds further down, so this pass ignores them.
     */
    public val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "type", "view", "title",
        "poster", "availability", "subItems")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Node {
      var _at__typename: String? = null
      var _id: String? = null
      var _type: String? = null
      var _view: ViewEnum? = null
      var _title: String? = null
      var _poster: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Poster? = null
      var _availability: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Availability? = null
      var _subItems: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.SubItems? = null
      // The loop is labelled so that the break in the else branch plainly leaves the while loop
      // and not only the when.
      reader@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _at__typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)
          // view is decoded by the separate ViewEnum adapter, and the !! at construction makes it
          // required.
          3 -> _view = ViewEnum_ResponseAdapter.fromJson(reader, customScalarAdapters)
          4 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          // poster is the only shared field that may be JSON null; availability and subItems use
          // plain obj() and must be present objects.
          5 -> _poster = Poster.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> _availability = Availability.obj().fromJson(reader, customScalarAdapters)
          7 -> _subItems = SubItems.obj().fromJson(reader, customScalarAdapters)
          else -> break@reader
        }
      }
      // Copied into a val so that the check below smart-casts it to a non-null String for the type
      // tests and the constructor.
      val __typename = _at__typename

      // Fails with IllegalStateException before any type test runs, because every evaluate call
      // below needs the __typename string.
      check(__typename != null) {
        "__typename was not found"
      }

      // Each matching type condition re-reads the object from its start
      var _onIRecording: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnIRecording? = null
      // True when __typename is ChannelEvent or PvrRecording; for example, a PvrBundle element
      // skips this block and onIRecording stays null.
      if (possibleTypes("ChannelEvent", "PvrRecording").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        // The first pass has already consumed the object, so the reader must go back to its start;
        // this only works because Node is always read through obj(true).
        reader.rewind()
        _onIRecording = OnIRecording.fromJson(reader, customScalarAdapters)
      }
      var _onChannelEvent: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnChannelEvent? = null
      // Only ChannelEvent passes, so a PvrRecording element gets onIRecording but not
      // onChannelEvent.
      if (possibleTypes("ChannelEvent").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onChannelEvent = OnChannelEvent.fromJson(reader, customScalarAdapters)
      }
      var _onChannel: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnChannel? = null
      // Only Channel passes; a Channel element also satisfies the OnIPlayable test below, so it
      // ends up with two filled sub-objects.
      if (possibleTypes("Channel").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onChannel = OnChannel.fromJson(reader, customScalarAdapters)
      }
      var _onIPlayable: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnIPlayable? = null
      // Five types pass; for example, a ContentPlayable element fills only onIPlayable, since it
      // appears in no other list.
      if (possibleTypes("Channel",
          "ChannelEvent", "ContentPlayable", "PvrRecording", "VodEntry").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onIPlayable = OnIPlayable.fromJson(reader, customScalarAdapters)
      }
      var _onIShow: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnIShow? = null
      // Tested last, after its own rewind; the order of the five blocks does not affect the
      // result, since each one reads from the start.
      if (possibleTypes("ChannelEvent",
          "ContentShow", "PvrBundle", "PvrRecording", "VodEntry").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onIShow = OnIShow.fromJson(reader, customScalarAdapters)
      }
      // Worked case: __typename "ChannelEvent" fills onIRecording, onChannelEvent, onIPlayable and
      // onIShow and leaves onChannel null; a name in none of the lists leaves all five null and
      // still succeeds.
      return cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Node(
        __typename = __typename,
        id = _id!!,
        type = _type!!,
        view = _view!!,
        title = _title!!,
        poster = _poster,
        availability = _availability!!,
        subItems = _subItems!!,
        onIRecording = _onIRecording,
        onChannelEvent = _onChannelEvent,
        onChannel = _onChannel,
        onIPlayable = _onIPlayable,
        onIShow = _onIShow
      )
    }

    /**
     * Writes the shared fields in RESPONSE_NAMES order, then each non-null type-condition part,
     * into one JSON object opened by the obj(true) wrapper.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Node,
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
      // A null poster is written as JSON null through the nullable() wrapper.
      Poster.obj().nullable().toJson(writer, customScalarAdapters, value.poster)
      writer.name("availability")
      Availability.obj().toJson(writer, customScalarAdapters, value.availability)
      writer.name("subItems")
      SubItems.obj().toJson(writer, customScalarAdapters, value.subItems)
      // Type-condition parts are written without a field name of their own, so their fields land
      // in the same object as the shared fields, just as they arrived when read.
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
   * poster itself may be null, but a present poster object must carry url, or the !! throws
   * NullPointerException.
   */
  public object Poster :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Poster> {
    public val RESPONSE_NAMES: List<String> = listOf("url")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters)
        : cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Poster {
      var _url: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _url = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Poster(
        url = _url!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Poster,
    ) {
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }

  /**
   * Every field here is nullable, so this adapter never fails on a missing field; a missing field
   * and an explicit JSON null both end up as null.
   */
  public object Availability :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Availability> {
    public val RESPONSE_NAMES: List<String> = listOf("accessFrom", "accessTo", "accessProblem")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Availability {
      var _accessFrom: Double? = null
      var _accessTo: Double? = null
      var _accessProblem: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableDoubleAdapter accepts any JSON number or null; for example "accessFrom": 12
          // gives 12.0.
          0 -> _accessFrom = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _accessTo = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _accessProblem = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No !! here, unlike most adapters in this object, because all three constructor arguments
      // are nullable.
      return cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Availability(
        accessFrom = _accessFrom,
        accessTo = _accessTo,
        accessProblem = _accessProblem
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Availability,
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
   * Wraps the nested subItems of a Node; the nodes array is required, but an empty array is
   * accepted.
   */
  public object SubItems :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.SubItems> {
    public val RESPONSE_NAMES: List<String> = listOf("nodes")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.SubItems {
      var _nodes: List<cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Node1>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Node1 reads no __typename and never rewinds, so plain obj() is enough here, unlike the
          // obj(true) used for Node.
          0 -> _nodes = Node1.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.SubItems(
        nodes = _nodes!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.SubItems,
    ) {
      writer.name("nodes")
      Node1.obj().list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * One element of SubItems.nodes: it carries only the required subItems object, which is handed
   * to SubItems1.
   */
  public object Node1 :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Node1> {
    public val RESPONSE_NAMES: List<String> = listOf("subItems")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Node1 {
      var _subItems: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.SubItems1? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // SubItems1.fromJson rewinds to re-read the object for its fragment, so it must be
          // buffered.
          0 -> _subItems = SubItems1.obj(true).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Node1(
        subItems = _subItems!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Node1,
    ) {
      writer.name("subItems")
      SubItems1.obj(true).toJson(writer, customScalarAdapters, value.subItems)
    }
  }

  /**
   * Pairs the object's __typename with the CategoryContentList fragment, which is parsed by that
   * fragment's own adapter from the same JSON object.
   */
  public object SubItems1 :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.SubItems1> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.SubItems1 {
      // Despite the local's name, this holds the value of the __typename field, the only listed
      // name.
      var _lastResponseName: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _lastResponseName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Goes back to the start of the object so the fragment adapter sees every field, including
      // any that this pass ignored.
      reader.rewind()
      val _categoryContentList =
          CategoryContentListImpl_ResponseAdapter.CategoryContentList.fromJson(reader,
          customScalarAdapters)
      // There is no check() here as in Node; a missing __typename fails at this !! with
      // NullPointerException, after the fragment has already been read.
      return cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.SubItems1(
        __typename = _lastResponseName!!,
        categoryContentList = _categoryContentList
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.SubItems1,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields follow __typename in the same JSON object, with no field name of
      // their own, mirroring how fromJson reads them.
      CategoryContentListImpl_ResponseAdapter.CategoryContentList.toJson(writer,
          customScalarAdapters, value.categoryContentList)
    }
  }

  /**
   * Reads the recording part of a Node from the rewound object, keeping only recordingMeta; Node
   * calls it only for ChannelEvent or PvrRecording.
   */
  public object OnIRecording :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnIRecording> {
    public val RESPONSE_NAMES: List<String> = listOf("recordingMeta")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnIRecording {
      var _recordingMeta: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.RecordingMeta? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // recordingMeta may be JSON null or absent, and both give null in the model.
          0 -> _recordingMeta = RecordingMeta.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnIRecording(
        recordingMeta = _recordingMeta
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnIRecording,
    ) {
      writer.name("recordingMeta")
      RecordingMeta.obj().nullable().toJson(writer, customScalarAdapters,
          value.recordingMeta)
    }
  }

  /**
   * channel is required and must be an object with an id; obsolete_event may be null.
   */
  public object RecordingMeta :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.RecordingMeta> {
    public val RESPONSE_NAMES: List<String> = listOf("channel", "obsolete_event")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.RecordingMeta {
      var _channel: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Channel? = null
      var _obsolete_event: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Obsolete_event? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channel = Channel.obj().fromJson(reader, customScalarAdapters)
          1 -> _obsolete_event = Obsolete_event.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.RecordingMeta(
        channel = _channel!!,
        obsolete_event = _obsolete_event
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.RecordingMeta,
    ) {
      writer.name("channel")
      Channel.obj().toJson(writer, customScalarAdapters, value.channel)
      writer.name("obsolete_event")
      Obsolete_event.obj().nullable().toJson(writer, customScalarAdapters, value.obsolete_event)
    }
  }

  /**
   * Holds only id; this is a separate type from Channel1, which has more fields, so the two cannot
   * be swapped.
   */
  public object Channel :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Channel> {
    public val RESPONSE_NAMES: List<String> = listOf("id")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Channel {
      var _id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Channel(
        id = _id!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Channel,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Same shape as Channel, a single required id, but a separate model type, so the two adapters
   * are not interchangeable.
   */
  public object Obsolete_event :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Obsolete_event> {
    public val RESPONSE_NAMES: List<String> = listOf("id")

    public override
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Obsolete_event {
      var _id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Obsolete_event(
        id = _id!!
      )
    }

    public override
        fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Obsolete_event,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Read from the rewound Node object when __typename is ChannelEvent; start, end and channel are
   * all required.
   */
  public object OnChannelEvent :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnChannelEvent> {
    public val RESPONSE_NAMES: List<String> = listOf("start", "end", "channel")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnChannelEvent {
      var _start: Double? = null
      var _end: Double? = null
      var _channel: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Channel1? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // DoubleAdapter is the non-nullable form, so start and end have no null case in the
          // model, unlike the Availability times.
          0 -> _start = DoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _end = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _channel = Channel1.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnChannelEvent(
        start = _start!!,
        end = _end!!,
        channel = _channel!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnChannelEvent,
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
   * Channel of a ChannelEvent: id and type are required strings, and poster is optional.
   */
  public object Channel1 :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Channel1> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "type", "poster")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Channel1 {
      var _id: String? = null
      var _type: String? = null
      var _poster: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Poster1? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)
          // A null poster is allowed, but a present one must carry url, as enforced by Poster1.
          2 -> _poster = Poster1.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Channel1(
        id = _id!!,
        type = _type!!,
        poster = _poster
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Channel1,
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
   * Same single required url field as Poster, kept as a separate type for Channel1.
   */
  public object Poster1 :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Poster1> {
    public val RESPONSE_NAMES: List<String> = listOf("url")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Poster1 {
      var _url: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _url = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Poster1(
        url = _url!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Poster1,
    ) {
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }

  /**
   * Read when __typename is Channel; events must be an object holding a nodes array.
   */
  public object OnChannel :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnChannel> {
    public val RESPONSE_NAMES: List<String> = listOf("events")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnChannel {
      var _events: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Events? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _events = Events.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnChannel(
        events = _events!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnChannel,
    ) {
      writer.name("events")
      Events.obj().toJson(writer, customScalarAdapters, value.events)
    }
  }

  /**
   * The nodes array under a Channel's events; each element may be of any type, so each one goes
   * through Node2.
   */
  public object Events :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Events> {
    public val RESPONSE_NAMES: List<String> = listOf("nodes")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Events {
      var _nodes: List<cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Node2>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Node2 rewinds after reading __typename, so every element is buffered through
          // obj(true).
          0 -> _nodes = Node2.obj(true).list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Events(
        nodes = _nodes!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Events,
    ) {
      writer.name("nodes")
      Node2.obj(true).list().toJson(writer, customScalarAdapters,
          value.nodes)
    }
  }

  /**
   * One event element: always keeps its __typename, and fills onChannelEvent only when that name
   * is ChannelEvent.
   */
  public object Node2 :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Node2> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Node2 {
      var _at__typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _at__typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Stored in a val so that the check can smart-cast it to non-null for evaluate and the
      // constructor.
      val __typename = _at__typename

      // A missing __typename fails here with IllegalStateException, before any type test.
      check(__typename != null) {
        "__typename was not found"
      }

      var _onChannelEvent: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnChannelEvent1? = null
      // For {"__typename": "ChannelEvent", "title": "News", "start": 1.0, "end": 2.0} the test
      // passes and onChannelEvent gets those three values; any other name leaves it null.
      if (possibleTypes("ChannelEvent").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        // Returns to the object's start, since the loop above already read past title, start and
        // end without keeping them.
        reader.rewind()
        _onChannelEvent = OnChannelEvent1.fromJson(reader, customScalarAdapters)
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Node2(
        __typename = __typename,
        onChannelEvent = _onChannelEvent
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Node2,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The event fields are written straight into this object after __typename, matching the flat
      // shape read by fromJson.
      if (value.onChannelEvent != null) {
        OnChannelEvent1.toJson(writer, customScalarAdapters, value.onChannelEvent)
      }
    }
  }

  /**
   * title, start and end are all required, so a ChannelEvent element missing any of them fails at
   * the !! with NullPointerException.
   */
  public object OnChannelEvent1 :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnChannelEvent1> {
    public val RESPONSE_NAMES: List<String> = listOf("title", "start", "end")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnChannelEvent1 {
      var _title: String? = null
      var _start: Double? = null
      var _end: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _start = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _end = DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnChannelEvent1(
        title = _title!!,
        start = _start!!,
        end = _end!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnChannelEvent1,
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
   * Read for Channel, ChannelEvent, ContentPlayable, PvrRecording and VodEntry elements; stream is
   * a required object.
   */
  public object OnIPlayable :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnIPlayable> {
    public val RESPONSE_NAMES: List<String> = listOf("stream")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnIPlayable {
      var _stream: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Stream? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Stream rewinds to read its StorageStream part, so it needs the buffered wrapper.
          0 -> _stream = Stream.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnIPlayable(
        stream = _stream!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnIPlayable,
    ) {
      writer.name("stream")
      Stream.obj(true).toJson(writer, customScalarAdapters, value.stream)
    }
  }

  /**
   * Same two-pass pattern as Node2: it reads __typename, then reads OnStorageStream from the start
   * when the name is StorageStream.
   */
  public object Stream :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Stream> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Stream {
      var _at__typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _at__typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val __typename = _at__typename

      check(__typename != null) {
        "__typename was not found"
      }

      var _onStorageStream: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnStorageStream? = null
      // Only the exact name StorageStream passes, so any other stream type keeps only its
      // __typename.
      if (possibleTypes("StorageStream").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        // The rewind above puts the reader back at the object's start, where OnStorageStream picks
        // out its four fields.
        _onStorageStream = OnStorageStream.fromJson(reader, customScalarAdapters)
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Stream(
        __typename = __typename,
        onStorageStream = _onStorageStream
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.Stream,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.onStorageStream != null) {
        OnStorageStream.toJson(writer, customScalarAdapters, value.onStorageStream)
      }
    }
  }

  /**
   * All four time fields are nullable, so a StorageStream object with none of them still yields
   * OnStorageStream(null, null, null, null).
   */
  public object OnStorageStream :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnStorageStream> {
    public val RESPONSE_NAMES: List<String> = listOf("position", "timeFrom", "timeTo", "duration")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnStorageStream {
      var _position: Double? = null
      var _timeFrom: Double? = null
      var _timeTo: Double? = null
      var _duration: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _position = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _timeFrom = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _timeTo = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> _duration = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // For {"position": 30, "duration": 90} this returns position 30.0, timeFrom null, timeTo
      // null and duration 90.0.
      return cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnStorageStream(
        position = _position,
        timeFrom = _timeFrom,
        timeTo = _timeTo,
        duration = _duration
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnStorageStream,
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
   * Read for ChannelEvent, ContentShow, PvrBundle, PvrRecording and VodEntry elements; showMeta
   * must be a present object.
   */
  public object OnIShow :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnIShow> {
    public val RESPONSE_NAMES: List<String> = listOf("showMeta")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnIShow {
      var _showMeta: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.ShowMeta? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _showMeta = ShowMeta.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnIShow(
        showMeta = _showMeta!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.OnIShow,
    ) {
      writer.name("showMeta")
      ShowMeta.obj().toJson(writer, customScalarAdapters, value.showMeta)
    }
  }

  /**
   * Holds one optional integer field; the object itself is required by OnIShow, but its field may
   * be null.
   */
  public object ShowMeta :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.ShowMeta> {
    public val RESPONSE_NAMES: List<String> = listOf("mdbTitleID")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.ShowMeta {
      var _mdbTitleID: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableIntAdapter maps both JSON null and a missing field to null; for example
          // "mdbTitleID": 42 gives 42.
          0 -> _mdbTitleID = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.ShowMeta(
        mdbTitleID = _mdbTitleID
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.garrolix.android.api_content.fragment.CategoryContentListLegacy.ShowMeta,
    ) {
      writer.name("mdbTitleID")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.mdbTitleID)
    }
  }
}
