/*
 * Converts SeriesInfo objects to and from JSON, handing each field to a per-type Moshi adapter
 * that is looked up once at construction. fromJson reads keys into local variables by matching
 * names against a fixed options table. It also records, in a bitmask, which of nine defaultable
 * constructor parameters were seen. If all nine appear, it calls the SeriesInfo constructor
 * directly; otherwise it reflectively calls Kotlin's synthetic defaults constructor and passes the
 * mask, so absent parameters take their declared defaults. toJson writes the same nineteen keys in
 * the same order, so its output uses the names fromJson accepts.
 */
package cz.garrolix.android.entities.eventdetail.response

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
import org.joda.time.Duration
import java.lang.reflect.Constructor
import java.util.concurrent.TimeUnit

/**
 * Fields sharing a type and qualifier reuse one delegate adapter, for example stringAdapter for
 * both title and channel.
 */
class SeriesInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SeriesInfo>() {
  /**
   * The position of each name is the index selectName returns, so the when branches 0 to 18 in
   * fromJson depend on this order. Reordering names without renumbering the branches would put
   * values into the wrong fields. Several keys differ from the property names: titleType maps to
   * type, duration to recordedEpisodesDuration, canProlong to isProlongable and rule to ruleId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "title", "titleType", "description", "year", "score", "poster",
      "backdrop", "channel", "ratingAge", "duration", "canProlong", "genres",
      "people", "origins", "rule", "ruleActive", "seasonCount", "episodeCount")

  /**
   * The trailing string names the field in Moshi's messages if no adapter can be built for it.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val titleTypeAdapter: JsonAdapter<TitleType> =
      moshi.adapter(TitleType::class.java, emptySet(), "type")

  /**
   * Shared by description, poster and backdrop; a JSON null is kept as null instead of raising
   * unexpectedNull.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "description")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "year")

  private val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter(Float::class.javaObjectType, emptySet(), "score")

  /**
   * Requested with the AsDuration(SECONDS) qualifier, so Moshi returns the adapter registered for
   * that annotation rather than one for plain Duration; it is used for the duration key in both
   * directions.
   */
  private val nullableDurationAtAsDurationAdapter: JsonAdapter<Duration?> =
      moshi.adapter(Duration::class.java, setOf(AsDuration(TimeUnit.SECONDS)),
          "recordedEpisodesDuration")

  /**
   * Shared by canProlong and ruleActive; the AsBoolean qualifier selects the adapter registered
   * for that annotation.
   */
  private val booleanAtAsBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, setOf(AsBoolean()), "isProlongable")

  private val listOfIpGenreAdapter: JsonAdapter<List<IpGenre>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IpGenre::class.java), emptySet(),
          "genres")

  private val peopleAdapter: JsonAdapter<People> =
      moshi.adapter(People::class.java, emptySet(), "people")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "origins")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "ruleId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "seasonCount")

  @Volatile
  private var constructorRef: Constructor<SeriesInfo>? = null

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("SeriesInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): SeriesInfo {
    var id: Long? = null
    var title: String? = null
    var titleType: TitleType? = null
    var description: String? = null
    var year: Int? = null
    var score: Float? = null
    var poster: String? = null
    var backdrop: String? = null
    var channel: String? = null
    var ratingAge: Int? = null
    var duration: Duration? = null
    // These starting values are not what ends up in the object when the key is absent: the key's
    // mask bit stays set, and the defaults constructor substitutes the declared default.
    var canProlong: Boolean? = false
    var genres: List<IpGenre>? = null
    var people: People? = null
    var origins: List<String>? = null
    var rule: Long? = null
    var ruleActive: Boolean? = false
    var seasonCount: Int? = 0
    var episodeCount: Int? = 0
    // Starts with all bits set; each defaultable key that is read clears the bit whose position
    // equals its constructor parameter index.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // unexpectedNull fires when the key is present but holds JSON null; an absent id is
          // caught after the loop by missingProperty instead.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("title", "title", reader)
          // title is parameter index 1, so bit 1 (value 2) is cleared to mark it as supplied.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          titleType = titleTypeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("type", "titleType", reader)
        }
        3 -> {
          // description has no mask bit, so an absent key simply passes null.
          description = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          year = nullableIntAdapter.fromJson(reader)
          // year is index 4, so 0x10 is cleared; a JSON null still counts as supplied and
          // overrides the default.
          mask0 = mask0 and 0xffffffefL.toInt()
        }
        5 -> {
          score = nullableFloatAdapter.fromJson(reader)
        }
        6 -> {
          poster = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          backdrop = nullableStringAdapter.fromJson(reader)
        }
        8 -> {
          // channel has no default, so a missing key fails after the loop rather than getting a
          // value.
          channel = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("channel", "channel", reader)
        }
        9 -> {
          ratingAge = nullableIntAdapter.fromJson(reader)
        }
        10 -> {
          duration = nullableDurationAtAsDurationAdapter.fromJson(reader)
        }
        11 -> {
          canProlong = booleanAtAsBooleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isProlongable", "canProlong", reader)
          // Index 11 clears 0x800; the same adapter also serves ruleActive, which clears index 16.
          mask0 = mask0 and 0xfffff7ffL.toInt()
        }
        12 -> {
          genres = listOfIpGenreAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("genres", "genres", reader)
          mask0 = mask0 and 0xffffefffL.toInt()
        }
        13 -> {
          people = peopleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("people", "people", reader)
          mask0 = mask0 and 0xffffdfffL.toInt()
        }
        14 -> {
          origins = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("origins", "origins", reader)
          mask0 = mask0 and 0xffffbfffL.toInt()
        }
        15 -> {
          // rule has no mask bit; absent or null both give a null ruleId.
          rule = nullableLongAdapter.fromJson(reader)
        }
        16 -> {
          ruleActive = booleanAtAsBooleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("ruleActive", "ruleActive", reader)
          mask0 = mask0 and 0xfffeffffL.toInt()
        }
        17 -> {
          seasonCount = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("seasonCount", "seasonCount", reader)
          mask0 = mask0 and 0xfffdffffL.toInt()
        }
        18 -> {
          episodeCount = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("episodeCount", "episodeCount", reader)
          mask0 = mask0 and 0xfffbffffL.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped too; otherwise the next selectName would find the reader on
          // a value instead of a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfff887ed is -1 with exactly bits 1, 4, 11, 12, 13, 14, 16, 17 and 18 cleared, so equality
    // means every defaultable key appeared. A repeated key clears an already-clear bit, and its
    // later value overwrites the earlier one. JSON holding only id, titleType and channel leaves
    // mask0 at -1, so the reflective branch runs.
    if (mask0 == 0xfff887ed.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return SeriesInfo(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          title = title as String,
          type = titleType ?:
              throw Util.missingProperty("type", "titleType", reader),
          description = description,
          year = year,
          score = score,
          poster = poster,
          backdrop = backdrop,
          channel = channel ?:
              throw Util.missingProperty("channel", "channel", reader),
          ratingAge = ratingAge,
          recordedEpisodesDuration = duration,
          isProlongable = canProlong as Boolean,
          genres = genres as List<IpGenre>,
          people = people as People,
          origins = origins as List<String>,
          ruleId = rule,
          ruleActive = ruleActive as Boolean,
          seasonCount = seasonCount as Int,
          episodeCount = episodeCount as Int
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?: SeriesInfo::class.java.getDeclaredConstructor(
          Long::class.java, String::class.java, TitleType::class.java, String::class.java,
          Int::class.javaObjectType, Float::class.javaObjectType, String::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType, Duration::class.java,
          Boolean::class.java, List::class.java, People::class.java, List::class.java,
          Long::class.javaObjectType, Boolean::class.java, Int::class.java, Int::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The lookup matches the nineteen property types, then an Int for the mask and the marker
        // class, which is the shape of Kotlin's synthetic defaults constructor.
        constructorRef = it
      }
      // mask0 fills the slot after episodeCount. A set bit tells the constructor to ignore the
      // passed value and use the default. If only year is missing, mask0 is 0xfff887fd, so bit 4
      // is set and year gets its default even though null is passed.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          /* title */ title,
          titleType ?: throw Util.missingProperty("type", "titleType", reader),
          /* description */ description,
          /* year */ year,
          /* score */ score,
          /* poster */ poster,
          /* backdrop */ backdrop,
          channel ?: throw Util.missingProperty("channel", "channel", reader),
          /* ratingAge */ ratingAge,
          /* recordedEpisodesDuration */ duration,
          /* isProlongable */ canProlong,
          /* genres */ genres,
          /* people */ people,
          /* origins */ origins,
          /* ruleId */ rule,
          /* ruleActive */ ruleActive,
          /* seasonCount */ seasonCount,
          /* episodeCount */ episodeCount,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Uses the same adapters and key names as fromJson, so the output can be read back. Nullable
   * properties are passed to their adapters even when null; the writer's serializeNulls setting
   * decides whether a null value is written or the key is dropped.
   */
  override fun toJson(writer: JsonWriter, value: SeriesInfo?) {
    // A null SeriesInfo is rejected here; callers wanting null output must wrap the adapter with
    // nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("titleType")
    titleTypeAdapter.toJson(writer, value.type)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("year")
    nullableIntAdapter.toJson(writer, value.year)
    writer.name("score")
    nullableFloatAdapter.toJson(writer, value.score)
    writer.name("poster")
    nullableStringAdapter.toJson(writer, value.poster)
    writer.name("backdrop")
    nullableStringAdapter.toJson(writer, value.backdrop)
    writer.name("channel")
    stringAdapter.toJson(writer, value.channel)
    writer.name("ratingAge")
    nullableIntAdapter.toJson(writer, value.ratingAge)
    // The key is duration, not the property name recordedEpisodesDuration, matching index 10 of
    // options.
    writer.name("duration")
    nullableDurationAtAsDurationAdapter.toJson(writer, value.recordedEpisodesDuration)
    writer.name("canProlong")
    booleanAtAsBooleanAdapter.toJson(writer, value.isProlongable)
    writer.name("genres")
    listOfIpGenreAdapter.toJson(writer, value.genres)
    writer.name("people")
    peopleAdapter.toJson(writer, value.people)
    writer.name("origins")
    listOfStringAdapter.toJson(writer, value.origins)
    // Written as rule, the name fromJson expects, though the property is ruleId.
    writer.name("rule")
    nullableLongAdapter.toJson(writer, value.ruleId)
    writer.name("ruleActive")
    booleanAtAsBooleanAdapter.toJson(writer, value.ruleActive)
    writer.name("seasonCount")
    intAdapter.toJson(writer, value.seasonCount)
    writer.name("episodeCount")
    intAdapter.toJson(writer, value.episodeCount)
    writer.endObject()
  }
}
