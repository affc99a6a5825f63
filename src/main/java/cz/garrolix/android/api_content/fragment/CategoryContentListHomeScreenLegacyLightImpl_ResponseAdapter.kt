/*
 * Converts JSON for the CategoryContentListHomeScreenLegacyLight fragment to and from its Kotlin
 * model classes, with one Adapter object for each nested selection. The root adapter reads
 * pageInfo and a list of nodes, and each adapter reaches its child objects through the obj(),
 * list() and nullable() wrappers. For polymorphic objects (Node, Node3 and Stream), the adapter
 * first reads __typename and tests it against fixed sets of type names. For each match, it rewinds
 * the buffered object and reads it again with an inline-fragment adapter. SubItems1 rewinds in the
 * same way to pass its whole object to the CategoryContentList fragment adapter, and every rewound
 * object is read through obj(true). Writing mirrors reading: each toJson emits name/value pairs
 * into an object that its caller has opened.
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
 * Holds one stateless adapter per nested type of the fragment model. A field added to the model
 * must be added in three places that are matched by position or name: RESPONSE_NAMES, the fromJson
 * when-branches and toJson.
 */
object CategoryContentListHomeScreenLegacyLightImpl_ResponseAdapter {
  /**
   * Entry adapter for the fragment root; it is called with the reader already inside the root JSON
   * object.
   */
  object CategoryContentListHomeScreenLegacyLight :
      Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight> {
    /**
     * The index of each name is the number returned by selectName and matched in the when below.
     * Reordering this list without renumbering the branches would store values in the wrong
     * fields.
     */
    val RESPONSE_NAMES: List<String> = listOf("pageInfo", "nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight {
      // Locals start as null so that a key missing from the JSON can be detected at construction
      // time.
      var _pageInfo: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.PageInfo? = null
      var _nodes: List<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Node>? = null
      // Reads keys in whatever order the JSON gives them, because selectName matches by name and
      // not by position. If a key appears twice, the later value overwrites the earlier one.
      loop@ while (true) {
        // selectName passes over keys that are not in the list and gives a result outside 0..1
        // once the object has no more keys, which ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens and closes the nested JSON object around PageInfo.fromJson.
          0 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          // Each node goes through obj(true), which buffers the element so that Node.fromJson can
          // call reader.rewind() to read the same object again for its inline fragments. An empty
          // JSON array gives an empty list.
          1 -> _nodes = Node.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // The non-null assertions throw NullPointerException if pageInfo or nodes was absent from
      // the JSON; a JSON null on either field is not accepted by the non-nullable wrappers.
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight(
        pageInfo = _pageInfo!!,
        nodes = _nodes!!
      )
    }

    /**
     * Writes only name/value pairs; the surrounding beginObject/endObject come from the caller or
     * from an obj() wrapper.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight
    ) {
      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
      writer.name("nodes")
      // Uses the same obj(true).list() chain as fromJson, so both directions wrap each node the
      // same way.
      Node.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * Reads the paging block, in which both fields are required.
   */
  object PageInfo : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.PageInfo> {
    val RESPONSE_NAMES: List<String> = listOf("offset", "hasNextPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.PageInfo {
      // Int and Boolean locals are boxed nullables, so that "not seen yet" can be told apart from
      // 0 or false.
      var _offset: Int? = null
      var _hasNextPage: Boolean? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // IntAdapter and BooleanAdapter are the non-null scalar adapters, so a JSON null here is
          // not turned into a Kotlin null.
          0 -> _offset = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Throws NullPointerException if offset or hasNextPage is missing, for example when the
      // server omits the field.
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.PageInfo(
        offset = _offset!!,
        hasNextPage = _hasNextPage!!
      )
    }

    /**
     * Writes offset and hasNextPage in a fixed order, whatever the key order of the JSON that was
     * read.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.PageInfo
    ) {
      writer.name("offset")
      IntAdapter.toJson(writer, customScalarAdapters, value.offset)
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }

  /**
   * Reads one list entry, whose concrete GraphQL type decides which optional fragment fields it
   * carries. The reader must be a buffered one (obj(true)) because fromJson rewinds it.
   */
  object Node : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Node> {
    /**
     * Lists only the fields shared by every node; fragment-only keys such as showMeta or stream
     * are skipped in this first pass and picked up later by the fragment adapters.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "type", "view", "title",
        "poster", "availability", "subItems")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Node {
      // Holds the type name that drives every possibleTypes test below.
      var _typename: String? = null
      var _id: String? = null
      var _type: String? = null
      var _view: ViewEnum? = null
      var _title: String? = null
      var _poster: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Poster? = null
      var _availability: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Availability? = null
      var _subItems: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.SubItems? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)
          // The enum is converted through ViewEnum_ResponseAdapter, which is also used in toJson.
          3 -> _view = ViewEnum_ResponseAdapter.fromJson(reader, customScalarAdapters)
          4 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          // Poster is the only nullable child object here: a JSON null, or a missing key, leaves
          // _poster as null without an error.
          5 -> _poster = Poster.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> _availability = Availability.obj().fromJson(reader, customScalarAdapters)
          7 -> _subItems = SubItems.obj().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Checked before any possibleTypes test, because those tests compare against this name. A
      // missing __typename therefore fails with IllegalStateException and a clear message, not a
      // NullPointerException.
      if (_typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      // Each of the five checks below runs on its own, so one node can fill several fragment
      // fields. For example, "ChannelEvent" matches onIRecording, onIShow, onChannelEvent and
      // onIPlayable, and leaves onChannel null. "Channel" fills onChannel and onIPlayable, and any
      // name outside every set leaves all five null.
      val _onIRecording =
          if (possibleTypes("ChannelEvent", "PvrRecording").evaluate(
              customScalarAdapters.adapterContext.variables(), _typename,
              customScalarAdapters.adapterContext, null)) {
        // The first pass consumed the whole object. rewind() moves back to its first key so that
        // the fragment adapter can scan every field again with its own name list.
        reader.rewind()
        // OnIRecording reads only recordingMeta and passes over the shared fields that were
        // already read.
        OnIRecording.fromJson(reader, customScalarAdapters)
      } else null
      // The matching names for onIShow are "ChannelEvent", "ContentShow", "PvrBundle",
      // "PvrRecording" and "VodEntry"; a "ContentShow" or "PvrBundle" node gets onIShow and no
      // other fragment.
      val _onIShow =
          if (possibleTypes("ChannelEvent", "ContentShow", "PvrBundle", "PvrRecording",
              "VodEntry").evaluate(customScalarAdapters.adapterContext.variables(), _typename,
              customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        OnIShow.fromJson(reader, customScalarAdapters)
      } else null
      // Only "ChannelEvent" fills onChannelEvent, so start, end and the channel object are read
      // only for that type.
      val _onChannelEvent =
          if (possibleTypes("ChannelEvent").evaluate(
              customScalarAdapters.adapterContext.variables(), _typename,
              customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        OnChannelEvent.fromJson(reader, customScalarAdapters)
      } else null
      // Only "Channel" fills onChannel. That node is then rewound twice in total, once here and
      // once for onIPlayable.
      val _onChannel =
          if (possibleTypes("Channel").evaluate(
              customScalarAdapters.adapterContext.variables(), _typename,
              customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        OnChannel.fromJson(reader, customScalarAdapters)
      } else null
      // onIPlayable covers "Channel", "ChannelEvent", "ContentPlayable", "PvrRecording" and
      // "VodEntry"; a "ContentPlayable" node gets only this fragment.
      val _onIPlayable =
          if (possibleTypes("Channel", "ChannelEvent", "ContentPlayable", "PvrRecording",
              "VodEntry").evaluate(customScalarAdapters.adapterContext.variables(), _typename,
              customScalarAdapters.adapterContext, null)) {
        // Each rewind restarts at the first key, so the order of the five fragment blocks does not
        // affect which values they read.
        reader.rewind()
        OnIPlayable.fromJson(reader, customScalarAdapters)
      } else null
      // __typename needs no assertion because it was checked above, while the other required
      // fields throw NullPointerException if missing. poster and the five fragment fields may be
      // null.
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Node(
        __typename = _typename,
        id = _id!!,
        type = _type!!,
        view = _view!!,
        title = _title!!,
        poster = _poster,
        availability = _availability!!,
        subItems = _subItems!!,
        onIRecording = _onIRecording,
        onIShow = _onIShow,
        onChannelEvent = _onChannelEvent,
        onChannel = _onChannel,
        onIPlayable = _onIPlayable
      )
    }

    /**
     * Writes the shared fields first and then the fragment fields that are present, all into the
     * same JSON object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Node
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
      writer.name("subItems")
      SubItems.obj().toJson(writer, customScalarAdapters, value.subItems)
      // Fragment adapters are called without obj(), so their keys (recordingMeta, showMeta, start,
      // end, channel, events, stream) land next to id and title in the node object, which is the
      // shape fromJson expects. A null fragment writes nothing, not a null key.
      if (value.onIRecording != null) {
        OnIRecording.toJson(writer, customScalarAdapters, value.onIRecording)
      }
      if (value.onIShow != null) {
        OnIShow.toJson(writer, customScalarAdapters, value.onIShow)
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
   * Reads the poster object of a node; the enclosing nullable() wrapper handles a JSON null before
   * this adapter runs.
   */
  object Poster : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Poster> {
    val RESPONSE_NAMES: List<String> = listOf("url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Poster {
      var _url: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // url is non-null inside the object, so a poster object without url fails below.
          0 -> _url = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Throws NullPointerException if url was absent.
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Poster(
        url = _url!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Poster
    ) {
      writer.name("url")
      // The writer receives a non-null url, matching what fromJson accepts.
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }

  /**
   * Reads availability, where every field is nullable, so an empty JSON object gives an
   * Availability with three nulls.
   */
  object Availability : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Availability> {
    val RESPONSE_NAMES: List<String> = listOf("accessFrom", "accessTo", "accessProblem")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Availability {
      var _accessFrom: Double? = null
      var _accessTo: Double? = null
      var _accessProblem: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // accessFrom and accessTo are read as nullable Doubles, and a JSON null becomes a Kotlin
          // null with no error.
          0 -> _accessFrom = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _accessTo = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _accessProblem = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // No assertions here: a missing key and an explicit JSON null produce the same null field.
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Availability(
        accessFrom = _accessFrom,
        accessTo = _accessTo,
        accessProblem = _accessProblem
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Availability
    ) {
      // Null values are written as JSON null, not left out, so every key always appears in the
      // output.
      writer.name("accessFrom")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.accessFrom)
      writer.name("accessTo")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.accessTo)
      writer.name("accessProblem")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.accessProblem)
    }
  }

  /**
   * Reads the subItems container of a node, which holds only a list of Node1 entries.
   */
  object SubItems : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.SubItems> {
    val RESPONSE_NAMES: List<String> = listOf("nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.SubItems {
      var _nodes: List<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Node1>? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Node1 never rewinds, so a plain obj() is used and no buffering is needed.
          0 -> _nodes = Node1.obj().list().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // A missing nodes key throws; an empty array gives an empty list.
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.SubItems(
        nodes = _nodes!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.SubItems
    ) {
      writer.name("nodes")
      // Writes the same obj().list() chain used for reading.
      Node1.obj().list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * Reads one subItems entry, whose only field is another subItems object.
   */
  object Node1 : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Node1> {
    val RESPONSE_NAMES: List<String> = listOf("subItems")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Node1 {
      var _subItems: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.SubItems1? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the object because SubItems1.fromJson calls reader.rewind().
          0 -> _subItems = SubItems1.obj(true).fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Throws NullPointerException if the entry has no subItems key.
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Node1(
        subItems = _subItems!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Node1
    ) {
      writer.name("subItems")
      // Keeps the buffered wrapper in the writing direction too, matching fromJson.
      SubItems1.obj(true).toJson(writer, customScalarAdapters, value.subItems)
    }
  }

  /**
   * Reads a __typename and then the whole CategoryContentList fragment from the same JSON object.
   */
  object SubItems1 : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.SubItems1> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.SubItems1 {
      var _typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Only __typename is taken in the first pass; all other keys are passed over and left
          // for the fragment adapter.
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // This rewind is unconditional, so the named fragment is read for every type name and no
      // possibleTypes test is used here. It works only because Node1 wraps this adapter in
      // obj(true).
      reader.rewind()
      // The fragment adapter scans the object from its first key, so this object's fields are
      // parsed by two adapters.
      val _categoryContentList = CategoryContentListImpl_ResponseAdapter.CategoryContentList.fromJson(reader, customScalarAdapters)
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.SubItems1(
        __typename = _typename!!,
        categoryContentList = _categoryContentList
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.SubItems1
    ) {
      // __typename comes first, then the fragment adapter adds its own keys into the same object
      // without opening a new one.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      CategoryContentListImpl_ResponseAdapter.CategoryContentList.toJson(writer,
          customScalarAdapters, value.categoryContentList)
    }
  }

  /**
   * Reads the recording fragment of a node, reached only after Node.fromJson has rewound the
   * reader.
   */
  object OnIRecording : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnIRecording> {
    val RESPONSE_NAMES: List<String> = listOf("recordingMeta")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnIRecording {
      var _recordingMeta: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.RecordingMeta? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // recordingMeta may be a JSON null or may be absent; both leave the field null, and
          // neither is an error.
          0 -> _recordingMeta = RecordingMeta.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // A matching node whose recordingMeta is null still gets a non-null OnIRecording that wraps
      // a null value.
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnIRecording(
        recordingMeta = _recordingMeta
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnIRecording
    ) {
      writer.name("recordingMeta")
      RecordingMeta.obj().nullable().toJson(writer, customScalarAdapters, value.recordingMeta)
    }
  }

  /**
   * Reads the recording metadata, with a required channel and an optional event.
   */
  object RecordingMeta : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.RecordingMeta> {
    val RESPONSE_NAMES: List<String> = listOf("channel", "obsolete_event")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.RecordingMeta {
      var _channel: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Channel? = null
      var _obsolete_event: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Obsolete_event? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // channel uses the plain obj() wrapper and is asserted non-null below, while
          // obsolete_event is wrapped in nullable().
          0 -> _channel = Channel.obj().fromJson(reader, customScalarAdapters)
          1 -> _obsolete_event = Obsolete_event.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Throws NullPointerException when channel is missing; obsolete_event stays null if absent.
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.RecordingMeta(
        channel = _channel!!,
        obsolete_event = _obsolete_event
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.RecordingMeta
    ) {
      // Writes channel and then obsolete_event, which is written as JSON null when it is absent.
      writer.name("channel")
      Channel.obj().toJson(writer, customScalarAdapters, value.channel)
      writer.name("obsolete_event")
      Obsolete_event.obj().nullable().toJson(writer, customScalarAdapters, value.obsolete_event)
    }
  }

  /**
   * Reads the id and title of the channel under recordingMeta. Channel1, used by OnChannelEvent,
   * is a separate adapter with a larger field set.
   */
  object Channel : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("id", "title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Channel {
      var _id: String? = null
      var _title: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Both strings are required, and a missing key throws NullPointerException.
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Channel(
        id = _id!!,
        title = _title!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Channel
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * Reads the single id of the optional event under recordingMeta.
   */
  object Obsolete_event : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Obsolete_event> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Obsolete_event {
      var _id: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // id is required whenever the event object itself is present.
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Obsolete_event(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Obsolete_event
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Reads the show fragment, reached after Node.fromJson matches one of the onIShow type names and
   * rewinds.
   */
  object OnIShow : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnIShow> {
    val RESPONSE_NAMES: List<String> = listOf("showMeta")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnIShow {
      var _showMeta: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.ShowMeta? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // showMeta is not wrapped in nullable(), so a JSON null or a missing showMeta makes
          // reading fail.
          0 -> _showMeta = ShowMeta.obj().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnIShow(
        showMeta = _showMeta!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnIShow
    ) {
      writer.name("showMeta")
      ShowMeta.obj().toJson(writer, customScalarAdapters, value.showMeta)
    }
  }

  /**
   * Reads show details; only genres is required, and every scalar here may be null.
   */
  object ShowMeta : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.ShowMeta> {
    val RESPONSE_NAMES: List<String> = listOf("year", "ratingStars", "duration", "genres",
        "mdbTitleID")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.ShowMeta {
      var _year: String? = null
      var _ratingStars: Double? = null
      var _duration: Double? = null
      var _genres: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Genres? = null
      var _mdbTitleID: Int? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // year is read as a nullable String, not a number.
          0 -> _year = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // ratingStars and duration are nullable Doubles; a JSON null keeps them null.
          1 -> _ratingStars = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _duration = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          // genres uses a plain obj(), so a JSON null here is an error and not an empty value.
          3 -> _genres = Genres.obj().fromJson(reader, customScalarAdapters)
          // mdbTitleID is a nullable Int.
          4 -> _mdbTitleID = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Only genres is asserted; the other four fields may be null after a successful read.
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.ShowMeta(
        year = _year,
        ratingStars = _ratingStars,
        duration = _duration,
        genres = _genres!!,
        mdbTitleID = _mdbTitleID
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.ShowMeta
    ) {
      // Null scalars are written as explicit JSON nulls, so all five keys are always written.
      writer.name("year")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.year)
      writer.name("ratingStars")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.ratingStars)
      writer.name("duration")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.duration)
      writer.name("genres")
      Genres.obj().toJson(writer, customScalarAdapters, value.genres)
      writer.name("mdbTitleID")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.mdbTitleID)
    }
  }

  /**
   * Wraps the genre list of a show.
   */
  object Genres : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Genres> {
    val RESPONSE_NAMES: List<String> = listOf("nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Genres {
      var _nodes: List<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Node2>? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each genre is read with a plain obj(); an empty array gives an empty list, and a
          // missing key throws below.
          0 -> _nodes = Node2.obj().list().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Genres(
        nodes = _nodes!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Genres
    ) {
      writer.name("nodes")
      Node2.obj().list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * Reads one genre entry with a required id and title.
   */
  object Node2 : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Node2> {
    val RESPONSE_NAMES: List<String> = listOf("id", "title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Node2 {
      var _id: String? = null
      var _title: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Throws NullPointerException if either id or title is absent.
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Node2(
        id = _id!!,
        title = _title!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Node2
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * Reads the channel-event fragment; only "ChannelEvent" nodes reach it after a rewind.
   */
  object OnChannelEvent : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnChannelEvent> {
    val RESPONSE_NAMES: List<String> = listOf("start", "end", "channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnChannelEvent {
      var _start: Double? = null
      var _end: Double? = null
      var _channel: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Channel1? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // start and end use the non-null DoubleAdapter, unlike the nullable time fields in
          // OnStorageStream, so a JSON null here makes reading fail.
          0 -> _start = DoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _end = DoubleAdapter.fromJson(reader, customScalarAdapters)
          // Channel1 is read with a plain obj(), and its poster is the only optional part.
          2 -> _channel = Channel1.obj().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // All three fields are required, and a missing key throws NullPointerException.
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnChannelEvent(
        start = _start!!,
        end = _end!!,
        channel = _channel!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnChannelEvent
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
   * Reads the channel of a channel event; id, type and title are required and poster is optional.
   */
  object Channel1 : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Channel1> {
    val RESPONSE_NAMES: List<String> = listOf("id", "type", "title", "poster")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Channel1 {
      var _id: String? = null
      var _type: String? = null
      var _title: String? = null
      var _poster: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Poster1? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          // poster is wrapped in nullable(), so a JSON null or a missing key gives a null poster.
          3 -> _poster = Poster1.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Only the three string fields are asserted; poster passes through as read.
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Channel1(
        id = _id!!,
        type = _type!!,
        title = _title!!,
        poster = _poster
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Channel1
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("poster")
      // The nullable wrapper writes JSON null when there is no poster.
      Poster1.obj().nullable().toJson(writer, customScalarAdapters, value.poster)
    }
  }

  /**
   * Reads the poster of a Channel1. It has the same single url field as Poster but is kept as its
   * own adapter and model type.
   */
  object Poster1 : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Poster1> {
    val RESPONSE_NAMES: List<String> = listOf("url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Poster1 {
      var _url: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _url = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // url is required inside the object, and a missing url throws NullPointerException.
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Poster1(
        url = _url!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Poster1
    ) {
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }

  /**
   * Reads the channel fragment; only "Channel" nodes reach it, and its only field is the events
   * container.
   */
  object OnChannel : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnChannel> {
    val RESPONSE_NAMES: List<String> = listOf("events")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnChannel {
      var _events: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Events? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // events uses a plain obj(), so a null or missing events causes a failure.
          0 -> _events = Events.obj().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnChannel(
        events = _events!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnChannel
    ) {
      writer.name("events")
      Events.obj().toJson(writer, customScalarAdapters, value.events)
    }
  }

  /**
   * Wraps the event list of a channel.
   */
  object Events : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Events> {
    val RESPONSE_NAMES: List<String> = listOf("nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Events {
      var _nodes: List<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Node3>? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each event is read through obj(true), which buffers it because Node3.fromJson rewinds
          // the reader.
          0 -> _nodes = Node3.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // A missing nodes key throws, and an empty array gives an empty list.
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Events(
        nodes = _nodes!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Events
    ) {
      writer.name("nodes")
      // Keeps the buffered wrapper when writing, matching the read path.
      Node3.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * Reads one channel event entry, polymorphic on __typename like Node but with a single fragment.
   */
  object Node3 : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Node3> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Node3 {
      var _typename: String? = null
      // Only __typename is picked up here; title, start and end are passed over and left for
      // OnChannelEvent1.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Fails early with a clear message, because the possibleTypes test below needs the type
      // name.
      if (_typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      // Only "ChannelEvent" fills onChannelEvent; any other name gives an entry that holds only
      // __typename.
      val _onChannelEvent =
          if (possibleTypes("ChannelEvent").evaluate(
              customScalarAdapters.adapterContext.variables(), _typename,
              customScalarAdapters.adapterContext, null)) {
        // Returns to the first key of the buffered entry so that OnChannelEvent1 can read its
        // fields.
        reader.rewind()
        OnChannelEvent1.fromJson(reader, customScalarAdapters)
      } else null
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Node3(
        __typename = _typename,
        onChannelEvent = _onChannelEvent
      )
    }

    /**
     * Writes __typename and then, only when present, the fragment fields flat into the same
     * object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Node3
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.onChannelEvent != null) {
        OnChannelEvent1.toJson(writer, customScalarAdapters, value.onChannelEvent)
      }
    }
  }

  /**
   * Reads title, start and end of an event in the channel list; all three are required.
   */
  object OnChannelEvent1 : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnChannelEvent1> {
    val RESPONSE_NAMES: List<String> = listOf("title", "start", "end")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnChannelEvent1 {
      // The locals are declared in a different order from RESPONSE_NAMES. Only the index used in
      // each when branch has to match the list: title is 0, start is 1 and end is 2.
      var _start: Double? = null
      var _end: Double? = null
      var _title: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _start = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _end = DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Throws NullPointerException if any of the three keys was missing.
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnChannelEvent1(
        title = _title!!,
        start = _start!!,
        end = _end!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnChannelEvent1
    ) {
      // Writes in RESPONSE_NAMES order, with title first.
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("start")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.start)
      writer.name("end")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.end)
    }
  }

  /**
   * Reads the playable fragment of a node, whose only field is a polymorphic stream object.
   */
  object OnIPlayable : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnIPlayable> {
    val RESPONSE_NAMES: List<String> = listOf("stream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnIPlayable {
      var _stream: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Stream? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the stream object because Stream.fromJson rewinds it. stream is
          // required, so a missing key throws below.
          0 -> _stream = Stream.obj(true).fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnIPlayable(
        stream = _stream!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnIPlayable
    ) {
      writer.name("stream")
      // Uses the same buffered wrapper for writing as for reading.
      Stream.obj(true).toJson(writer, customScalarAdapters, value.stream)
    }
  }

  /**
   * Reads a stream, which carries __typename and, for one type name, extra timing fields.
   */
  object Stream : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Stream> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Stream {
      var _typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // A missing __typename fails here with IllegalStateException before any type test runs.
      if (_typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      // Only "StorageStream" fills onStorageStream; for any other type name the stream keeps just
      // its __typename.
      val _onStorageStream =
          if (possibleTypes("StorageStream").evaluate(
              customScalarAdapters.adapterContext.variables(), _typename,
              customScalarAdapters.adapterContext, null)) {
        // Rewinds the buffered stream so that OnStorageStream can read its four timing fields from
        // the start.
        reader.rewind()
        OnStorageStream.fromJson(reader, customScalarAdapters)
      } else null
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Stream(
        __typename = _typename,
        onStorageStream = _onStorageStream
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.Stream
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The storage-stream fields are written into the stream object itself, after __typename, and
      // only when present.
      if (value.onStorageStream != null) {
        OnStorageStream.toJson(writer, customScalarAdapters, value.onStorageStream)
      }
    }
  }

  /**
   * Reads the storage-stream timing values, all of which are nullable Doubles.
   */
  object OnStorageStream : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnStorageStream> {
    val RESPONSE_NAMES: List<String> = listOf("position", "timeFrom", "timeTo",
        "duration")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnStorageStream {
      var _position: Double? = null
      var _timeFrom: Double? = null
      var _timeTo: Double? = null
      var _duration: Double? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each value stays null when the key is absent or the JSON value is null, so an empty
          // object reads into four nulls.
          0 -> _position = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _timeFrom = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _timeTo = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> _duration = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Nothing is asserted here, so this adapter cannot fail because a field is missing.
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnStorageStream(
        position = _position,
        timeFrom = _timeFrom,
        timeTo = _timeTo,
        duration = _duration
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacyLight.OnStorageStream
    ) {
      // All four keys are always written, with JSON null for absent values.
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
