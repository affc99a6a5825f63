/*
 * Reads and writes RecommendationItemEvent objects as JSON with Moshi, passing each field through
 * a delegate adapter fetched once from the Moshi instance at construction. fromJson gathers the
 * seven keys into local variables, tracks in a bitmask which of the two defaulted fields actually
 * appeared, and then builds the object either through the normal constructor or through a
 * reflective defaults constructor kept in a shared cache field. toJson writes the same keys in a
 * fixed order, so a written object reads back through fromJson.
 */
package cz.garrolix.android.entities.homescreen.recommendations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.adapter.moshi.AsDuration
import cz.garrolix.android.entities.playbase.Program
import org.joda.time.DateTime
import org.joda.time.Duration
import java.lang.reflect.Constructor
import java.util.concurrent.TimeUnit

class RecommendationItemEventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecommendationItemEvent>() {
  /**
   * The position of each name is the index that selectName returns, so the order here must match
   * the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("eventId", "startTime", "endTime",
      "duration", "channel", "availableTo", "availability")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventId")

  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
      emptySet(), "startTime")

  /**
   * Lookup carries the AsDuration qualifier with TimeUnit.SECONDS, so the adapter found is the one
   * registered for that qualifier rather than a plain Duration adapter.
   */
  private val durationAtAsDurationAdapter: JsonAdapter<Duration> =
      moshi.adapter(Duration::class.java, setOf(AsDuration(TimeUnit.SECONDS)),
      "duration")

  /**
   * Same lookup as dateTimeAdapter, but its result is stored without a null check, which is how
   * availableTo alone may be JSON null.
   */
  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
      emptySet(), "availableTo")

  private val availabilityAdapter: JsonAdapter<Program.Availability> =
      moshi.adapter(Program.Availability::class.java, emptySet(), "availability")

  @Volatile
  private var constructorRef: Constructor<RecommendationItemEvent>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("RecommendationItemEvent").append(')') }

  override fun fromJson(reader: JsonReader): RecommendationItemEvent {
    var eventId: String? = null
    var startTime: DateTime? = null
    var endTime: DateTime? = null
    var duration: Duration? = null
    var channelId: String? = null
    var availableTo: DateTime? = null
    var availability: Program.Availability? = null
    // All bits start set; bit 5 stands for availableTo and bit 6 for availability, and a cleared
    // bit means that key was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key seen twice is read again and the later value wins; a JSON null for a required key
      // throws at once.
      when (reader.selectName(options)) {
        0 -> {
          eventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId",
              "eventId", reader)
        }
        1 -> {
          startTime = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
              "startTime", reader)
        }
        2 -> {
          endTime = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
              "endTime", reader)
        }
        3 -> {
          duration = durationAtAsDurationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
              "duration", reader)
        }
        4 -> {
          // The JSON key is "channel" but the property is channelId, so error messages name both.
          channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId",
              "channel", reader)
        }
        5 -> {
          availableTo = nullableDateTimeAdapter.fromJson(reader)
          // The bit clears even when the value was JSON null, so an explicit null overrides the
          // default.
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          availability = availabilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availability",
              "availability", reader)
          // Reached only with a non-null value, which is why the direct constructor below may cast
          // availability without a check.
          mask0 = mask0 and 0x00000040.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff9f is -1 with bits 5 and 6 cleared, so this branch runs only when both availableTo
    // and availability were present; missing one leaves, for example, mask 0xffffffbf, taking the
    // reflective path.
    return if (mask0 == 0xffffff9f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      RecommendationItemEvent(
          eventId = eventId ?: throw Util.missingProperty("eventId", "eventId", reader),
          startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
          endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
          duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
          channelId = channelId ?: throw Util.missingProperty("channelId", "channel", reader),
          availableTo = availableTo,
          availability = availability as Program.Availability
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          RecommendationItemEvent::class.java.getDeclaredConstructor(String::class.java,
          DateTime::class.java, DateTime::class.java, Duration::class.java, String::class.java,
          DateTime::class.java, Program.Availability::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the defaults constructor which arguments to ignore and replace with their
      // defaults; the trailing null fills the marker parameter.
      localConstructor.newInstance(
          eventId ?: throw Util.missingProperty("eventId", "eventId", reader),
          startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
          endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
          duration ?: throw Util.missingProperty("duration", "duration", reader),
          channelId ?: throw Util.missingProperty("channelId", "channel", reader),
          availableTo,
          availability,
          mask0,
          null
      )
    }
  }

  /**
   * Every key is written each time, in the order listed in options, including availableTo when it
   * is null.
   */
  override fun toJson(writer: JsonWriter, value_: RecommendationItemEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventId")
    stringAdapter.toJson(writer, value_.eventId)
    writer.name("startTime")
    dateTimeAdapter.toJson(writer, value_.startTime)
    writer.name("endTime")
    dateTimeAdapter.toJson(writer, value_.endTime)
    writer.name("duration")
    durationAtAsDurationAdapter.toJson(writer, value_.duration)
    writer.name("channel")
    stringAdapter.toJson(writer, value_.channelId)
    writer.name("availableTo")
    nullableDateTimeAdapter.toJson(writer, value_.availableTo)
    writer.name("availability")
    availabilityAdapter.toJson(writer, value_.availability)
    writer.endObject()
  }
}
