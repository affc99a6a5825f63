/*
 * Reads and writes EpgEventWithSeries, where event is a required Program and series is an optional
 * SeriesInfo that defaults to null. The reading loop records in a mask whether series appeared,
 * then chooses the plain constructor or the cached defaults constructor. event is checked for
 * presence on both paths.
 */
package cz.garrolix.android.entities.eventdetail.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.playbase.Program
import java.lang.reflect.Constructor

class EpgEventWithSeriesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EpgEventWithSeries>() {
  private val options: JsonReader.Options = JsonReader.Options.of("event", "series")

  private val programAdapter: JsonAdapter<Program> = moshi.adapter(Program::class.java, emptySet(),
      "event")

  private val nullableSeriesInfoAdapter: JsonAdapter<SeriesInfo?> = moshi.adapter(SeriesInfo::class.java, emptySet(),
      "series")

  @Volatile
  private var constructorRef: Constructor<EpgEventWithSeries>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("EpgEventWithSeries").append(')') }

  override fun fromJson(reader: JsonReader): EpgEventWithSeries {
    var event: Program? = null
    var series: SeriesInfo? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null event fails at once; an absent one fails only after endObject.
        0 -> event = programAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event", reader)
        1 -> {
          // This clears bit 1 for series; bit 0 would be event's, but event has no default and is
          // never tracked.
          series = nullableSeriesInfoAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd is -1 with only bit 1 cleared, so the direct path is taken exactly when series
    // appeared; an object with only "event" leaves the mask at -1 and goes reflective, which
    // supplies the default null.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return EpgEventWithSeries(
          event = event ?: throw Util.missingProperty("event", "event", reader),
          series = series
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<EpgEventWithSeries> = this.constructorRef ?:
          EpgEventWithSeries::class.java.getDeclaredConstructor(Program::class.java, SeriesInfo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The lookup runs once per adapter, and later reads reuse the cached constructor.
          this.constructorRef = it }
      // Bit 0 is still set in the mask, but event has no default, so that bit does not affect it
      // and the passed Program is used.
      return localConstructor.newInstance(
          event ?: throw Util.missingProperty("event", "event", reader),
          series,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EpgEventWithSeries?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event")
    programAdapter.toJson(writer, value_.event)
    writer.name("series")
    nullableSeriesInfoAdapter.toJson(writer, value_.series)
    writer.endObject()
  }
}
