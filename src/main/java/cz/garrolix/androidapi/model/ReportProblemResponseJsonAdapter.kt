/*
 * Reads and writes ReportProblemResponse. Its "continue" key maps to continueLogging through an
 * AsBoolean-qualified Boolean adapter and may be absent. fromJson records in a bitmask whether the
 * key was seen. If it was, the constructor is called directly; if not, a defaults constructor
 * found by reflection supplies the declared default. That constructor is looked up once and cached
 * in constructorRef.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import cz.garrolix.android.entities.adapter.moshi.AsBoolean

import java.lang.reflect.Constructor

class ReportProblemResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReportProblemResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("continue")

  private val booleanAtAsBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, setOf(AsBoolean()), "continueLogging")

  override fun toString(): String = "GeneratedJsonAdapter(ReportProblemResponse)"

  override fun fromJson(reader: JsonReader): ReportProblemResponse {
    var _reader: JsonReader = reader
    // A set bit 0 means continueLogging still needs its default; the starting value -1 has every
    // bit set.
    var mask0 = -1
    var continueLogging: Boolean? = false
    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        0 -> {
          continueLogging = booleanAtAsBooleanAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("continueLogging", "continue", _reader)
          // Clearing bit 0 marks the key as supplied, turning -1 into 0xfffffffe.
          mask0 = mask0 and 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    // The mask equals 0xfffffffe only after "continue" was read, so continueLogging is non-null in
    // this branch.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ReportProblemResponse(
          continueLogging = continueLogging!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (presumably because some arguments have defaults)
      val localConstructor: Constructor<ReportProblemResponse> = this.constructorRef ?:
          ReportProblemResponse::class.java.getDeclaredConstructor(Boolean::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask is passed with bit 0 still set, and the marker slot is given null.
      localConstructor.newInstance(
          continueLogging,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReportProblemResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("continue")
    booleanAtAsBooleanAdapter.toJson(writer, value_.continueLogging)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<ReportProblemResponse>? = null
}
