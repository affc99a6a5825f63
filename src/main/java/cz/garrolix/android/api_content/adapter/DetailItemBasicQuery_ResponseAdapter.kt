/*
 * Converts the JSON response of DetailItemBasicQuery into the query's nested data classes and
 * writes those classes back as JSON, with one stateless adapter object per selected object shape.
 * Reading starts at Data, which hands the "content" object to Content; each adapter pulls its
 * known field names in a loop, then delegates nested objects, lists and nullable values to the
 * adapter for that shape. Where a selection depends on the runtime type, the adapter first reads
 * __typename, checks it against fixed type-name lists and, for each match, rewinds the buffered
 * reader and reads the same object again with a fragment adapter. Writing mirrors this, emitting
 * each fragment's fields into the same object right after the base fields.
 */
package cz.garrolix.android.api_content.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

import cz.garrolix.android.api_content.DetailItemBasicQuery
import cz.garrolix.android.api_content.type.ViewEnum
import cz.garrolix.android.api_content.type.adapter.ViewEnum_ResponseAdapter

/**
 * Acts only as a namespace: it has no fields of its own, and each nested adapter keeps just its
 * constant RESPONSE_NAMES list, so no call leaves state behind for the next one.
 */
object DetailItemBasicQuery_ResponseAdapter {
  // Data

  object Data : Adapter<DetailItemBasicQuery.Data> {
    /**
     * The position of each name in this list is the branch number used in fromJson. Reordering the
     * list without renumbering the when branches would route values into the wrong variables; this
     * holds for every RESPONSE_NAMES list below.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "content",
    )

    /**
     * Calls no beginObject itself, so the reader must already be positioned inside the data object
     * when this runs.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemBasicQuery.Data {
      var _content: DetailItemBasicQuery.Content? = null
      // Runs until selectName returns an index that no branch handles, which ends the pass over
      // this object's names. If a key appears twice, the later value overwrites the earlier one.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the whole content object before Content reads it. Content needs this
          // because it rewinds the reader to read the same object again for each matching
          // fragment.
          0 -> _content = Content.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // content is required: if the key never appeared, !! throws NullPointerException instead of
      // returning a partial Data.
      return DetailItemBasicQuery.Data(
        content = _content!!
      )
    }

    /**
     * Writes only the name/value pair and no enclosing braces, matching fromJson, which reads from
     * inside the object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemBasicQuery.Data) {
      writer.name("content")
      // The obj wrapper writes the braces of the content object, so Content.toJson only has to
      // emit its fields.
      Content.obj(true).toJson(writer, customScalarAdapters, value.content)
    }
  }

  // Content

  object Content: Adapter<DetailItemBasicQuery.Content> {
    /**
     * Lists only the base fields of the content item. Fragment fields such as stream,
     * recordingMeta, channel, start, end and showMeta are absent here, so this pass never assigns
     * them; the fragment adapters pick them up after a rewind.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
      "id",
      "type",
      "view",
      "description",
      "poster",
      "backdrop",
      "availability",
      "subItems",
      "actions",
    )

    /**
     * Reads in two phases: one pass over the base fields, then up to four more passes over the
     * same buffered object, one for each fragment whose type list contains __typename. For
     * example, a ChannelEvent item matches all four lists and the object is read five times, a
     * PvrRecording item matches three and is read four times, and a ContentShow item matches only
     * the IShow list and is read twice.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemBasicQuery.Content {
      // Every field starts as null so the code after the loop can tell a key that never appeared
      // from one that was read.
      var __typename: String? = null
      var id: String? = null
      var type: String? = null
      var view: ViewEnum? = null
      var description: String? = null
      var poster: DetailItemBasicQuery.Poster? = null
      var backdrop: DetailItemBasicQuery.Backdrop? = null
      var availability: DetailItemBasicQuery.Availability? = null
      var subItems: DetailItemBasicQuery.SubItems? = null
      var actions: List<DetailItemBasicQuery.Action>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> view = ViewEnum_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // description, poster and backdrop go through nullable adapters, so a JSON null is kept
          // as null; the other fields use non-null adapters and are asserted after the loop.
          4 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The small nested objects use the unbuffered obj() wrapper, since their adapters never
          // rewind.
          5 -> poster = Poster.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> backdrop = Backdrop.obj().nullable().fromJson(reader, customScalarAdapters)
          7 -> availability = Availability.obj().fromJson(reader, customScalarAdapters)
          8 -> subItems = SubItems.obj().fromJson(reader, customScalarAdapters)
          // actions is a JSON array; list() reads each element through the Action object adapter,
          // and an empty array yields an empty list rather than a failure.
          9 -> actions = Action.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // This check has to come before the type matches below, which need the type name. A response
      // without __typename fails here with an explicit message instead of at a later !!.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      var onIPlayable: DetailItemBasicQuery.OnIPlayable? = null
      // Matches when __typename is one of these five names, for example PvrRecording or VodEntry.
      // Any other name, such as ContentShow or PvrBundle, leaves onIPlayable null.
      if (possibleTypes("Channel", "ChannelEvent", "ContentPlayable", "PvrRecording","VodEntry").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        // The base pass has already read to the end of the object, so the reader goes back to its
        // start. This works only because Data wrapped Content with obj(true).
        reader.rewind()
        onIPlayable = OnIPlayable.fromJson(reader, customScalarAdapters)
      }
      var onChannelEvent: DetailItemBasicQuery.OnChannelEvent? = null
      // Only ChannelEvent matches, so onChannelEvent is non-null exactly when the item is a
      // channel event.
      if (possibleTypes("ChannelEvent").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        // Each fragment needs its own rewind, because the previous fragment pass also stopped at
        // the end of the object.
        reader.rewind()
        onChannelEvent = OnChannelEvent.fromJson(reader, customScalarAdapters)
      }
      var onIRecording: DetailItemBasicQuery.OnIRecording? = null
      // ChannelEvent and PvrRecording are the two type names that get an OnIRecording; a
      // ChannelEvent therefore carries both OnChannelEvent and OnIRecording.
      if (possibleTypes("ChannelEvent", "PvrRecording").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onIRecording = OnIRecording.fromJson(reader, customScalarAdapters)
      }
      var onIShow: DetailItemBasicQuery.OnIShow1? = null
      // Same type list as the IShow check in Node, but here the fragment reads the fuller
      // ShowMeta1 selection.
      if (possibleTypes("ChannelEvent", "ContentShow", "PvrBundle", "PvrRecording","VodEntry").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onIShow = OnIShow1.fromJson(reader, customScalarAdapters)
      }
      // A missing id, type, view, availability, subItems or actions throws NullPointerException at
      // its !!. The four fragment fields stay null for type names outside their lists.
      return DetailItemBasicQuery.Content(
        __typename = __typename,
        id = id!!,
        type = type!!,
        view = view!!,
        description = description,
        poster = poster,
        backdrop = backdrop,
        availability = availability!!,
        subItems = subItems!!,
        actions = actions!!,
        onIPlayable = onIPlayable,
        onChannelEvent = onChannelEvent,
        onIRecording = onIRecording,
        onIShow = onIShow
      )
    }

    /**
     * Writes the base fields first, then each non-null fragment's fields straight into the same
     * object without a nested key for the fragment, the inverse of the rewind passes in fromJson.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemBasicQuery.Content) {
      // The key names written here must match RESPONSE_NAMES so that fromJson can read this output
      // back.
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

      writer.name("poster")
      Poster.obj().nullable().toJson(writer, customScalarAdapters, value.poster)

      writer.name("backdrop")
      Backdrop.obj().nullable().toJson(writer, customScalarAdapters, value.backdrop)

      writer.name("availability")
      Availability.obj().toJson(writer, customScalarAdapters, value.availability)

      writer.name("subItems")
      SubItems.obj().toJson(writer, customScalarAdapters, value.subItems)

      writer.name("actions")
      Action.obj().list().toJson(writer, customScalarAdapters, value.actions)
      // A null fragment writes nothing, so the output for a ContentShow item has no stream key.
      if (value.onIPlayable != null) {
        OnIPlayable.toJson(writer, customScalarAdapters, value.onIPlayable)
      }
      if (value.onChannelEvent != null) {
        OnChannelEvent.toJson(writer, customScalarAdapters, value.onChannelEvent)
      }
      if (value.onIRecording != null) {
        OnIRecording.toJson(writer, customScalarAdapters, value.onIRecording)
      }
      if (value.onIShow != null) {
        OnIShow1.toJson(writer, customScalarAdapters, value.onIShow)
      }
    }
  }

  // Poster

  object Poster : Adapter<DetailItemBasicQuery.Poster> {
    /**
     * Poster is reached only through obj().nullable(), so a JSON null poster is handled by the
     * wrapper and never arrives here.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "url",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemBasicQuery.Poster {
      var url: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Inside a present poster object, url is required: a poster without url throws
      // NullPointerException, even though the poster itself may be null.
      return DetailItemBasicQuery.Poster(
        url = url!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemBasicQuery.Poster) {
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }

  // Backdrop

  object Backdrop : Adapter<DetailItemBasicQuery.Backdrop> {
    /**
     * Same shape as Poster, but a separate type and adapter, so changing one selection leaves the
     * other untouched.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "url",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemBasicQuery.Backdrop {
      var url: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemBasicQuery.Backdrop(
        url = url!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemBasicQuery.Backdrop) {
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }

  // Availability

  object Availability : Adapter<DetailItemBasicQuery.Availability> {
    /**
     * All three fields are optional. An empty object yields an Availability with every field null,
     * although Content requires the availability object itself.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "accessProblem",
      "accessFrom",
      "accessTo",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemBasicQuery.Availability {
      var accessProblem: String? = null
      // accessFrom and accessTo are read as nullable doubles and passed through unchanged; this
      // adapter does not interpret or compare them.
      var accessFrom: Double? = null
      var accessTo: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> accessProblem = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> accessFrom = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> accessTo = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemBasicQuery.Availability(
        accessProblem = accessProblem,
        accessFrom = accessFrom,
        accessTo = accessTo
      )
    }

    /**
     * All three keys are written even when their values are null, so a null field comes out as an
     * explicit JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemBasicQuery.Availability) {
      writer.name("accessProblem")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.accessProblem)

      writer.name("accessFrom")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.accessFrom)

      writer.name("accessTo")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.accessTo)
    }
  }

  // SubItems

  object SubItems : Adapter<DetailItemBasicQuery.SubItems> {
    /**
     * Wraps the list of sub-items; nodes is required, but it may be an empty array.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "nodes",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemBasicQuery.SubItems {
      var nodes: List<DetailItemBasicQuery.Node>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each element is buffered with obj(true) because Node.fromJson rewinds to read its
          // IShow fragment. An empty nodes array gives an empty list.
          0 -> nodes = Node.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemBasicQuery.SubItems(
        nodes = nodes!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemBasicQuery.SubItems) {
      writer.name("nodes")
      Node.obj(true).list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  // Node

  object Node : Adapter<DetailItemBasicQuery.Node> {
    /**
     * Only the base fields of a node; showMeta is read by the OnIShow pass instead.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
      "id",
    )

    /**
     * Follows the same two-phase pattern as Content with a single fragment. A node with __typename
     * VodEntry is read twice and gets an OnIShow, while one with Channel is read once and keeps
     * onIShow null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemBasicQuery.Node {
      var __typename: String? = null
      var id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Checked first because the type match below needs the name.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      var onIShow: DetailItemBasicQuery.OnIShow? = null
      if (possibleTypes("ChannelEvent", "ContentShow", "PvrBundle", "PvrRecording","VodEntry").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        // Rewinds to the start of this buffered node object, which SubItems wrapped with
        // obj(true).
        reader.rewind()
        onIShow = OnIShow.fromJson(reader, customScalarAdapters)
      }
      return DetailItemBasicQuery.Node(
        __typename = __typename,
        id = id!!,
        onIShow = onIShow,
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemBasicQuery.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      // Fragment fields are written inline after id, so a node with a null onIShow writes only
      // __typename and id.
      if (value.onIShow != null) {
        OnIShow.toJson(writer, customScalarAdapters, value.onIShow)
      }
    }
  }

  // OnIShow

  object OnIShow : Adapter<DetailItemBasicQuery.OnIShow> {
    /**
     * Selects only showMeta; the node's base fields are passed over in this pass.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "showMeta",
    )

    /**
     * Called only after Node has rewound the reader, so it scans the whole node object for
     * showMeta. If showMeta is absent, !! throws even though the type matched.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemBasicQuery.OnIShow {
      var showMeta: DetailItemBasicQuery.ShowMeta? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unbuffered wrapper, because ShowMeta has no fragments and never rewinds.
          0 -> showMeta = ShowMeta.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemBasicQuery.OnIShow(
        showMeta = showMeta!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemBasicQuery.OnIShow) {
      writer.name("showMeta")
      ShowMeta.obj().toJson(writer, customScalarAdapters, value.showMeta)
    }
  }

  // ShowMeta

  object ShowMeta : Adapter<DetailItemBasicQuery.ShowMeta> {
    /**
     * shortTitle is optional, so an empty showMeta object is accepted and yields a null
     * shortTitle.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "shortTitle",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemBasicQuery.ShowMeta {
      var shortTitle: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> shortTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemBasicQuery.ShowMeta(
        shortTitle = shortTitle
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemBasicQuery.ShowMeta) {
      writer.name("shortTitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.shortTitle)
    }
  }

  // Action

  object Action : Adapter<DetailItemBasicQuery.Action> {
    /**
     * Action entries are elements of Content's actions array, read one at a time by the list()
     * adapter.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "title",
      "type",
      "arguments",
    )

    /**
     * title, type and arguments are all required; an action with an empty arguments array is
     * accepted and gets an empty list.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemBasicQuery.Action {
      var title: String? = null
      var type: String? = null
      var arguments: List<DetailItemBasicQuery.Argument>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> arguments = Argument.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemBasicQuery.Action(
        title = title!!,
        type = type!!,
        arguments = arguments!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemBasicQuery.Action) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)

      writer.name("arguments")
      Argument.obj().list().toJson(writer, customScalarAdapters, value.arguments)
    }
  }

  // Argument

  object Argument : Adapter<DetailItemBasicQuery.Argument> {
    /**
     * Each argument is a pair of strings, both required.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "name",
      "value",
    )

    /**
     * A missing name or value throws NullPointerException at its !!; no other check is made on the
     * pair.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemBasicQuery.Argument {
      var name: String? = null
      var value: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> value = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemBasicQuery.Argument(
        name = name!!,
        value = value!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemBasicQuery.Argument) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("value")
      StringAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }

  // OnIPlayable

  object OnIPlayable : Adapter<DetailItemBasicQuery.OnIPlayable> {
    /**
     * Selects only stream; Content's base fields are passed over in this pass.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "stream",
    )

    /**
     * Reached only for the five IPlayable type names. stream is required, so a matching item
     * without stream throws NullPointerException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemBasicQuery.OnIPlayable {
      var stream: DetailItemBasicQuery.Stream? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffered with obj(true) because Stream rewinds to read its StorageStream fragment.
          0 -> stream = Stream.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemBasicQuery.OnIPlayable(
        stream = stream!!,
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemBasicQuery.OnIPlayable) {
      writer.name("stream")
      Stream.obj(true).toJson(writer, customScalarAdapters, value.stream)
    }
  }

  // Stream

  object Stream : Adapter<DetailItemBasicQuery.Stream> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    /**
     * The same two-phase pattern again: __typename is read, and only StorageStream triggers a
     * second pass. Any other stream type yields a Stream that carries just its type name and a
     * null onStorageStream.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemBasicQuery.Stream {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      var onStorageStream: DetailItemBasicQuery.OnStorageStream? = null
      if (possibleTypes("StorageStream").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        // Rewinds to the start of the buffered stream object, which OnIPlayable wrapped with
        // obj(true).
        reader.rewind()
        onStorageStream = OnStorageStream.fromJson(reader, customScalarAdapters)
      }
      return DetailItemBasicQuery.Stream(
        __typename = __typename,
        onStorageStream = onStorageStream
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemBasicQuery.Stream) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // For a non-StorageStream value, only __typename is written.
      if (value.onStorageStream != null) {
        OnStorageStream.toJson(writer, customScalarAdapters, value.onStorageStream)
      }
    }
  }

  // OnStorageStream

  object OnStorageStream : Adapter<DetailItemBasicQuery.OnStorageStream> {
    val RESPONSE_NAMES: List<String> = listOf(
      "position",
      "timeFrom",
      "timeTo",
      "duration",
    )

    /**
     * All four values are nullable doubles and none is required, so an empty fragment yields four
     * nulls. The adapter does not relate position, timeFrom, timeTo and duration to each other.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemBasicQuery.OnStorageStream {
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
      return DetailItemBasicQuery.OnStorageStream(
        position = position,
        timeFrom = timeFrom,
        timeTo = timeTo,
        duration = duration
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemBasicQuery.OnStorageStream) {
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

  // OnChannelEvent

  object OnChannelEvent : Adapter<DetailItemBasicQuery.OnChannelEvent> {
    /**
     * Fields read only for ChannelEvent items, in a pass after Content's base pass.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "recordingMeta",
      "channel",
      "start",
      "end",
    )

    /**
     * channel, start and end are required, while recordingMeta may be null. start and end use the
     * non-null DoubleAdapter, unlike the nullable times in OnStorageStream.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemBasicQuery.OnChannelEvent {
      var recordingMeta: DetailItemBasicQuery.RecordingMeta? = null
      var channel: DetailItemBasicQuery.Channel? = null
      var start: Double? = null
      var end: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(false) is the unbuffered wrapper, the same one that obj() gives elsewhere;
          // RecordingMeta never rewinds.
          0 -> recordingMeta = RecordingMeta.obj(false).nullable().fromJson(reader, customScalarAdapters)
          1 -> channel = Channel.obj().fromJson(reader, customScalarAdapters)
          2 -> start = DoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> end = DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemBasicQuery.OnChannelEvent(
        recordingMeta = recordingMeta,
        channel = channel!!,
        start = start!!,
        end = end!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemBasicQuery.OnChannelEvent) {
      writer.name("recordingMeta")
      // The read side spells obj(false) and this side obj(); both produce the unbuffered wrapper.
      RecordingMeta.obj().nullable().toJson(writer, customScalarAdapters, value.recordingMeta)

      writer.name("channel")
      Channel.obj().toJson(writer, customScalarAdapters, value.channel)

      writer.name("start")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.start)

      writer.name("end")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.end)
    }
  }

  // RecordingMeta

  object RecordingMeta : Adapter<DetailItemBasicQuery.RecordingMeta> {
    /**
     * This recordingMeta selection holds only two fields; OnIRecording reads the same key with the
     * larger RecordingMeta1 selection.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "creationTime",
      "obsolete_rawID",
    )

    /**
     * Both fields are required: creationTime as a Double and obsolete_rawID as an Int through
     * IntAdapter.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemBasicQuery.RecordingMeta {
      var creationTime: Double? = null
      var obsolete_rawID: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> creationTime = DoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> obsolete_rawID = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemBasicQuery.RecordingMeta(
        creationTime = creationTime!!,
        obsolete_rawID = obsolete_rawID!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemBasicQuery.RecordingMeta) {
      writer.name("creationTime")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.creationTime)

      writer.name("obsolete_rawID")
      IntAdapter.toJson(writer, customScalarAdapters, value.obsolete_rawID)
    }
  }

  // Channel

  object Channel : Adapter<DetailItemBasicQuery.Channel> {
    /**
     * Channel as seen from OnChannelEvent, with a poster; Channel1 under RecordingMeta1 has no
     * poster.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "title",
      "poster",
    )

    /**
     * id and title are required, while poster is nullable. poster uses Poster1, a type separate
     * from Content's Poster even though both hold a single url.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemBasicQuery.Channel {
      var id: String? = null
      var title: String? = null
      var poster: DetailItemBasicQuery.Poster1? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> poster = Poster1.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemBasicQuery.Channel(
        id = id!!,
        title = title!!,
        poster = poster
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemBasicQuery.Channel) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("poster")
      Poster1.obj().nullable().toJson(writer, customScalarAdapters, value.poster)
    }
  }

  // Poster1

  object Poster1 : Adapter<DetailItemBasicQuery.Poster1> {
    /**
     * Same single required url as Poster, kept as its own type for the channel's poster.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "url",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemBasicQuery.Poster1 {
      var url: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemBasicQuery.Poster1(
        url = url!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemBasicQuery.Poster1) {
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }

  // OnIRecording

  object OnIRecording : Adapter<DetailItemBasicQuery.OnIRecording> {
    /**
     * Fields read for ChannelEvent and PvrRecording items, in a pass after Content's base pass.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "recordingMeta",
    )

    /**
     * The fragment object is always built once the type matched; only recordingMeta inside it may
     * be null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemBasicQuery.OnIRecording {
      var recordingMeta: DetailItemBasicQuery.RecordingMeta1? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> recordingMeta = RecordingMeta1.obj(false).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemBasicQuery.OnIRecording(
        recordingMeta = recordingMeta
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemBasicQuery.OnIRecording) {
      writer.name("recordingMeta")
      RecordingMeta1.obj().nullable().toJson(writer, customScalarAdapters, value.recordingMeta)
    }
  }

  // RecordingMeta1

  object RecordingMeta1 : Adapter<DetailItemBasicQuery.RecordingMeta1> {
    /**
     * A fuller recordingMeta selection than RecordingMeta, adding channel, start, end and
     * obsolete_event.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "creationTime",
      "channel",
      "start",
      "end",
      "obsolete_event",
      "obsolete_rawID",
    )

    /**
     * Five of the six fields are required; only obsolete_event may be null. The nested channel is
     * Channel1, which has no poster.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemBasicQuery.RecordingMeta1 {
      var creationTime: Double? = null
      var channel: DetailItemBasicQuery.Channel1? = null
      var start: Double? = null
      var end: Double? = null
      var obsolete_event: DetailItemBasicQuery.Obsolete_event? = null
      var obsolete_rawID: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> creationTime = DoubleAdapter.fromJson(reader, customScalarAdapters)
          // channel has no nullable() wrapper, unlike obsolete_event, and is asserted with !!
          // below.
          1 -> channel = Channel1.obj(false).fromJson(reader, customScalarAdapters)
          2 -> start = DoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> end = DoubleAdapter.fromJson(reader, customScalarAdapters)
          4 -> obsolete_event = Obsolete_event.obj(false).nullable().fromJson(reader, customScalarAdapters)
          5 -> obsolete_rawID = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemBasicQuery.RecordingMeta1(
        creationTime = creationTime!!,
        channel = channel!!,
        start = start!!,
        end = end!!,
        obsolete_event = obsolete_event,
        obsolete_rawID = obsolete_rawID!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemBasicQuery.RecordingMeta1) {
      writer.name("creationTime")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.creationTime)

      writer.name("channel")
      Channel1.obj(false).toJson(writer, customScalarAdapters, value.channel)

      writer.name("start")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.start)

      writer.name("end")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.end)

      writer.name("obsolete_event")
      Obsolete_event.obj(false).nullable().toJson(writer, customScalarAdapters, value.obsolete_event)

      writer.name("obsolete_rawID")
      IntAdapter.toJson(writer, customScalarAdapters, value.obsolete_rawID)
    }
  }

  // Channel1

  object Channel1 : Adapter<DetailItemBasicQuery.Channel1> {
    /**
     * Channel selection without a poster, used only inside RecordingMeta1.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "title",
    )

    /**
     * Both id and title are required; either one missing throws NullPointerException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemBasicQuery.Channel1 {
      var id: String? = null
      var title: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemBasicQuery.Channel1(
        id = id!!,
        title = title!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemBasicQuery.Channel1) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  // Obsolete_event

  object Obsolete_event : Adapter<DetailItemBasicQuery.Obsolete_event> {
    /**
     * Holds only a required id; the enclosing obsolete_event value itself may be null.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemBasicQuery.Obsolete_event {
      var id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemBasicQuery.Obsolete_event(
        id = id!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemBasicQuery.Obsolete_event) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  // OnIShow1

  object OnIShow1 : Adapter<DetailItemBasicQuery.OnIShow1> {
    /**
     * Selects only showMeta, using the ShowMeta1 selection.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "showMeta",
    )

    /**
     * Reached for the five IShow type names. showMeta is required, and it is read with ShowMeta1,
     * which carries more fields than Node's ShowMeta.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemBasicQuery.OnIShow1 {
      var showMeta: DetailItemBasicQuery.ShowMeta1? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> showMeta = ShowMeta1.obj(false).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemBasicQuery.OnIShow1(
        showMeta = showMeta!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemBasicQuery.OnIShow1) {
      writer.name("showMeta")
      ShowMeta1.obj(false).toJson(writer, customScalarAdapters, value.showMeta)
    }
  }

  // ShowMeta1

  object ShowMeta1: Adapter<DetailItemBasicQuery.ShowMeta1> {
    /**
     * Only genres is required among these names; the rest are read through nullable adapters.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "year",
      "ratingStars",
      "duration",
      "shortTitle",
      "genres",
    )

    /**
     * year is read as a nullable string and ratingStars and duration as nullable doubles, so each
     * may be null on its own. genres is the only value asserted with !!.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemBasicQuery.ShowMeta1 {
      var year: String? = null
      var ratingStars: Double? = null
      var duration: Double? = null
      var shortTitle: String? = null
      var genres: DetailItemBasicQuery.Genres? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> year = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> ratingStars = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> duration = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> shortTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // genres has no nullable() wrapper, so the genres object must be present for the !!
          // below to pass.
          4 -> genres = Genres.obj(false).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemBasicQuery.ShowMeta1(
        year = year,
        ratingStars = ratingStars,
        duration = duration,
        shortTitle = shortTitle,
        genres = genres!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemBasicQuery.ShowMeta1) {
      writer.name("year")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.year)

      writer.name("ratingStars")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.ratingStars)

      writer.name("duration")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.duration)

      writer.name("shortTitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.shortTitle)

      writer.name("genres")
      Genres.obj(false).toJson(writer, customScalarAdapters, value.genres)
    }
  }

  // Genres

  object Genres : Adapter<DetailItemBasicQuery.Genres> {
    /**
     * Wraps the genre list; nodes is required but may be an empty array.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "nodes",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemBasicQuery.Genres {
      var nodes: List<DetailItemBasicQuery.Node1>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Node1 elements use the unbuffered wrapper since Node1 has no fragments. An empty array
          // gives an empty list of genres.
          0 -> nodes = Node1.obj(false).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemBasicQuery.Genres(
        nodes = nodes!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemBasicQuery.Genres) {
      writer.name("nodes")
      Node1.obj(false).list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  // Node1

  object Node1: Adapter<DetailItemBasicQuery.Node1> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "title",
    )

    /**
     * Each genre needs both id and title; either one missing throws NullPointerException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemBasicQuery.Node1 {
      var id: String? = null
      var title: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemBasicQuery.Node1(
        id = id!!,
        title = title!!
      )
    }

    /**
     * Writes the same two keys that fromJson reads, so a Node1 written here can be read back
     * unchanged.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemBasicQuery.Node1) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }
}
