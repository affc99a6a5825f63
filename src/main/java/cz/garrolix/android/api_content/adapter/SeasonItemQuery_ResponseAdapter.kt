/*
 * Converts the JSON response of SeasonItemQuery into its Kotlin model objects and writes those
 * objects back to JSON, with one Adapter object per nested selection. Parsing starts at Data,
 * which hands "content" to Content, which hands "subItems" to SubItems, which parses each element
 * of "nodes" with Node; each of these passes nested objects such as Backdrop, Availability,
 * ShortAction and Stream to the adapter for that shape. Where a selection has type-conditioned
 * fields, the adapter first reads the plain fields, including __typename, and then rewinds the
 * reader and re-reads the same object with a fragment adapter such as OnIShow or OnIPlayable. That
 * rewind only works because callers wrap those adapters with obj(true), which buffers the object.
 * toJson walks the same tree in the same field order, and fragment adapters write their fields
 * straight into the enclosing object.
 */
package cz.garrolix.android.api_content.adapter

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
import cz.garrolix.android.api_content.SeasonItemQuery
import cz.garrolix.android.api_content.type.ViewEnum
import cz.garrolix.android.api_content.type.adapter.ViewEnum_ResponseAdapter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName",
    "UnusedImport", "ClassName", "REDUNDANT_PROJECTION", "DEPRECATION")

/**
 * Each nested object keeps only its read-only RESPONSE_NAMES list, so calls to different adapters
 * share no state apart from the reader or writer passed in.
 */
public object SeasonItemQuery_ResponseAdapter {
  /**
   * Root adapter: the response object has one field, "content", and parsing fails unless that
   * field is present.
   */
  public object Data : Adapter<SeasonItemQuery.Data> {
    /**
     * The position of a name in this list is the index that the when branches test, so reordering
     * the list without reordering the branches would send values to the wrong variable; every
     * adapter below follows this pairing.
     */
    public val RESPONSE_NAMES: List<String> = listOf("content")

    /**
     * Expects the reader to be inside the response object, with its opening brace already
     * consumed; the nested adapters get this from the obj() wrapper their callers apply.
     * selectName returns the list index of each matching key, and any other result ends the loop.
     * If a key appears twice, the later value overwrites the earlier one.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SeasonItemQuery.Data {
      var content: SeasonItemQuery.Content? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Content is wrapped with obj(true) so the whole content object is buffered before
          // Content.fromJson runs; Content rewinds the reader to parse its IShow fragment, and a
          // rewind needs that buffer.
          0 -> content = SeasonItemQuery_ResponseAdapter.Content.obj(true).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // A response without a "content" key leaves content null, and the !! throws
      // NullPointerException instead of returning a partial Data.
      return SeasonItemQuery.Data(
        content = content!!
      )
    }

    /**
     * Writes only the field name and value; the surrounding object braces come from the caller,
     * just as obj() supplies them for the nested adapters.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SeasonItemQuery.Data,
    ) {
      writer.name("content")
      // Content.toJson may append fragment fields, which end up inside the braces that the obj
      // wrapper writes around this object.
      SeasonItemQuery_ResponseAdapter.Content.obj(true).toJson(writer, customScalarAdapters,
          value.content)
    }
  }

  /**
   * Parses the content object of the query, holding __typename, id and subItems, plus the showMeta
   * fragment when the type is one of the five listed in the IShow condition.
   */
  public object Content : Adapter<SeasonItemQuery.Content> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "subItems")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SeasonItemQuery.Content {
      var __typename: String? = null
      var id: String? = null
      var subItems: SeasonItemQuery.SubItems? = null
      // Stays null unless the __typename check below matches; it is never read from a key of its
      // own, because its fields sit directly in this object.
      var onIShow1: SeasonItemQuery.OnIShow1? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> subItems = SeasonItemQuery_ResponseAdapter.SubItems.obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // __typename must be known before any type condition can be evaluated, so the adapter fails
      // with IllegalStateException instead of guessing which fragments apply.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      // True when __typename is one of the listed names: for example, "VodEntry" passes, while
      // "Channel" fails and leaves onIShow1 null.
      if (possibleTypes("ChannelEvent", "ContentShow", "PvrBundle", "PvrRecording", "VodEntry")
              .evaluate(customScalarAdapters.adapterContext.variables(), __typename,
              customScalarAdapters.adapterContext, null)) {
        // Returns to the start of the buffered object so OnIShow1 can pick "showMeta" out of the
        // same JSON that the loop above already consumed; without the rewind the reader would be
        // at the end of the object, showMeta would stay null and OnIShow1's !! would throw.
        reader.rewind()
        onIShow1 = SeasonItemQuery_ResponseAdapter.OnIShow1.fromJson(reader, customScalarAdapters)
      }
      // id and subItems are required, so a missing key throws NullPointerException here; the local
      // onIShow1 is stored under the model property onIShow.
      return SeasonItemQuery.Content(
        __typename = __typename,
        id = id!!,
        subItems = subItems!!,
        onIShow = onIShow1
      )
    }

    /**
     * Writes __typename first, then the base fields, then the fragment fields, all into one
     * object, so the output has the flat shape that fromJson reads.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SeasonItemQuery.Content,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("subItems")
      SeasonItemQuery_ResponseAdapter.SubItems.obj().toJson(writer, customScalarAdapters,
          value.subItems)

      // A null onIShow writes no showMeta key; reading that output back gives a null onIShow only
      // if __typename fails the IShow check, otherwise OnIShow1 throws on the missing showMeta.
      if (value.onIShow != null) {
        SeasonItemQuery_ResponseAdapter.OnIShow1.toJson(writer, customScalarAdapters, value.onIShow)
      }
    }
  }

  /**
   * Wraps the list of season nodes; the "nodes" key is required and is read as an array.
   */
  public object SubItems : Adapter<SeasonItemQuery.SubItems> {
    public val RESPONSE_NAMES: List<String> = listOf("nodes")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SeasonItemQuery.SubItems {
      var nodes: List<SeasonItemQuery.Node>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each element goes through Node.obj(true), so every node is buffered on its own,
          // because Node may rewind up to four times to read its fragments; an empty array gives
          // an empty list, while a missing key leaves nodes null and the !! below throws.
          0 -> nodes = SeasonItemQuery_ResponseAdapter.Node.obj(true).list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return SeasonItemQuery.SubItems(
        nodes = nodes!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SeasonItemQuery.SubItems,
    ) {
      writer.name("nodes")
      SeasonItemQuery_ResponseAdapter.Node.obj(true).list().toJson(writer,
          customScalarAdapters, value.nodes)
    }
  }

  /**
   * Parses one entry of the season: eight base fields plus up to four type-conditioned fragments,
   * each tested on its own against __typename, so several fragments can be filled for the same
   * node.
   */
  public object Node : Adapter<SeasonItemQuery.Node> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
      "id",
      "type",
      "view",
      "description",
      "backdrop",
      "availability",
      "shortActions"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SeasonItemQuery.Node {
      var __typename: String? = null
      var id: String? = null
      var type: String? = null
      var view: ViewEnum? = null
      var description: String? = null
      var backdrop: SeasonItemQuery.Backdrop? = null
      var availability: SeasonItemQuery.Availability? = null
      var shortActions: List<SeasonItemQuery.ShortAction>? = null
      // The four fragment results start null and are set only by the type checks after the loop;
      // the keys they read (channel, start, end, recordingMeta, showMeta, stream) are not in
      // RESPONSE_NAMES, so the first pass never assigns them.
      var onChannelEvent: SeasonItemQuery.OnChannelEvent? = null
      var onPvrRecording: SeasonItemQuery.OnPvrRecording? = null
      var onIShow: SeasonItemQuery.OnIShow? = null
      var onIPlayable: SeasonItemQuery.OnIPlayable? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
          // view goes through the generated ViewEnum adapter rather than StringAdapter, so it is
          // converted to a ViewEnum while parsing.
          3 -> view = ViewEnum_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // description may be JSON null and is then kept as a null String, unlike id and type,
          // which use the non-null StringAdapter.
          4 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() turns a JSON null "backdrop" into a null property; plain obj() is enough
          // here because Backdrop never rewinds.
          5 -> backdrop = SeasonItemQuery_ResponseAdapter.Backdrop.obj().nullable().fromJson(reader,
              customScalarAdapters)
          // Availability is required on every node, although each of its own fields may be null.
          6 -> availability = SeasonItemQuery_ResponseAdapter.Availability.obj().fromJson(reader,
              customScalarAdapters)
          // Each short action is parsed without buffering; an empty array gives an empty list.
          7 -> shortActions = SeasonItemQuery_ResponseAdapter.ShortAction.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      // The four checks run in sequence, and each one rewinds the same buffered node. Worked case:
      // "PvrRecording" fails the ChannelEvent check but passes the PvrRecording, IShow and
      // IPlayable checks, so three rewinds happen and only onChannelEvent stays null.
      // "ChannelEvent" fills onChannelEvent, onIShow and onIPlayable, "Channel" fills only
      // onIPlayable, and "ContentShow" fills only onIShow.
      if (possibleTypes("ChannelEvent").evaluate(customScalarAdapters.adapterContext.variables(),
              __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        // Once the type matches, OnChannelEvent requires channel, start and end, so a ChannelEvent
        // node that lacks any of them makes the whole Node parse throw.
        onChannelEvent = SeasonItemQuery_ResponseAdapter.OnChannelEvent.fromJson(reader,
            customScalarAdapters)
      }
      if (possibleTypes("PvrRecording").evaluate(customScalarAdapters.adapterContext.variables(),
              __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onPvrRecording = SeasonItemQuery_ResponseAdapter.OnPvrRecording.fromJson(reader,
            customScalarAdapters)
      }
      if (possibleTypes("ChannelEvent", "ContentShow", "PvrBundle", "PvrRecording", "VodEntry")
              .evaluate(customScalarAdapters.adapterContext.variables(), __typename,
              customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        // OnIShow requires showMeta, so every node whose type is in this list must carry a
        // showMeta object.
        onIShow = SeasonItemQuery_ResponseAdapter.OnIShow.fromJson(reader, customScalarAdapters)
      }
      if (possibleTypes("Channel", "ChannelEvent", "ContentPlayable", "PvrRecording", "VodEntry")
              .evaluate(customScalarAdapters.adapterContext.variables(), __typename,
              customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        // OnIPlayable parses stream through a buffered Stream adapter, which rewinds again for its
        // own StorageStream fragment.
        onIPlayable = SeasonItemQuery_ResponseAdapter.OnIPlayable.fromJson(reader,
            customScalarAdapters)
      }
      // Required fields throw NullPointerException when their key was absent; description and
      // backdrop may be null, and each fragment is null unless its type check passed.
      return SeasonItemQuery.Node(
        __typename = __typename,
        id = id!!,
        type = type!!,
        view = view!!,
        description = description,
        backdrop = backdrop,
        availability = availability!!,
        shortActions = shortActions!!,
        onChannelEvent = onChannelEvent,
        onPvrRecording = onPvrRecording,
        onIShow = onIShow,
        onIPlayable = onIPlayable
      )
    }

    /**
     * Writes the base fields in RESPONSE_NAMES order, then the fields of each non-null fragment
     * into the same object, so a node that matched several fragments produces one flat object
     * holding all their keys.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SeasonItemQuery.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)

      writer.name("view")
      ViewEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.view)

      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

      writer.name("backdrop")
      SeasonItemQuery_ResponseAdapter.Backdrop.obj().nullable().toJson(writer,
          customScalarAdapters, value.backdrop)

      writer.name("availability")
      SeasonItemQuery_ResponseAdapter.Availability.obj().toJson(writer, customScalarAdapters,
          value.availability)

      writer.name("shortActions")
      SeasonItemQuery_ResponseAdapter.ShortAction.obj().list().toJson(writer,
          customScalarAdapters, value.shortActions)

      // Fragments are written in the order fromJson checks them; none of them writes a base key or
      // another fragment's key, so merging them creates no duplicate names.
      if (value.onChannelEvent != null) {
        SeasonItemQuery_ResponseAdapter.OnChannelEvent.toJson(writer, customScalarAdapters,
            value.onChannelEvent)
      }
      if (value.onPvrRecording != null) {
        SeasonItemQuery_ResponseAdapter.OnPvrRecording.toJson(writer, customScalarAdapters,
            value.onPvrRecording)
      }
      if (value.onIShow != null) {
        SeasonItemQuery_ResponseAdapter.OnIShow.toJson(writer, customScalarAdapters, value.onIShow)
      }
      if (value.onIPlayable != null) {
        SeasonItemQuery_ResponseAdapter.OnIPlayable.toJson(writer, customScalarAdapters,
            value.onIPlayable)
      }
    }
  }

  /**
   * Parses the backdrop image object; url is required whenever a backdrop object is present, even
   * though the backdrop itself may be null.
   */
  public object Backdrop : Adapter<SeasonItemQuery.Backdrop> {
    public val RESPONSE_NAMES: List<String> = listOf("url")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SeasonItemQuery.Backdrop {
      var url: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SeasonItemQuery.Backdrop(
        url = url!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SeasonItemQuery.Backdrop,
    ) {
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }

  /**
   * All three fields are nullable, so an empty object gives an Availability whose three properties
   * are null.
   */
  public object Availability : Adapter<SeasonItemQuery.Availability> {
    public val RESPONSE_NAMES: List<String> = listOf("accessFrom", "accessTo", "accessProblem")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SeasonItemQuery.Availability {
      var accessFrom: Double? = null
      var accessTo: Double? = null
      var accessProblem: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // accessFrom and accessTo are read as Double; a JSON integer such as 5 becomes 5.0.
          0 -> accessFrom = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> accessTo = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> accessProblem = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SeasonItemQuery.Availability(
        accessFrom = accessFrom,
        accessTo = accessTo,
        accessProblem = accessProblem
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SeasonItemQuery.Availability,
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
   * Parses one action with a required title and type and a required list of name/value arguments;
   * an empty arguments array is allowed.
   */
  public object ShortAction : Adapter<SeasonItemQuery.ShortAction> {
    public val RESPONSE_NAMES: List<String> = listOf("title", "type", "arguments")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SeasonItemQuery.ShortAction {
      var title: String? = null
      var type: String? = null
      var arguments: List<SeasonItemQuery.Argument>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> arguments = SeasonItemQuery_ResponseAdapter.Argument.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return SeasonItemQuery.ShortAction(
        title = title!!,
        type = type!!,
        arguments = arguments!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SeasonItemQuery.ShortAction,
    ) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)

      writer.name("arguments")
      SeasonItemQuery_ResponseAdapter.Argument.obj().list().toJson(writer,
          customScalarAdapters, value.arguments)
    }
  }

  /**
   * Both name and value are required strings; if a key appears twice, the later value is kept.
   */
  public object Argument : Adapter<SeasonItemQuery.Argument> {
    public val RESPONSE_NAMES: List<String> = listOf("name", "value")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SeasonItemQuery.Argument {
      var name: String? = null
      var value: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> value = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SeasonItemQuery.Argument(
        name = name!!,
        value = value!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SeasonItemQuery.Argument,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("value")
      StringAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }

  /**
   * Reads the fields of a ChannelEvent node after the rewind; start and end use DoubleAdapter, not
   * the nullable variant, so a JSON null for either is rejected rather than stored.
   */
  public object OnChannelEvent : Adapter<SeasonItemQuery.OnChannelEvent> {
    public val RESPONSE_NAMES: List<String> = listOf("channel", "start", "end")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SeasonItemQuery.OnChannelEvent {
      var channel: SeasonItemQuery.Channel? = null
      var start: Double? = null
      var end: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Channel is parsed without buffering, since it has no fragments that would need a
          // rewind.
          0 -> channel = SeasonItemQuery_ResponseAdapter.Channel.obj().fromJson(reader,
              customScalarAdapters)
          1 -> start = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> end = DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SeasonItemQuery.OnChannelEvent(
        channel = channel!!,
        start = start!!,
        end = end!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SeasonItemQuery.OnChannelEvent,
    ) {
      writer.name("channel")
      SeasonItemQuery_ResponseAdapter.Channel.obj().toJson(writer, customScalarAdapters,
          value.channel)

      writer.name("start")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.start)

      writer.name("end")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.end)
    }
  }

  /**
   * Holds only the channel title, which is required.
   */
  public object Channel : Adapter<SeasonItemQuery.Channel> {
    public val RESPONSE_NAMES: List<String> = listOf("title")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SeasonItemQuery.Channel {
      var title: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SeasonItemQuery.Channel(
        title = title!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SeasonItemQuery.Channel,
    ) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * recordingMeta may be JSON null or missing, and either way the property is null, since no !! is
   * applied to it.
   */
  public object OnPvrRecording : Adapter<SeasonItemQuery.OnPvrRecording> {
    public val RESPONSE_NAMES: List<String> = listOf("recordingMeta")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SeasonItemQuery.OnPvrRecording {
      var recordingMeta: SeasonItemQuery.RecordingMeta? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> recordingMeta = SeasonItemQuery_ResponseAdapter.RecordingMeta.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return SeasonItemQuery.OnPvrRecording(
        recordingMeta = recordingMeta
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SeasonItemQuery.OnPvrRecording,
    ) {
      writer.name("recordingMeta")
      SeasonItemQuery_ResponseAdapter.RecordingMeta.obj().nullable().toJson(writer,
          customScalarAdapters, value.recordingMeta)
    }
  }

  /**
   * Uses the same keys as OnChannelEvent but builds RecordingMeta with its own Channel1 type; once
   * the object is present, channel, start and end are all required.
   */
  public object RecordingMeta : Adapter<SeasonItemQuery.RecordingMeta> {
    public val RESPONSE_NAMES: List<String> = listOf("channel", "start", "end")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SeasonItemQuery.RecordingMeta {
      var channel: SeasonItemQuery.Channel1? = null
      var start: Double? = null
      var end: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> channel = SeasonItemQuery_ResponseAdapter.Channel1.obj().fromJson(reader,
              customScalarAdapters)
          1 -> start = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> end = DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SeasonItemQuery.RecordingMeta(
        channel = channel!!,
        start = start!!,
        end = end!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SeasonItemQuery.RecordingMeta,
    ) {
      writer.name("channel")
      SeasonItemQuery_ResponseAdapter.Channel1.obj().toJson(writer, customScalarAdapters,
          value.channel)

      writer.name("start")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.start)

      writer.name("end")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.end)
    }
  }

  /**
   * Has the same single required title as Channel and is used only by RecordingMeta.
   */
  public object Channel1 : Adapter<SeasonItemQuery.Channel1> {
    public val RESPONSE_NAMES: List<String> = listOf("title")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SeasonItemQuery.Channel1 {
      var title: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SeasonItemQuery.Channel1(
        title = title!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SeasonItemQuery.Channel1,
    ) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * Node's show fragment is a required showMeta object parsed by ShowMeta, which selects more
   * fields than the ShowMeta1 used by Content's OnIShow1.
   */
  public object OnIShow : Adapter<SeasonItemQuery.OnIShow> {
    public val RESPONSE_NAMES: List<String> = listOf("showMeta")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SeasonItemQuery.OnIShow {
      var showMeta: SeasonItemQuery.ShowMeta? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> showMeta = SeasonItemQuery_ResponseAdapter.ShowMeta.obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return SeasonItemQuery.OnIShow(
        showMeta = showMeta!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SeasonItemQuery.OnIShow,
    ) {
      writer.name("showMeta")
      SeasonItemQuery_ResponseAdapter.ShowMeta.obj().toJson(writer, customScalarAdapters,
          value.showMeta)
    }
  }

  /**
   * All four fields are nullable, so a showMeta object with none of them still parses; episodeNo
   * and seasonNo are read as Int.
   */
  public object ShowMeta : Adapter<SeasonItemQuery.ShowMeta> {
    public val RESPONSE_NAMES: List<String> = listOf("duration", "shortTitle", "episodeNo", "seasonNo")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SeasonItemQuery.ShowMeta {
      var duration: Double? = null
      var shortTitle: String? = null
      var episodeNo: Int? = null
      var seasonNo: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> duration = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> shortTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> episodeNo = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> seasonNo = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SeasonItemQuery.ShowMeta(
        duration = duration,
        shortTitle = shortTitle,
        episodeNo = episodeNo,
        seasonNo = seasonNo
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SeasonItemQuery.ShowMeta,
    ) {
      writer.name("duration")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.duration)

      writer.name("shortTitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.shortTitle)

      writer.name("episodeNo")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.episodeNo)

      writer.name("seasonNo")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.seasonNo)
    }
  }

  /**
   * Node's playable fragment holds one required stream object.
   */
  public object OnIPlayable : Adapter<SeasonItemQuery.OnIPlayable> {
    public val RESPONSE_NAMES: List<String> = listOf("stream")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SeasonItemQuery.OnIPlayable {
      var stream: SeasonItemQuery.Stream? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Stream.obj(true) buffers the stream object because Stream.fromJson rewinds it to read
          // OnStorageStream; with plain obj() the rewind would have no buffer to return to.
          0 -> stream = SeasonItemQuery_ResponseAdapter.Stream.obj(true).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return SeasonItemQuery.OnIPlayable(
        stream = stream!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SeasonItemQuery.OnIPlayable,
    ) {
      writer.name("stream")
      SeasonItemQuery_ResponseAdapter.Stream.obj(true).toJson(writer, customScalarAdapters,
          value.stream)
    }
  }

  /**
   * Reads only __typename and, when the type is StorageStream, rewinds to read the position
   * fields; any other stream type gives a Stream with onStorageStream null.
   */
  public object Stream : Adapter<SeasonItemQuery.Stream> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SeasonItemQuery.Stream {
      var __typename: String? = null
      var onStorageStream: SeasonItemQuery.OnStorageStream? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The type name is needed for the StorageStream check below, so a missing one is an error
      // here, as it is in Content and Node.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      if (possibleTypes("StorageStream").evaluate(customScalarAdapters.adapterContext.variables(),
              __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onStorageStream =
            SeasonItemQuery_ResponseAdapter.OnStorageStream.fromJson(reader, customScalarAdapters)
      }
      return SeasonItemQuery.Stream(
        __typename = __typename,
        onStorageStream = onStorageStream
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SeasonItemQuery.Stream,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // For a stream with a StorageStream fragment, its three fields are written into the same
      // object right after __typename.
      if (value.onStorageStream != null) {
        SeasonItemQuery_ResponseAdapter.OnStorageStream.toJson(writer, customScalarAdapters,
            value.onStorageStream)
      }
    }
  }

  /**
   * All three values are nullable Doubles; for example, {"position": 12} gives position 12.0 with
   * timeFrom and duration null.
   */
  public object OnStorageStream : Adapter<SeasonItemQuery.OnStorageStream> {
    public val RESPONSE_NAMES: List<String> = listOf("position", "timeFrom", "duration")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SeasonItemQuery.OnStorageStream {
      var position: Double? = null
      var timeFrom: Double? = null
      var duration: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> position = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> timeFrom = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> duration = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SeasonItemQuery.OnStorageStream(
        position = position,
        timeFrom = timeFrom,
        duration = duration
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SeasonItemQuery.OnStorageStream,
    ) {
      writer.name("position")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.position)

      writer.name("timeFrom")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.timeFrom)

      writer.name("duration")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.duration)
    }
  }

  /**
   * Content's show fragment uses the same "showMeta" key as Node's OnIShow but selects only
   * shortTitle, so it parses with ShowMeta1.
   */
  public object OnIShow1 : Adapter<SeasonItemQuery.OnIShow1> {
    public val RESPONSE_NAMES: List<String> = listOf("showMeta")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SeasonItemQuery.OnIShow1 {
      var showMeta: SeasonItemQuery.ShowMeta1? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> showMeta = SeasonItemQuery_ResponseAdapter.ShowMeta1.obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return SeasonItemQuery.OnIShow1(
        showMeta = showMeta!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SeasonItemQuery.OnIShow1,
    ) {
      writer.name("showMeta")
      SeasonItemQuery_ResponseAdapter.ShowMeta1.obj().toJson(writer, customScalarAdapters,
          value.showMeta)
    }
  }

  /**
   * A showMeta object that lacks shortTitle, or has it as null, parses to a ShowMeta1 whose
   * shortTitle is null.
   */
  public object ShowMeta1 : Adapter<SeasonItemQuery.ShowMeta1> {
    public val RESPONSE_NAMES: List<String> = listOf("shortTitle")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SeasonItemQuery.ShowMeta1 {
      var shortTitle: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> shortTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SeasonItemQuery.ShowMeta1(
        shortTitle = shortTitle
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SeasonItemQuery.ShowMeta1,
    ) {
      writer.name("shortTitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.shortTitle)
    }
  }
}
