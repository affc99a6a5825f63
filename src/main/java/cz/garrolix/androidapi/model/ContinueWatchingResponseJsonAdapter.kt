/*
 * Converts ContinueWatchingResponse to and from a JSON object whose single key, list, maps to the
 * events property as a list of Program. While reading, a bit mask records whether list was
 * present. If it was, the public constructor is called. Otherwise the synthetic default-argument
 * constructor is looked up once by reflection, cached, and passed the mask so it supplies the
 * empty default. An explicit null for list throws an error that names both the property and the
 * JSON key.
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

@Suppress("RedundantVisibilityModifier", "CanBeParameter", "GrazieInspection", "SpellCheckingInspection")
public class ContinueWatchingResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContinueWatchingResponse>() {
  /**
   * The JSON key is list rather than the property name events, and writing uses the same key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("list")

  private val listOfProgramAdapter: JsonAdapter<List<Program>> =
      moshi.adapter<List<Program>>(Types.newParameterizedType(List::class.java,
      Program::class.java), emptySet(), "events")

  /**
   * Filled on the first read without list and reused later; volatile so other threads see the
   * cached constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ContinueWatchingResponse>? = null

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ContinueWatchingResponse").append(')') }

  public override fun fromJson(reader: JsonReader): ContinueWatchingResponse {
    var events: List<Program>? = null
    // Bit 0 tracks events; after list is read the mask becomes 0xfffffffe, which selects the
    // direct constructor call.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          events = listOfProgramAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events",
              "list", reader)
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
      return ContinueWatchingResponse(
          events = events as List<Program>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ContinueWatchingResponse> = this.constructorRef
          ?: ContinueWatchingResponse::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          events,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ContinueWatchingResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfProgramAdapter.toJson(writer, value_.events)
    writer.endObject()
  }
}
