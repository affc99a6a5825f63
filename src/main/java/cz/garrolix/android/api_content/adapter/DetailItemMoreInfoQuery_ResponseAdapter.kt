/*
 * Converts the JSON response of DetailItemMoreInfoQuery into its Kotlin model classes and back
 * again, with one adapter object per level of the response tree. Data reads the root "content"
 * object. Content reads "__typename" and, when that name is one of five listed types, rewinds and
 * lets OnIShow read "showMeta" from the same object. ShowMeta then hands each of its six credit
 * groups to a matching adapter, which reads a "nodes" list of objects that each hold one "title"
 * string. Reading fails fast when a field the models require is absent, and writing emits the same
 * field names in a fixed order.
 */
package cz.garrolix.android.api_content.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

import cz.garrolix.android.api_content.DetailItemMoreInfoQuery

// @formatter:off
object DetailItemMoreInfoQuery_ResponseAdapter {
  /**
   * Reads and writes the root of the response, whose only field is the "content" object.
   */
  object Data : Adapter<DetailItemMoreInfoQuery.Data> {
    /**
     * The position of each name in this list is the index that selectName returns, so the numbered
     * branches of the when in fromJson must follow this order.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "content"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemMoreInfoQuery.Data {
      var _content: DetailItemMoreInfoQuery.Content? = null
      while (true) {
        // Each pass reads one field name. An index of a listed name dispatches to its reader, and
        // any other result ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          // The object is read with buffering on because Content.fromJson calls reader.rewind(),
          // and rewinding needs the object's fields held in memory.
          0 -> _content = Content.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If "content" never appeared, the !! throws a NullPointerException instead of building a
      // Data with a missing field.
      return DetailItemMoreInfoQuery.Data(
        content = _content!!
      )
    }

    /**
     * Only the name and value are written here. The surrounding braces come from whatever adapter
     * wraps this one, in the same way that obj() wraps Content below.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemMoreInfoQuery.Data) {
      writer.name("content")
      Content.obj(true).toJson(writer, customScalarAdapters, value.content)
    }
  }

  /**
   * Reads the polymorphic "content" object, whose extra fields depend on its "__typename".
   */
  object Content : Adapter<DetailItemMoreInfoQuery.Content> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemMoreInfoQuery.Content {
      var __typename: String? = null
      // Stays null unless the type check below passes, and that null is how callers tell that the
      // content carries no show metadata.
      var onIShow: DetailItemMoreInfoQuery.OnIShow? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Only "__typename" is read in this first pass. Fields that belong to the OnIShow
          // fragment are read in a second pass after the rewind.
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing "__typename" throws IllegalStateException with this message, because the type
      // decision below cannot be made without it.
      check(__typename != null) {
        "__typename was not found"
      }
      // The check passes only when __typename equals one of the five listed names. For example,
      // "VodEntry" leads to OnIShow being read, while a type outside the list leaves onIShow null.
      if (possibleTypes("ChannelEvent", "ContentShow", "PvrBundle", "PvrRecording", "VodEntry").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        // Moves the reader back to the start of this object so that OnIShow scans the same fields
        // from the beginning. Without it, fields that came before or alongside "__typename" could
        // no longer be reached.
        reader.rewind()
        onIShow = OnIShow.fromJson(reader, customScalarAdapters)
      }
      return DetailItemMoreInfoQuery.Content(
        __typename = __typename,
        onIShow = onIShow
      )
    }

    /**
     * Writes the fragment's fields flat into the same JSON object as "__typename", not nested
     * under a separate key, which mirrors how fromJson read them from a single object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemMoreInfoQuery.Content) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // When onIShow is null, no "showMeta" key is written at all.
      value.onIShow?.let { OnIShow.toJson(writer, customScalarAdapters, it) }
    }
  }

  /**
   * Reads the fields that are present only for the five types accepted in Content. It reads from
   * the rewound Content object rather than from an object of its own.
   */
  object OnIShow : Adapter<DetailItemMoreInfoQuery.OnIShow> {
    val RESPONSE_NAMES: List<String> = listOf(
      "showMeta"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemMoreInfoQuery.OnIShow {
      var _showMeta: DetailItemMoreInfoQuery.ShowMeta? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() without buffering is used here because nothing beneath ShowMeta calls rewind.
          0 -> _showMeta = ShowMeta.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A matching type whose response lacks "showMeta" throws here, so the type check alone does
      // not guarantee that parsing succeeds.
      return DetailItemMoreInfoQuery.OnIShow(
        showMeta = _showMeta!!
      )
    }

    /**
     * Writes into the object already opened for Content, right after its "__typename".
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemMoreInfoQuery.OnIShow) {
      writer.name("showMeta")
      ShowMeta.obj().toJson(writer, customScalarAdapters, value.showMeta)
    }
  }

  /**
   * Groups the six credit lists of a show. Each list has its own adapter and model type, even
   * though all six have the same shape.
   */
  object ShowMeta : Adapter<DetailItemMoreInfoQuery.ShowMeta> {
    val RESPONSE_NAMES: List<String> = listOf(
      "origins",
      "actors",
      "directors",
      "screenwriters",
      "cameramen",
      "music"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemMoreInfoQuery.ShowMeta {
      var _origins: DetailItemMoreInfoQuery.Origins? = null
      var _actors: DetailItemMoreInfoQuery.Actors? = null
      var _directors: DetailItemMoreInfoQuery.Directors? = null
      var _screenwriters: DetailItemMoreInfoQuery.Screenwriters? = null
      var _cameramen: DetailItemMoreInfoQuery.Cameramen? = null
      var _music: DetailItemMoreInfoQuery.Music? = null
      while (true) {
        // Dispatch goes by name index, so the six fields may arrive in any order in the JSON. A
        // field that appears twice keeps its last value.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _origins = Origins.obj().fromJson(reader, customScalarAdapters)
          1 -> _actors = Actors.obj().fromJson(reader, customScalarAdapters)
          2 -> _directors = Directors.obj().fromJson(reader, customScalarAdapters)
          3 -> _screenwriters = Screenwriters.obj().fromJson(reader, customScalarAdapters)
          4 -> _cameramen = Cameramen.obj().fromJson(reader, customScalarAdapters)
          5 -> _music = Music.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All six groups are required, and the first one missing throws a NullPointerException at
      // its !!, so the object is never built half-filled.
      return DetailItemMoreInfoQuery.ShowMeta(
        origins = _origins!!,
        actors = _actors!!,
        directors = _directors!!,
        screenwriters = _screenwriters!!,
        cameramen = _cameramen!!,
        music = _music!!
      )
    }

    /**
     * Fields are always written in the order of RESPONSE_NAMES, whatever order they were read in.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemMoreInfoQuery.ShowMeta) {
      writer.name("origins")
      Origins.obj().toJson(writer, customScalarAdapters, value.origins)
      writer.name("actors")
      Actors.obj().toJson(writer, customScalarAdapters, value.actors)
      writer.name("directors")
      Directors.obj().toJson(writer, customScalarAdapters, value.directors)
      writer.name("screenwriters")
      Screenwriters.obj().toJson(writer, customScalarAdapters, value.screenwriters)
      writer.name("cameramen")
      Cameramen.obj().toJson(writer, customScalarAdapters, value.cameramen)
      writer.name("music")
      Music.obj().toJson(writer, customScalarAdapters, value.music)
    }
  }

  /**
   * Wraps the "nodes" array of origins, one Node per element.
   */
  object Origins : Adapter<DetailItemMoreInfoQuery.Origins> {
    val RESPONSE_NAMES: List<String> = listOf(
      "nodes"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemMoreInfoQuery.Origins {
      var _nodes: List<DetailItemMoreInfoQuery.Node>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array and applies the element adapter to each item. An empty array
          // gives an empty list, which is still non-null and passes the check below.
          0 -> _nodes = Node.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Fails only when the "nodes" key is absent, not when the array is empty.
      return DetailItemMoreInfoQuery.Origins(
        nodes = _nodes!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemMoreInfoQuery.Origins) {
      writer.name("nodes")
      Node.obj().list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * One origin entry, which carries only a required "title" string.
   */
  object Node : Adapter<DetailItemMoreInfoQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf(
      "title"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemMoreInfoQuery.Node {
      var _title: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A node without "title" throws, and that failure aborts the whole Origins list it belongs
      // to.
      return DetailItemMoreInfoQuery.Node(
        title = _title!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemMoreInfoQuery.Node) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * Same shape as Origins, but the elements are typed as Node1 so that the actor entries keep a
   * model class of their own.
   */
  object Actors : Adapter<DetailItemMoreInfoQuery.Actors> {
    val RESPONSE_NAMES: List<String> = listOf(
      "nodes"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemMoreInfoQuery.Actors {
      var _nodes: List<DetailItemMoreInfoQuery.Node1>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _nodes = Node1.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemMoreInfoQuery.Actors(
        nodes = _nodes!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemMoreInfoQuery.Actors) {
      writer.name("nodes")
      Node1.obj().list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * One actor entry, which carries only a required "title" string.
   */
  object Node1 : Adapter<DetailItemMoreInfoQuery.Node1> {
    val RESPONSE_NAMES: List<String> = listOf(
      "title"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemMoreInfoQuery.Node1 {
      var _title: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemMoreInfoQuery.Node1(
        title = _title!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemMoreInfoQuery.Node1) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * Reads the "nodes" array of directors into Node2 elements.
   */
  object Directors : Adapter<DetailItemMoreInfoQuery.Directors> {
    val RESPONSE_NAMES: List<String> = listOf(
      "nodes"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemMoreInfoQuery.Directors {
      var _nodes: List<DetailItemMoreInfoQuery.Node2>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _nodes = Node2.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemMoreInfoQuery.Directors(
        nodes = _nodes!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemMoreInfoQuery.Directors) {
      writer.name("nodes")
      Node2.obj().list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * One director entry. Its title is required, as in every other node adapter.
   */
  object Node2 : Adapter<DetailItemMoreInfoQuery.Node2> {
    val RESPONSE_NAMES: List<String> = listOf(
      "title"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemMoreInfoQuery.Node2 {
      var _title: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemMoreInfoQuery.Node2(
        title = _title!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemMoreInfoQuery.Node2) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * Reads the "nodes" array of screenwriters into Node3 elements.
   */
  object Screenwriters : Adapter<DetailItemMoreInfoQuery.Screenwriters> {
    val RESPONSE_NAMES: List<String> = listOf(
      "nodes"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemMoreInfoQuery.Screenwriters {
      var _nodes: List<DetailItemMoreInfoQuery.Node3>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _nodes = Node3.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemMoreInfoQuery.Screenwriters(
        nodes = _nodes!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemMoreInfoQuery.Screenwriters) {
      writer.name("nodes")
      Node3.obj().list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * One screenwriter entry with a required "title".
   */
  object Node3 : Adapter<DetailItemMoreInfoQuery.Node3> {
    val RESPONSE_NAMES: List<String> = listOf(
      "title"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemMoreInfoQuery.Node3 {
      var _title: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemMoreInfoQuery.Node3(
        title = _title!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemMoreInfoQuery.Node3) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * Reads the "nodes" array of cameramen into Node4 elements.
   */
  object Cameramen : Adapter<DetailItemMoreInfoQuery.Cameramen> {
    val RESPONSE_NAMES: List<String> = listOf(
      "nodes"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemMoreInfoQuery.Cameramen {
      var _nodes: List<DetailItemMoreInfoQuery.Node4>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _nodes = Node4.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemMoreInfoQuery.Cameramen(
        nodes = _nodes!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemMoreInfoQuery.Cameramen) {
      writer.name("nodes")
      Node4.obj().list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * One cameraman entry with a required "title".
   */
  object Node4 : Adapter<DetailItemMoreInfoQuery.Node4> {
    val RESPONSE_NAMES: List<String> = listOf(
      "title"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemMoreInfoQuery.Node4 {
      var _title: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemMoreInfoQuery.Node4(
        title = _title!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemMoreInfoQuery.Node4) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * Reads the "nodes" array of music credits into Node5 elements. It is the last group that
   * ShowMeta reads and writes.
   */
  object Music : Adapter<DetailItemMoreInfoQuery.Music> {
    val RESPONSE_NAMES: List<String> = listOf(
      "nodes"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemMoreInfoQuery.Music {
      var _nodes: List<DetailItemMoreInfoQuery.Node5>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _nodes = Node5.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemMoreInfoQuery.Music(
        nodes = _nodes!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemMoreInfoQuery.Music) {
      writer.name("nodes")
      Node5.obj().list().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * One music entry with a required "title". Like the other node adapters, it writes just that one
   * field.
   */
  object Node5 : Adapter<DetailItemMoreInfoQuery.Node5> {
    val RESPONSE_NAMES: List<String> = listOf(
      "title"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetailItemMoreInfoQuery.Node5 {
      var _title: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing title throws here, and that failure travels up through Music and ShowMeta to
      // Data, so the whole response fails to parse.
      return DetailItemMoreInfoQuery.Node5(
        title = _title!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetailItemMoreInfoQuery.Node5) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }
}
