/*
 * Moshi adapter that reads and writes a Flow as a JSON object with the keys flow, data and time.
 * Reading collects each known key into a local, skips unknown keys, and then builds the Flow.
 * deviceTime is never read or written, so a parsed Flow has 0 there.
 */
package cz.garrolix.android.collector.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FlowJsonAdapter(moshi: Moshi) : JsonAdapter<Flow>() {
  /**
   * Key order fixes the indices 0, 1 and 2 that selectName returns for the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("flow", "data", "time")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "flow")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "data")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "time")

  override fun toString(): String = "GeneratedJsonAdapter(Flow)"

  override fun fromJson(reader: JsonReader): Flow? {
    var flow: String? = null
    var data: Any? = null
    var time: Long? = null
    var time_set = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null flow value fails here. A missing flow key fails later, when the result is built.
        0 -> flow = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("flow", "flow", reader)
        1 -> data = nullableAnyAdapter.fromJson(reader)
        2 -> {
          time = nullableLongAdapter.fromJson(reader)
          // time_set records that the key was present, so time is copied only when the JSON
          // contained it, even if its value was null.
          time_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    val result = Flow(
        flow = flow ?: throw Util.missingProperty("flow", "flow", reader),
        data = data
      )
    if (time_set) {
      result.time = time
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: Flow?) {
    if (value_ == null) {
      // Null Flow values are rejected here. Callers wanting null output wrap the adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("flow")
    stringAdapter.toJson(writer, value_.flow)
    writer.name("data")
    nullableAnyAdapter.toJson(writer, value_.data)
    writer.name("time")
    nullableLongAdapter.toJson(writer, value_.time)
    writer.endObject()
  }
}
