/*
 * Converts a Playlist to and from a JSON object whose only key is "channels", delegating the list
 * to the Moshi adapter for List<Channel>. fromJson records which constructor parameters it has
 * read in a bitmask. When channels was read, it calls the Playlist constructor directly. Otherwise
 * it calls, through reflection, the Playlist constructor that takes a list, an int mask and a
 * marker, and caches that constructor. toJson always writes the channels key.
 */
package cz.garrolix.android.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.playbase.Channel
import java.lang.reflect.Constructor

class PlaylistJsonAdapter(moshi: Moshi) : JsonAdapter<Playlist>() {
  private val options: JsonReader.Options = JsonReader.Options.of("channels")

  private val listOfChannelAdapter: JsonAdapter<List<Channel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Channel::class.java), setOf(),
      "channels")

  /**
   * Volatile so that a constructor cached by one thread is seen by others; if two threads race,
   * both look it up and either result works.
   */
  @Volatile
  private var constructorRef: Constructor<Playlist>? = null

  override fun fromJson(reader: JsonReader): Playlist {
    var channels: List<Channel>? = null
    // Every bit starts set; bit 0 stands for channels. Reading it turns -1 into -2 (0xfffffffe).
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null for channels throws here rather than falling back to the mask
            // path.
            channels = listOfChannelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channels",
                    "channels", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well as the name, or the reader would be left positioned
          // on that value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals -2 only when channels was read. If the key was absent, the mask stays -1 and
    // channels is still null; both go to the mask constructor.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Playlist(
          channels!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Playlist> = this.constructorRef ?:
          Playlist::class.java.getDeclaredConstructor(List::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          channels,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Playlist?) {
    if (value_ == null) {
      // Null playlists are only handled when this adapter is wrapped with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("channels")
    listOfChannelAdapter.toJson(writer, value_.channels)
    writer.endObject()
  }

  override fun toString(): String =
      buildString(30) {
    append("GeneratedJsonAdapter(Playlist)")
  }
}
