/*
 * Converts JSON to and from the CategoryContentListHomeScreenLegacy fragment model, with one
 * adapter object for each model class. Reading starts at the outer adapter, which passes pageInfo
 * to PageInfo and each element of nodes to Node; these descend in turn into poster, availability,
 * subItems, showMeta and the rest. Node, Node3 and Stream are polymorphic: each reads __typename,
 * then rewinds the reader and reads the same object again for every inline fragment whose type
 * list matches, so their callers read them through obj(true) to get a rewindable buffered reader.
 * Required keys fail through !! when missing, and nullable ones stay null. Writing mirrors
 * reading, and fragment adapters write their keys into the enclosing object instead of a nested
 * one.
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
 * Groups every adapter. The objects keep only constant name lists and no per-call state, so one
 * instance serves every read and write.
 */
object CategoryContentListHomeScreenLegacyImpl_ResponseAdapter {
  object CategoryContentListHomeScreenLegacy : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy> {
    /**
     * Each name's position is the index that selectName returns, and the when branches below match
     * on those indices. Adding a field therefore needs both a name here and a branch with the same
     * index.
     */
    val RESPONSE_NAMES: List<String> = listOf("pageInfo", "nodes")

    /**
     * Fills nullable locals while scanning, then builds the model. A response that lacks pageInfo
     * or nodes fails at !! with a NullPointerException and never yields a partly built fragment.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy {
      var _pageInfo: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.PageInfo?=null
      var _nodes: List<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Node>?=null
      // selectName returns the index of the next listed key and skips the values of keys not in
      // the list. It returns -1 once the object has no more entries, which reaches the else branch
      // and ends the loop. A key that appears twice is read twice, and the later value overwrites
      // the earlier one.
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          // Elements are read with obj(true), which buffers each object, because Node.fromJson
          // rewinds its reader to scan the object again for its fragments. The list adapter is not
          // wrapped in nullable(), so nodes must be a JSON array; an empty array gives an empty
          // list.
          1 -> _nodes = Node.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy(
        pageInfo = _pageInfo!!,
        nodes = _nodes!!
      )
    }

    /**
     * Writes only names and values, with no beginObject or endObject, so the caller has to open
     * the surrounding object. The obj() wrappers in this file do that for the nested adapters.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy) {
      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
      writer.name("nodes")
      // Uses the same obj(true).list() chain as fromJson, so each Node is written as its own JSON
      // object inside an array.
      Node.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * Reads the paging block. Both keys are required: {"offset": 20, "hasNextPage": true} gives
   * PageInfo(offset = 20, hasNextPage = true), while omitting either key throws at !!.
   */
  object PageInfo : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.PageInfo> {
    val RESPONSE_NAMES: List<String> = listOf("offset", "hasNextPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.PageInfo {
      var _offset: Int?=null
      var _hasNextPage: Boolean?=null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The non-null IntAdapter is used, so a JSON null for offset fails while reading and is
          // not treated as absent.
          0 -> _offset = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.PageInfo(
        offset = _offset!!,
        hasNextPage = _hasNextPage!!
      )
    }

    /**
     * Writes both keys in the same order as RESPONSE_NAMES, so output read back through fromJson
     * fills both fields.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.PageInfo) {
      writer.name("offset")
      IntAdapter.toJson(writer, customScalarAdapters, value.offset)
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }

  /**
   * Reads one item of the list. Ten shared fields come first, then up to five optional parts
   * chosen by __typename. The reader has to support rewind, which is why the outer adapter reads
   * nodes with obj(true).
   */
  object Node : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Node> {
    /**
     * __typename sits at index 0, but its position does not matter for the type checks: they run
     * only after the whole object has been scanned.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "type", "view", "title", "description", "poster", "backdrop", "availability", "subItems")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Node {
      var __typename: String?=null
      var _id: String?=null
      var _type: String?=null
      var _view: ViewEnum?=null
      var _title: String?=null
      var _description: String?=null
      var _poster: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Poster?=null
      var _backdrop: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Backdrop?=null
      var _availability: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Availability?=null
      var _subItems: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.SubItems?=null
      // The first pass reads only the shared fields. Fragment keys such as recordingMeta,
      // showMeta, start, end, events or stream are not in RESPONSE_NAMES, so this pass skips them
      // and the fragment adapters read them after a rewind.
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _view = ViewEnum_ResponseAdapter.fromJson(reader, customScalarAdapters)
          4 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          // description, poster and backdrop may be missing or null and then stay null. nullable()
          // on poster and backdrop returns null for a JSON null without calling the inner adapter.
          5 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _poster = Poster.obj().nullable().fromJson(reader, customScalarAdapters)
          7 -> _backdrop = Backdrop.obj().nullable().fromJson(reader, customScalarAdapters)
          // availability and subItems have no nullable() wrapper and are forced with !! below, so
          // every item must carry both objects.
          8 -> _availability = Availability.obj().fromJson(reader, customScalarAdapters)
          9 -> _subItems = SubItems.obj().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // The fragment choice depends on __typename, so a missing one stops parsing here with an
      // IllegalStateException carrying this message, before any fragment is tried.
      check(__typename != null) {
        "__typename was not found"
      }
      // evaluate is true when __typename is one of the listed names. For "PvrRecording" it matches
      // here, in onIShow and in onIPlayable, but not in onChannelEvent or onChannel, so three of
      // the five parts get filled.
      val onIRecording = if(possibleTypes("ChannelEvent", "PvrRecording").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        // Moves the reader back to the start of this object, which the loop above has fully
        // consumed. The fragment adapter then scans every key again and keeps only its own names.
        reader.rewind()
        OnIRecording.fromJson(reader, customScalarAdapters)
        } else {
        null
      }
      // Five types share this part. A "VodEntry" item matches here and in onIPlayable and leaves
      // the other three parts null.
      val onIShow = if(possibleTypes("ChannelEvent", "ContentShow", "PvrBundle", "PvrRecording", "VodEntry").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        OnIShow.fromJson(reader, customScalarAdapters)
        } else {
        null
      }
      // Only "ChannelEvent" gets start, end and channel. A ChannelEvent item ends up with four
      // parts, every one except onChannel.
      val onChannelEvent = if(possibleTypes("ChannelEvent").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        OnChannelEvent.fromJson(reader, customScalarAdapters)
        } else {
        null
      }
      // Only "Channel" matches here. A Channel item gets onChannel and onIPlayable and nothing
      // else.
      val onChannel = if(possibleTypes("Channel").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        OnChannel.fromJson(reader, customScalarAdapters)
        } else {
        null
      }
      // The last check. A "ContentShow" item matched only onIShow above and is absent from this
      // list too, so it carries just that part. A __typename in none of the lists leaves all five
      // parts null without error.
      val onIPlayable = if(possibleTypes("Channel", "ChannelEvent", "ContentPlayable", "PvrRecording", "VodEntry").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        OnIPlayable.fromJson(reader, customScalarAdapters)
        } else {
        null
      }
      // A null part here means __typename did not match that part's list. A part that matched but
      // lacked one of its own required keys would already have thrown inside its adapter.
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Node(
        __typename = __typename!!,
        id = _id!!,
        type = _type!!,
        view = _view!!,
        title = _title!!,
        description = _description,
        poster = _poster,
        backdrop = _backdrop,
        availability = _availability!!,
        subItems = _subItems!!,
        onIRecording = onIRecording,
        onIShow = onIShow,
        onChannelEvent = onChannelEvent,
        onChannel = onChannel,
        onIPlayable = onIPlayable
      )
    }

    /**
     * Writes the shared fields first, then each non-null part, in the same order the parts were
     * checked on reading, so the output is one flat object shaped like the input.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Node) {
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
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("poster")
      // nullable() writes a JSON null when poster is null, the same form that fromJson accepts
      // back.
      Poster.obj().nullable().toJson(writer, customScalarAdapters, value.poster)
      writer.name("backdrop")
      Backdrop.obj().nullable().toJson(writer, customScalarAdapters, value.backdrop)
      writer.name("availability")
      Availability.obj().toJson(writer, customScalarAdapters, value.availability)
      writer.name("subItems")
      SubItems.obj().toJson(writer, customScalarAdapters, value.subItems)
      // Fragment adapters are called directly, without obj(), so their keys join this object
      // instead of opening a nested one.
      if (value.onIRecording != null)    {
        OnIRecording.toJson(writer, customScalarAdapters, value.onIRecording)
      }
      if (value.onIShow != null)    {
        OnIShow.toJson(writer, customScalarAdapters, value.onIShow)
      }
      if (value.onChannelEvent != null)    {
        OnChannelEvent.toJson(writer, customScalarAdapters, value.onChannelEvent)
      }
      if (value.onChannel != null)    {
        OnChannel.toJson(writer, customScalarAdapters, value.onChannel)
      }
      if (value.onIPlayable != null)    {
        OnIPlayable.toJson(writer, customScalarAdapters, value.onIPlayable)
      }
    }
  }

  /**
   * Reads an image reference with one required url. The object itself may be null at the Node
   * level, but once it is present its url must be a string.
   */
  object Poster : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Poster> {
    val RESPONSE_NAMES: List<String> = listOf("url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Poster {
      var _url: String?=null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _url = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Poster(
        url = _url!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Poster) {
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }

  /**
   * Same shape and rules as Poster, but bound to the separate Backdrop model class.
   */
  object Backdrop : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Backdrop> {
    val RESPONSE_NAMES: List<String> = listOf("url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Backdrop {
      var _url: String?=null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _url = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Backdrop(
        url = _url!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Backdrop) {
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }

  /**
   * No field is forced with !!, so {} reads as Availability(accessFrom = null, accessTo = null,
   * accessProblem = null) and missing keys never throw here.
   */
  object Availability : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Availability> {
    val RESPONSE_NAMES: List<String> = listOf("accessFrom", "accessTo", "accessProblem")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Availability {
      var _accessFrom: Double?=null
      var _accessTo: Double?=null
      var _accessProblem: String?=null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Read as Double, so an integer JSON value such as 5 comes back as 5.0.
          0 -> _accessFrom = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _accessTo = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _accessProblem = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Availability(
        accessFrom = _accessFrom,
        accessTo = _accessTo,
        accessProblem = _accessProblem
      )
    }

    /**
     * Null values are written as JSON null instead of being left out, so all three keys always
     * appear in the output.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Availability) {
      writer.name("accessFrom")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.accessFrom)
      writer.name("accessTo")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.accessTo)
      writer.name("accessProblem")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.accessProblem)
    }
  }

  /**
   * Reads the wrapper around a required nodes array of Node1 items. The elements are not buffered
   * because Node1 never rewinds its reader.
   */
  object SubItems : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.SubItems> {
    val RESPONSE_NAMES: List<String> = listOf("nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.SubItems {
      var _nodes: List<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Node1>?=null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list must be present and be an array; each element goes through Node1 wrapped in
          // obj().
          0 -> _nodes = Node1.obj().list().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.SubItems(
        nodes = _nodes!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.SubItems) {
      writer.name("nodes")
      Node1.obj().list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * Each element holds only subItems. That object is read with obj(true) because SubItems1 rewinds
   * to pass the same object on to another adapter.
   */
  object Node1 : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Node1> {
    val RESPONSE_NAMES: List<String> = listOf("subItems")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Node1 {
      var _subItems: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.SubItems1?=null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _subItems = SubItems1.obj(true).fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Node1(
        subItems = _subItems!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Node1) {
      writer.name("subItems")
      SubItems1.obj(true).toJson(writer, customScalarAdapters, value.subItems)
    }
  }

  /**
   * Reads __typename and then hands the whole object to
   * CategoryContentListImpl_ResponseAdapter.CategoryContentList, nesting that fragment's model
   * inside SubItems1.
   */
  object SubItems1 : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.SubItems1> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.SubItems1 {
      var __typename: String?=null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Unlike Node, no type check guards this step. The rewind and the delegate call run for
      // every object, and because __typename is only forced at the !! below, a missing one fails
      // after the delegate has run.
      reader.rewind()
      val categoryContentList = CategoryContentListImpl_ResponseAdapter.CategoryContentList.fromJson(reader, customScalarAdapters)
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.SubItems1(
        __typename = __typename!!,
        categoryContentList = categoryContentList
      )
    }

    /**
     * Writes __typename and then lets the delegate write its keys into this same object, mirroring
     * the unconditional read.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.SubItems1) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      CategoryContentListImpl_ResponseAdapter.CategoryContentList.toJson(writer, customScalarAdapters, value.categoryContentList)
    }
  }

  /**
   * Recording part of a Node. recordingMeta may be null, in which case the part still exists and
   * holds null.
   */
  object OnIRecording : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnIRecording> {
    val RESPONSE_NAMES: List<String> = listOf("recordingMeta")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnIRecording {
      var _recordingMeta: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.RecordingMeta?=null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() maps a JSON null to null and only calls RecordingMeta for an actual object.
          0 -> _recordingMeta = RecordingMeta.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnIRecording(
        recordingMeta = _recordingMeta
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnIRecording) {
      writer.name("recordingMeta")
      RecordingMeta.obj().nullable().toJson(writer, customScalarAdapters, value.recordingMeta)
    }
  }

  /**
   * channel is required and forced with !!. obsolete_event may be missing or null.
   */
  object RecordingMeta : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.RecordingMeta> {
    val RESPONSE_NAMES: List<String> = listOf("channel", "obsolete_event")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.RecordingMeta {
      var _channel: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Channel?=null
      var _obsolete_event: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Obsolete_event?=null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channel = Channel.obj().fromJson(reader, customScalarAdapters)
          1 -> _obsolete_event = Obsolete_event.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.RecordingMeta(
        channel = _channel!!,
        obsolete_event = _obsolete_event
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.RecordingMeta) {
      writer.name("channel")
      Channel.obj().toJson(writer, customScalarAdapters, value.channel)
      writer.name("obsolete_event")
      Obsolete_event.obj().nullable().toJson(writer, customScalarAdapters, value.obsolete_event)
    }
  }

  /**
   * id and title are both required strings. This adapter is distinct from Channel1, which also
   * reads type and poster.
   */
  object Channel : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("id", "title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Channel {
      var _id: String?=null
      var _title: String?=null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Channel(
        id = _id!!,
        title = _title!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Channel) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * Holds a single required id.
   */
  object Obsolete_event : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Obsolete_event> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Obsolete_event {
      var _id: String?=null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Obsolete_event(
        id = _id!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Obsolete_event) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * showMeta is required, so an item whose type matched the onIShow list but has no showMeta fails
   * at !!.
   */
  object OnIShow : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnIShow> {
    val RESPONSE_NAMES: List<String> = listOf("showMeta")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnIShow {
      var _showMeta: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.ShowMeta?=null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _showMeta = ShowMeta.obj().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnIShow(
        showMeta = _showMeta!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnIShow) {
      writer.name("showMeta")
      ShowMeta.obj().toJson(writer, customScalarAdapters, value.showMeta)
    }
  }

  /**
   * Only genres is required. Read alone, {"genres": {"nodes": []}} gives ShowMeta with year,
   * ratingStars, duration and mdbTitleID all null and an empty genre list.
   */
  object ShowMeta : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.ShowMeta> {
    val RESPONSE_NAMES: List<String> = listOf("year", "ratingStars", "duration", "genres", "mdbTitleID")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.ShowMeta {
      var _year: String?=null
      var _ratingStars: Double?=null
      var _duration: Double?=null
      var _genres: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Genres?=null
      var _mdbTitleID: Int?=null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // year is read as a nullable string, and ratingStars and duration as nullable doubles.
          0 -> _year = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _ratingStars = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _duration = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> _genres = Genres.obj().fromJson(reader, customScalarAdapters)
          // mdbTitleID is a nullable Int, so a missing key or a JSON null both leave it null.
          4 -> _mdbTitleID = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.ShowMeta(
        year = _year,
        ratingStars = _ratingStars,
        duration = _duration,
        genres = _genres!!,
        mdbTitleID = _mdbTitleID
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.ShowMeta) {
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
   * Wraps a required nodes array of Node2 entries. An empty array is allowed and gives an empty
   * list.
   */
  object Genres : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Genres> {
    val RESPONSE_NAMES: List<String> = listOf("nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Genres {
      var _nodes: List<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Node2>?=null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _nodes = Node2.obj().list().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Genres(
        nodes = _nodes!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Genres) {
      writer.name("nodes")
      Node2.obj().list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * One genre entry, with required id and title strings.
   */
  object Node2 : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Node2> {
    val RESPONSE_NAMES: List<String> = listOf("id", "title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Node2 {
      var _id: String?=null
      var _title: String?=null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Node2(
        id = _id!!,
        title = _title!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Node2) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * start and end use the non-null DoubleAdapter and channel has no nullable() wrapper. A
   * ChannelEvent item that lacks any of the three keys therefore fails while Node reads this part.
   */
  object OnChannelEvent : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnChannelEvent> {
    val RESPONSE_NAMES: List<String> = listOf("start", "end", "channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnChannelEvent {
      var _start: Double?=null
      var _end: Double?=null
      var _channel: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Channel1?=null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _start = DoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _end = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _channel = Channel1.obj().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnChannelEvent(
        start = _start!!,
        end = _end!!,
        channel = _channel!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnChannelEvent) {
      writer.name("start")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.start)
      writer.name("end")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.end)
      writer.name("channel")
      Channel1.obj().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  /**
   * id, type and title are required. poster may be null and is then written back as JSON null.
   */
  object Channel1 : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Channel1> {
    val RESPONSE_NAMES: List<String> = listOf("id", "type", "title", "poster")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Channel1 {
      var _id: String?=null
      var _type: String?=null
      var _title: String?=null
      var _poster: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Poster1?=null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _poster = Poster1.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Channel1(
        id = _id!!,
        type = _type!!,
        title = _title!!,
        poster = _poster
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Channel1) {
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

  /**
   * Single required url, the same rule as Poster but for the channel's image.
   */
  object Poster1 : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Poster1> {
    val RESPONSE_NAMES: List<String> = listOf("url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Poster1 {
      var _url: String?=null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _url = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Poster1(
        url = _url!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Poster1) {
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }

  /**
   * events is required, so a Channel item without it fails at !!.
   */
  object OnChannel : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnChannel> {
    val RESPONSE_NAMES: List<String> = listOf("events")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnChannel {
      var _events: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Events?=null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _events = Events.obj().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnChannel(
        events = _events!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnChannel) {
      writer.name("events")
      Events.obj().toJson(writer, customScalarAdapters, value.events)
    }
  }

  /**
   * Each element is read buffered because Node3 rewinds to read its ChannelEvent part.
   */
  object Events : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Events> {
    val RESPONSE_NAMES: List<String> = listOf("nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Events {
      var _nodes: List<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Node3>?=null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _nodes = Node3.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Events(
        nodes = _nodes!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Events) {
      writer.name("nodes")
      Node3.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * A smaller polymorphic reader: only __typename is shared, and only "ChannelEvent" entries get
   * the OnChannelEvent1 part. An entry with "__typename": "Channel" gives Node3 with typename
   * "Channel" and onChannelEvent null.
   */
  object Node3 : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Node3> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Node3 {
      var __typename: String?=null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // A missing __typename stops here with an IllegalStateException, because the part choice
      // below depends on it.
      check(__typename != null) {
        "__typename was not found"
      }
      // Rewinds so OnChannelEvent1 can read title, start and end, which the first pass skipped
      // because only __typename is listed.
      val onChannelEvent = if(possibleTypes("ChannelEvent").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        OnChannelEvent1.fromJson(reader, customScalarAdapters)
        } else {
        null
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Node3(
        __typename = __typename!!,
        onChannelEvent = onChannelEvent
      )
    }

    /**
     * Writes __typename and then, when present, the fragment keys into the same object, so reading
     * the output back picks the same part.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Node3) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.onChannelEvent != null)    {
        OnChannelEvent1.toJson(writer, customScalarAdapters, value.onChannelEvent)
      }
    }
  }

  /**
   * Reads title, start and end, all required; start and end use the non-null DoubleAdapter. Unlike
   * OnChannelEvent it has no channel key.
   */
  object OnChannelEvent1 : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnChannelEvent1> {
    val RESPONSE_NAMES: List<String> = listOf("title", "start", "end")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnChannelEvent1 {
      var _title: String?=null
      var _start: Double?=null
      var _end: Double?=null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _start = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _end = DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnChannelEvent1(
        title = _title!!,
        start = _start!!,
        end = _end!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnChannelEvent1) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("start")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.start)
      writer.name("end")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.end)
    }
  }

  /**
   * stream is required and read with obj(true) because Stream rewinds its reader to check for a
   * StorageStream part.
   */
  object OnIPlayable : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnIPlayable> {
    val RESPONSE_NAMES: List<String> = listOf("stream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnIPlayable {
      var _stream: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Stream?=null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _stream = Stream.obj(true).fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnIPlayable(
        stream = _stream!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnIPlayable) {
      writer.name("stream")
      Stream.obj(true).toJson(writer, customScalarAdapters, value.stream)
    }
  }

  /**
   * Polymorphic like Node3. Only a "StorageStream" typename adds the OnStorageStream part; any
   * other typename leaves it null.
   */
  object Stream : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Stream> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Stream {
      var __typename: String?=null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // The part choice depends on __typename, so a missing one stops parsing here with this
      // message.
      check(__typename != null) {
        "__typename was not found"
      }
      val onStorageStream = if(possibleTypes("StorageStream").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        // Returns to the start of the stream object so OnStorageStream can read the keys that the
        // __typename-only pass skipped.
        reader.rewind()
        OnStorageStream.fromJson(reader, customScalarAdapters)
        } else {
        null
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Stream(
        __typename = __typename!!,
        onStorageStream = onStorageStream
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.Stream) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.onStorageStream != null)    {
        OnStorageStream.toJson(writer, customScalarAdapters, value.onStorageStream)
      }
    }
  }

  /**
   * All four fields are nullable and none is forced, so a matching stream with none of these keys
   * still yields a part with all four values null.
   */
  object OnStorageStream : Adapter<cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnStorageStream> {
    val RESPONSE_NAMES: List<String> = listOf("position", "timeFrom", "timeTo", "duration")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnStorageStream {
      var _position: Double?=null
      var _timeFrom: Double?=null
      var _timeTo: Double?=null
      var _duration: Double?=null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Read as Double, so an integer JSON value such as 30 comes back as 30.0.
          0 -> _position = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _timeFrom = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _timeTo = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> _duration = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnStorageStream(
        position = _position,
        timeFrom = _timeFrom,
        timeTo = _timeTo,
        duration = _duration
      )
    }

    /**
     * Null values are written as explicit JSON nulls, so all four keys are always present in the
     * output.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy.OnStorageStream) {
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
