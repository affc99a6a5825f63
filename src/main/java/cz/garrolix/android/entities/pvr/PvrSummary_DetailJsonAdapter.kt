/*
 * Maps PvrSummary.Detail to and from a JSON object of three durations in seconds, keyed single,
 * series and tvshow. Parsing does not depend on key order and skips unknown keys. All three keys
 * are required, with non-null values.
 */
package cz.garrolix.android.entities.pvr

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.adapter.moshi.AsDuration
import java.util.concurrent.TimeUnit
import org.joda.time.Duration

class PvrSummary_DetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PvrSummary.Detail>() {
  /**
   * The JSON key is lowercase tvshow while the Kotlin property is tvShow, and both names appear in
   * the error messages below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("single", "series", "tvshow")

  private val durationAtAsDurationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, setOf(AsDuration(TimeUnit.SECONDS)),
      "single")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PvrSummary.Detail").append(')') }

  override fun fromJson(reader: JsonReader): PvrSummary.Detail {
    var single: Duration? = null
    var series: Duration? = null
    var tvShow: Duration? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each value goes through the same seconds adapter. A JSON null throws unexpectedNull, and
        // a repeated key keeps the last value.
        0 -> single = durationAtAsDurationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("single", "single", reader)
        1 -> series = durationAtAsDurationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("series", "series", reader)
        2 -> tvShow = durationAtAsDurationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tvShow", "tvshow", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in the order single, series, tvShow, so with several keys absent the error names
    // the first of them.
    return PvrSummary.Detail(
        single = single ?: throw Util.missingProperty("single", "single", reader),
        series = series ?: throw Util.missingProperty("series", "series", reader),
        tvShow = tvShow ?: throw Util.missingProperty("tvShow", "tvshow", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PvrSummary.Detail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("single")
    durationAtAsDurationAdapter.toJson(writer, value_.single)
    writer.name("series")
    durationAtAsDurationAdapter.toJson(writer, value_.series)
    writer.name("tvshow")
    // Writes the lowercase key so that the output reads back through the same options.
    durationAtAsDurationAdapter.toJson(writer, value_.tvShow)
    writer.endObject()
  }
}
