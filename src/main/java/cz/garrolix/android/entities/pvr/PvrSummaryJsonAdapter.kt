/*
 * Reads and writes PvrSummary as a JSON object of three durations in whole seconds plus a nested
 * detail object, which the PvrSummary.Detail adapter handles. fromJson collects each known key
 * into a local and skips unknown keys. It builds the object only after the closing brace, so key
 * order does not matter. All four keys are required, and none may be null.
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

class PvrSummaryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PvrSummary>() {
  /**
   * selectName returns the index in this list, so the when branches 0 to 3 must follow the same
   * order. Reordering the list without the branches would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("availableDuration", "recordedDuration", "recordedDurationDetail", "freeDuration")

  /**
   * One seconds-based Duration adapter serves all three duration keys. For example, 3600 reads as
   * a one-hour Duration.
   */
  private val durationAtAsDurationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, setOf(AsDuration(TimeUnit.SECONDS)),
      "availableDuration")

  private val detailAdapter: JsonAdapter<PvrSummary.Detail> = moshi.adapter(PvrSummary.Detail::class.java, emptySet(),
      "recordedDurationDetail")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("PvrSummary").append(')') }

  override fun fromJson(reader: JsonReader): PvrSummary {
    var availableDuration: Duration? = null
    var recordedDuration: Duration? = null
    var recordedDurationDetail: PvrSummary.Detail? = null
    var freeDuration: Duration? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value. An explicit JSON null throws at once, while
        // an absent key is only caught after the loop.
        0 -> availableDuration = durationAtAsDurationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availableDuration", "availableDuration", reader)
        1 -> recordedDuration = durationAtAsDurationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recordedDuration", "recordedDuration", reader)
        2 -> recordedDurationDetail = detailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recordedDurationDetail", "recordedDurationDetail", reader)
        3 -> freeDuration = durationAtAsDurationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("freeDuration", "freeDuration", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are reported here, after endObject. With several keys absent, the error names
    // the first absent property in argument order.
    return PvrSummary(
        availableDuration = availableDuration ?: throw Util.missingProperty("availableDuration", "availableDuration", reader),
        recordedDuration = recordedDuration ?: throw Util.missingProperty("recordedDuration", "recordedDuration", reader),
        recordedDurationDetail = recordedDurationDetail ?: throw Util.missingProperty("recordedDurationDetail", "recordedDurationDetail", reader),
        freeDuration = freeDuration ?: throw Util.missingProperty("freeDuration", "freeDuration", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PvrSummary?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("availableDuration")
    durationAtAsDurationAdapter.toJson(writer, value_.availableDuration)
    writer.name("recordedDuration")
    durationAtAsDurationAdapter.toJson(writer, value_.recordedDuration)
    writer.name("recordedDurationDetail")
    detailAdapter.toJson(writer, value_.recordedDurationDetail)
    writer.name("freeDuration")
    durationAtAsDurationAdapter.toJson(writer, value_.freeDuration)
    writer.endObject()
  }
}
