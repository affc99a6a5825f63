/*
 * Reads and writes VodEventStream as a JSON object with the required keys event and stream,
 * passing each to the VodEvent and VodStream adapters. vodEntry has no key here: fromJson leaves
 * it at its default null and toJson never writes it, so it is lost in a JSON round trip.
 */
package cz.garrolix.android.entities.vod

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VodEventStreamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VodEventStream>() {
  /**
   * selectName returns 0 for event and 1 for stream, matching the branches below; any other key
   * gives -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("event", "stream")

  private val vodEventAdapter: JsonAdapter<VodEvent> = moshi.adapter(VodEvent::class.java, emptySet(),
      "event")

  private val vodStreamAdapter: JsonAdapter<VodStream> = moshi.adapter(VodStream::class.java, emptySet(),
      "stream")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("VodEventStream").append(')') }

  override fun fromJson(reader: JsonReader): VodEventStream {
    var event: VodEvent? = null
    var stream: VodStream? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> event = vodEventAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event", reader)
        // A null for event or stream throws unexpectedNull; a missing key is only detected after
        // endObject.
        1 -> stream = vodStreamAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stream", "stream", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VodEventStream(
        event = event ?: throw Util.missingProperty("event", "event", reader),
        stream = stream ?: throw Util.missingProperty("stream", "stream", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VodEventStream?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event")
    vodEventAdapter.toJson(writer, value_.event)
    writer.name("stream")
    vodStreamAdapter.toJson(writer, value_.stream)
    writer.endObject()
  }
}
