/*
 * Converts ChannelEpgResponse to and from a JSON object whose only field, events, is a list of
 * Program handled by a Moshi list adapter. While reading, a bit mask records whether events was
 * present. If it was, the constructor is called directly. Otherwise the Kotlin default-argument
 * constructor is looked up reflectively, cached, and left to supply the empty default list. An
 * explicit null for events throws, but an absent events does not.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import cz.garrolix.android.entities.playbase.Program

import java.lang.reflect.Constructor

public class ChannelEpgResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChannelEpgResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("events")

  private val mutableListOfProgramAdapter: JsonAdapter<MutableList<Program>> =
      moshi.adapter<MutableList<Program>>(Types.newParameterizedType(MutableList::class.java,
      Program::class.java), emptySet(), "events")

  /**
   * Set on the first read that lacks events and reused afterwards; volatile so other threads see
   * it, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ChannelEpgResponse>? = null

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ChannelEpgResponse").append(')') }

  public override fun fromJson(reader: JsonReader): ChannelEpgResponse {
    var events: MutableList<Program>? = null
    // Bit 0 stands for events; starting from -1 (all set), reading events leaves 0xfffffffe, the
    // value checked after endObject.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          events = mutableListOfProgramAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events",
              "events", reader)
          // Clear the bit of the "events" parameter: its value was read
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ChannelEpgResponse(
          events = events as MutableList<Program>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ChannelEpgResponse> = this.constructorRef
          ?: ChannelEpgResponse::class.java.getDeclaredConstructor(MutableList::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // events is null here and bit 0 of mask0 is still set, which tells the synthetic constructor
      // to use its own default.
      return localConstructor.newInstance(
          events,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ChannelEpgResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("events")
    mutableListOfProgramAdapter.toJson(writer, value_.events)
    writer.endObject()
  }
}
