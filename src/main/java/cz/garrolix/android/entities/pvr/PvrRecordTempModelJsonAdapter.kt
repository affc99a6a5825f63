/*
 * Converts PvrRecordTempModel to and from JSON objects with Moshi. The constructor looks up one
 * delegate adapter for each distinct value type and qualifier set. Reading and writing both pass
 * every property through its matching delegate. fromJson collects values in local variables while
 * walking the object's keys, then builds the model after the object closes, failing if type,
 * enabled or canProlong is null or absent. toJson writes the same 29 key names the reader
 * recognises, in the same order, so its output uses the names fromJson expects.
 */
package cz.garrolix.android.entities.pvr

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import cz.garrolix.android.entities.adapter.moshi.AsBoolean
import cz.garrolix.android.entities.adapter.moshi.AsDuration
import cz.garrolix.android.entities.people.People
import cz.garrolix.android.entities.playbase.IpGenre
import cz.garrolix.android.entities.series.TitleType

import org.joda.time.DateTime
import org.joda.time.Duration

import java.util.concurrent.TimeUnit

/**
 * Delegates are resolved once, at construction, so building this adapter needs a Moshi instance
 * that can supply adapters for TitleType, DateTime, IpGenre, People and the AsDuration and
 * AsBoolean qualified types.
 */
public class PvrRecordTempModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PvrRecordTempModel>() {
  /**
   * The position of each name here is the index selectName returns, and the when branches in
   * fromJson depend on it. For example, "channel" is index 12 and fills channelId, so inserting or
   * reordering a name shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "recordId", "seriesId",
      "title", "description", "startTime", "duration", "eventDuration", "created", "enabled",
      "canProlong", "expires", "channel", "drm", "eventId", "eventStartTime", "eventEndTime",
      "poster", "backdrop", "year", "score", "countSeasons", "countEpisodes", "mdbTitleId",
      "ruleId", "genres", "people", "origins", "ratingAge")

  private val titleTypeAdapter: JsonAdapter<TitleType> = moshi.adapter(TitleType::class.java,
      emptySet(), "type")

  /**
   * Shared by recordId, seriesId, mdbTitleId and ruleId. The last argument is only the label
   * passed to Moshi's lookup, not a limit on which properties use this delegate.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "recordId")

  /**
   * Shared by title, description, channelId, eventId, poster and backdrop.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * Shared by startTime, created, expires, eventStartTime and eventEndTime.
   */
  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
      emptySet(), "startTime")

  /**
   * The AsDuration qualifier carrying TimeUnit.SECONDS picks the adapter registered for that
   * annotation, not a plain Duration adapter. It is shared by duration and eventDuration.
   */
  private val nullableDurationAtAsDurationAdapter: JsonAdapter<Duration?> =
      moshi.adapter(Duration::class.java,
      setOf(AsDuration(TimeUnit.SECONDS)), "duration")

  /**
   * Looked up with the primitive Boolean class and used for enabled and canProlong, whose callers
   * in fromJson turn a null result into an error.
   */
  private val booleanAtAsBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      setOf(AsBoolean()), "enabled")

  /**
   * Boxed Boolean type, so drm alone may come back null without failing.
   */
  private val nullableBooleanAtAsBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType,
      setOf(AsBoolean()), "drm")

  /**
   * Shared by year, countSeasons, countEpisodes and ratingAge.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "year")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "score")

  private val nullableListOfIpGenreAdapter: JsonAdapter<List<IpGenre>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IpGenre::class.java),
      emptySet(), "genres")

  private val nullablePeopleAdapter: JsonAdapter<People?> =
      moshi.adapter(People::class.java, emptySet(),
      "people")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "origins")

  /**
   * A capacity of 40 fits the fixed text "GeneratedJsonAdapter(PvrRecordTempModel)" without the
   * builder having to grow.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PvrRecordTempModel").append(')') }

  /**
   * Keys may arrive in any order. If a key repeats, the later value replaces the earlier one,
   * because each branch simply reassigns its local variable.
   */
  override fun fromJson(reader: JsonReader): PvrRecordTempModel {
      // A null local means either that the key was absent or that it held JSON null. Optional
      // properties treat both cases the same way.
      var type: TitleType? = null
      var recordId: Long? = null
      var seriesId: Long? = null
      var title: String? = null
      var description: String? = null
      var startTime: DateTime? = null
      var duration: Duration? = null
      var eventDuration: Duration? = null
      var created: DateTime? = null
      var enabled: Boolean? = null
      var canProlong: Boolean? = null
      var expires: DateTime? = null
      var channelId: String? = null
      var drm: Boolean? = null
      var eventId: String? = null
      var eventStartTime: DateTime? = null
      var eventEndTime: DateTime? = null
      var poster: String? = null
      var backdrop: String? = null
      var year: Int? = null
      var score: Float? = null
      var countSeasons: Int? = null
      var countEpisodes: Int? = null
      var mdbTitleId: Long? = null
      var ruleId: Long? = null
      var genres: List<IpGenre>? = null
      var people: People? = null
      var origins: List<String>? = null
      var ratingAge: Int? = null
      reader.beginObject()
      while (reader.hasNext()) {
          // selectName matches the next key against options without allocating a String and
          // returns -1 when no name matches.
          when (reader.selectName(options)) {
              0 -> {
                  // An explicit null for a required property fails at once with unexpectedNull. An
                  // absent key is reported later, when the model is built.
                  type = titleTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                      "type", reader)
              }
              1 -> recordId = nullableLongAdapter.fromJson(reader)
              2 -> seriesId = nullableLongAdapter.fromJson(reader)
              3 -> title = nullableStringAdapter.fromJson(reader)
              4 -> description = nullableStringAdapter.fromJson(reader)
              5 -> startTime = nullableDateTimeAdapter.fromJson(reader)
              6 -> duration = nullableDurationAtAsDurationAdapter.fromJson(reader)
              7 -> eventDuration = nullableDurationAtAsDurationAdapter.fromJson(reader)
              8 -> created = nullableDateTimeAdapter.fromJson(reader)
              // enabled and canProlong follow the same rule as type: a null here throws rather
              // than being stored.
              9 -> enabled = booleanAtAsBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
                  "enabled", reader)
              10 -> canProlong = booleanAtAsBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canProlong",
                  "canProlong", reader)
              11 -> expires = nullableDateTimeAdapter.fromJson(reader)
              12 -> channelId = nullableStringAdapter.fromJson(reader)
              13 -> drm = nullableBooleanAtAsBooleanAdapter.fromJson(reader)
              14 -> eventId = nullableStringAdapter.fromJson(reader)
              15 -> eventStartTime = nullableDateTimeAdapter.fromJson(reader)
              16 -> eventEndTime = nullableDateTimeAdapter.fromJson(reader)
              17 -> poster = nullableStringAdapter.fromJson(reader)
              18 -> backdrop = nullableStringAdapter.fromJson(reader)
              19 -> year = nullableIntAdapter.fromJson(reader)
              20 -> score = nullableFloatAdapter.fromJson(reader)
              21 -> countSeasons = nullableIntAdapter.fromJson(reader)
              22 -> countEpisodes = nullableIntAdapter.fromJson(reader)
              23 -> mdbTitleId = nullableLongAdapter.fromJson(reader)
              24 -> ruleId = nullableLongAdapter.fromJson(reader)
              25 -> genres = nullableListOfIpGenreAdapter.fromJson(reader)
              26 -> people = nullablePeopleAdapter.fromJson(reader)
              27 -> origins = nullableListOfStringAdapter.fromJson(reader)
              28 -> ratingAge = nullableIntAdapter.fromJson(reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  // When selectName returns -1 it has not consumed the name, so the name must be
                  // skipped before its value.
                  reader.skipValue()
              }
          }
      }
      // Consumes the closing brace, so the reader is positioned after this object when building
      // starts.
      reader.endObject()
      // Required values are checked only after the whole object has been read. A missing type,
      // enabled or canProlong therefore throws missingProperty with the reader's current path.
      return PvrRecordTempModel(
          type = type ?: throw Util.missingProperty("type", "type", reader),
          recordId = recordId,
          seriesId = seriesId,
          title = title,
          description = description,
          startTime = startTime,
          duration = duration,
          eventDuration = eventDuration,
          created = created,
          enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
          canProlong = canProlong ?: throw Util.missingProperty("canProlong", "canProlong", reader),
          expires = expires,
          channelId = channelId,
          drm = drm,
          eventId = eventId,
          eventStartTime = eventStartTime,
          eventEndTime = eventEndTime,
          poster = poster,
          backdrop = backdrop,
          year = year,
          score = score,
          countSeasons = countSeasons,
          countEpisodes = countEpisodes,
          mdbTitleId = mdbTitleId,
          ruleId = ruleId,
          genres = genres,
          people = people,
          origins = origins,
          ratingAge = ratingAge
      )
  }

  /**
   * Writing a null model is refused here, and callers must wrap this adapter with nullSafe to
   * allow it. Null property values are handed to their delegates, and whether they appear in the
   * output depends on the writer's own null handling.
   */
  override fun toJson(writer: JsonWriter, value_: PvrRecordTempModel?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Every key is written even when its value is null, in the same order as options.
      writer.beginObject()
      writer.name("type")
      titleTypeAdapter.toJson(writer, value_.type)
      writer.name("recordId")
      nullableLongAdapter.toJson(writer, value_.recordId)
      writer.name("seriesId")
      nullableLongAdapter.toJson(writer, value_.seriesId)
      writer.name("title")
      nullableStringAdapter.toJson(writer, value_.title)
      writer.name("description")
      nullableStringAdapter.toJson(writer, value_.description)
      writer.name("startTime")
      nullableDateTimeAdapter.toJson(writer, value_.startTime)
      writer.name("duration")
      nullableDurationAtAsDurationAdapter.toJson(writer, value_.duration)
      writer.name("eventDuration")
      nullableDurationAtAsDurationAdapter.toJson(writer, value_.eventDuration)
      writer.name("created")
      nullableDateTimeAdapter.toJson(writer, value_.created)
      writer.name("enabled")
      booleanAtAsBooleanAdapter.toJson(writer, value_.enabled)
      writer.name("canProlong")
      booleanAtAsBooleanAdapter.toJson(writer, value_.canProlong)
      writer.name("expires")
      nullableDateTimeAdapter.toJson(writer, value_.expires)
      // The JSON key is "channel" while the property is channelId, mirroring index 12 in fromJson.
      writer.name("channel")
      nullableStringAdapter.toJson(writer, value_.channelId)
      writer.name("drm")
      nullableBooleanAtAsBooleanAdapter.toJson(writer, value_.drm)
      writer.name("eventId")
      nullableStringAdapter.toJson(writer, value_.eventId)
      writer.name("eventStartTime")
      nullableDateTimeAdapter.toJson(writer, value_.eventStartTime)
      writer.name("eventEndTime")
      nullableDateTimeAdapter.toJson(writer, value_.eventEndTime)
      writer.name("poster")
      nullableStringAdapter.toJson(writer, value_.poster)
      writer.name("backdrop")
      nullableStringAdapter.toJson(writer, value_.backdrop)
      writer.name("year")
      nullableIntAdapter.toJson(writer, value_.year)
      writer.name("score")
      nullableFloatAdapter.toJson(writer, value_.score)
      writer.name("countSeasons")
      nullableIntAdapter.toJson(writer, value_.countSeasons)
      writer.name("countEpisodes")
      nullableIntAdapter.toJson(writer, value_.countEpisodes)
      writer.name("mdbTitleId")
      nullableLongAdapter.toJson(writer, value_.mdbTitleId)
      writer.name("ruleId")
      nullableLongAdapter.toJson(writer, value_.ruleId)
      writer.name("genres")
      nullableListOfIpGenreAdapter.toJson(writer, value_.genres)
      writer.name("people")
      nullablePeopleAdapter.toJson(writer, value_.people)
      writer.name("origins")
      nullableListOfStringAdapter.toJson(writer, value_.origins)
      writer.name("ratingAge")
      nullableIntAdapter.toJson(writer, value_.ratingAge)
      // Closes the object opened at beginObject. If the two calls are not paired, the writer is
      // left inside an unfinished object.
      writer.endObject()
  }
}
