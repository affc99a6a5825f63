/*
 * Converts IpProgram to and from a JSON object with Moshi, one JSON member per property. Each name
 * is read through a delegate adapter fetched from the Moshi instance once at construction, and
 * fromJson records in an int bit mask which of the 27 names it has seen. When every name is
 * present, fromJson calls the primary constructor; otherwise it calls IpProgram's defaults
 * constructor, which it finds by reflection once and caches in constructorRef. toJson writes every
 * property back under the same names, so channelId and positionMs travel as "channel" and
 * "position".
 */
package cz.garrolix.android.entities.playbase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import cz.garrolix.android.entities.adapter.moshi.AsDuration
import cz.garrolix.android.entities.people.People

import java.lang.reflect.Constructor
import java.util.concurrent.TimeUnit

import org.joda.time.DateTime
import org.joda.time.Duration

class IpProgramJsonAdapter(moshi: Moshi) : JsonAdapter<IpProgram>() {
    /**
     * The position of each name here is both the index selectName returns and the bit fromJson
     * clears in mask0. Reordering or inserting a name must therefore be matched in the when
     * branches, the bit constants and both constructor calls.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("eventId", "channel", "title",
        "startTime", "endTime", "availableTo", "duration", "availability", "description",
        "mdbTitleId", "rule", "poster", "backdrop", "recordId", "score", "scorePercent", "genres",
        "seriesTitle", "year", "season", "episodeNumber", "seasonNumber", "people", "origins",
        "ratingAge", "position", "isContentSeries")

    /**
     * One delegate serves every property of its type; this one handles both eventId and channel.
     * The trailing name only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "eventId")

    /**
     * Nullable and non-null delegates come from the same Moshi lookup and differ only in their
     * Kotlin type. In fromJson the non-null ones are paired with unexpectedNull, so an explicit
     * JSON null fails.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
        emptySet(), "startTime")

    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
        emptySet(), "availableTo")

    /**
     * Carries the AsDuration(MINUTES) qualifier, so Moshi resolves the adapter registered for that
     * qualifier rather than an unqualified Duration adapter.
     */
    private val durationAtAsDurationAdapter: JsonAdapter<Duration> =
        moshi.adapter(Duration::class.java, setOf(AsDuration(TimeUnit.MINUTES)),
        "duration")

    private val availabilityAdapter: JsonAdapter<Program.Availability> =
        moshi.adapter(Program.Availability::class.java, emptySet(), "availability")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "mdbTitleId")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "score")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "scorePercent")

    /**
     * List::class.java and the element class form a parameterized type, so each element is decoded
     * as IpGenre.
     */
    private val listOfIpGenreAdapter: JsonAdapter<List<IpGenre>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        IpGenre::class.java), emptySet(), "genres")

    private val peopleAdapter: JsonAdapter<People> = moshi.adapter(People::class.java,
        emptySet(), "people")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        String::class.java), emptySet(), "origins")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isContentSeries")

    /**
     * Holds the reflective defaults constructor, looked up the first time it is needed. Volatile
     * makes a stored reference visible to other threads. If two threads race, both look up and
     * store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<IpProgram>? = null

    override fun toString(): String {
        return StringBuilder(31)
            .append("GeneratedJsonAdapter(").append("IpProgram").append(')')
            .toString()
    }

    /**
     * Fields start unset and are filled as their names appear; names that never appear leave their
     * field unset and their bit in mask0 set.
     */
    override fun fromJson(reader: JsonReader): IpProgram? {
        var eventId: String? = null
        var channelId: String? = null
        var title: String? = null
        var startTime: DateTime? = null
        var endTime: DateTime? = null
        var availableTo: DateTime? = null
        var duration: Duration? = null
        var availability: Program.Availability? = null
        var description: String? = null
        var mdbTitleId: Long? = null
        var rule: String? = null
        var poster: String? = null
        var backdrop: String? = null
        var recordId: Long? = null
        var score: Double? = null
        var scorePercent: Int? = null
        var genres: List<IpGenre>? = null
        var seriesTitle: String? = null
        var year: String? = null
        var season: Long? = null
        var episodeNumber: Long? = null
        var seasonNumber: Long? = null
        var people: People? = null
        var origins: List<String>? = null
        var ratingAge: Int? = null
        var positionMs: Long? = null
        // Starts as false rather than null because the defaults constructor takes this argument as
        // a primitive boolean. A null passed there through newInstance would fail even when the
        // name is simply absent.
        var isContentSeries: Boolean? = false
        // All 32 bits start set, and reading the option at index i clears bit i. Bits 0..26 that
        // remain set mark names that never appeared, while bits 27..31 always stay set, so a
        // complete object ends at 0xf8000000.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a required property throws here instead of being stored. A
                    // repeated name overwrites the earlier value, and its bit is already clear.
                    eventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId",
                        "eventId", reader)

                    // The bit is cleared only after a non-null value is stored, which is what lets
                    // the required-field !! calls in the primary constructor call hold.
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId",
                        "channel",
                        reader)

                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> {
                    // A JSON null is stored and still clears the bit, so an explicit null replaces
                    // whatever default IpProgram declares for title.
                    title = nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0x00000004.inv()
                }

                3 -> {
                    startTime = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
                        "startTime",
                        reader)

                    mask0 = mask0 and 0x00000008.inv()
                }

                4 -> {
                    endTime = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
                        "endTime",
                        reader)

                    mask0 = mask0 and 0x00000010.inv()
                }

                5 -> {
                    availableTo = nullableDateTimeAdapter.fromJson(reader)

                    mask0 = mask0 and 0x00000020.inv()
                }

                6 -> {
                    duration = durationAtAsDurationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
                        "duration",
                        reader)

                    mask0 = mask0 and 0x00000040.inv()
                }

                7 -> {
                    availability = availabilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availability",
                        "availability",
                        reader)

                    mask0 = mask0 and 0x00000080.inv()
                }

                8 -> {
                    description = nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0x00000100.inv()
                }

                9 -> {
                    mdbTitleId = nullableLongAdapter.fromJson(reader)

                    mask0 = mask0 and 0x00000200.inv()
                }

                10 -> {
                    rule = nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0x00000400.inv()
                }

                11 -> {
                    poster = nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0x00000800.inv()
                }

                12 -> {
                    backdrop = nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0x00001000.inv()
                }

                13 -> {
                    recordId = nullableLongAdapter.fromJson(reader)

                    mask0 = mask0 and 0x00002000.inv()
                }

                14 -> {
                    score = nullableDoubleAdapter.fromJson(reader)

                    mask0 = mask0 and 0x00004000.inv()
                }

                15 -> {
                    scorePercent = nullableIntAdapter.fromJson(reader)

                    mask0 = mask0 and 0x00008000.inv()
                }

                16 -> {
                    genres = listOfIpGenreAdapter.fromJson(reader) ?: throw Util.unexpectedNull("genres",
                        "genres", reader)

                    mask0 = mask0 and 0x00010000.inv()
                }

                17 -> {
                    seriesTitle = nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0x00020000.inv()
                }

                18 -> {
                    year = nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0x00040000.inv()
                }

                19 -> {
                    season = nullableLongAdapter.fromJson(reader)

                    mask0 = mask0 and 0x00080000.inv()
                }

                20 -> {
                    episodeNumber = nullableLongAdapter.fromJson(reader)

                    mask0 = mask0 and 0x00100000.inv()
                }

                21 -> {
                    seasonNumber = nullableLongAdapter.fromJson(reader)

                    mask0 = mask0 and 0x00200000.inv()
                }

                22 -> {
                    people = peopleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("people",
                        "people", reader)

                    mask0 = mask0 and 0x00400000.inv()
                }

                23 -> {
                    origins = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("origins",
                        "origins", reader)

                    mask0 = mask0 and 0x00800000.inv()
                }

                24 -> {
                    ratingAge = nullableIntAdapter.fromJson(reader)

                    mask0 = mask0 and 0x01000000.inv()
                }

                25 -> {
                    positionMs = nullableLongAdapter.fromJson(reader)

                    mask0 = mask0 and 0x02000000.inv()
                }

                26 -> {
                    isContentSeries = booleanAdapter.fromJson(reader)
                    // The result is checked for null so that an explicit JSON null fails like the
                    // other required properties.
                    if (isContentSeries == null) {
                        throw Util.unexpectedNull("isContentSeries",
                            "isContentSeries", reader)
                    }

                    mask0 = mask0 and 0x04000000.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so the reader is positioned after this object before
        // construction starts.
        reader.endObject()

        // All 27 fields present: use the primary constructor, otherwise the defaults one
        if (mask0 == 0xf8000000.toInt()) {
            // Every !! here is backed by a cleared bit. isContentSeries cannot be null because it
            // starts as false and null input throws.
            return IpProgram(eventId!!, channelId!!, title, startTime!!, endTime!!, availableTo,
                duration!!, availability!!, description, mdbTitleId, rule, poster, backdrop,
                recordId, score, scorePercent, genres!!, seriesTitle, year, season, episodeNumber,
                seasonNumber, people!!, origins!!, ratingAge, positionMs,
                isContentSeries!!)
        } else {
            // For example, a payload without availableTo and isContentSeries leaves bits 5 and 26
            // set, giving mask0 = 0xfc000020, so this branch runs.
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<IpProgram>? = this.constructorRef

            if (localConstructor == null) {
                // This parameter list mirrors Kotlin's synthetic defaults constructor: the 27
                // property types in declaration order, then an int mask and the
                // default-constructor marker. List is erased, and Boolean is primitive to match
                // that constructor.
                localConstructor = IpProgram::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    DateTime::class.java, DateTime::class.java, DateTime::class.java,
                    Duration::class.java, Program.Availability::class.java, String::class.java,
                    Long::class.javaObjectType, String::class.java, String::class.java,
                    String::class.java, Long::class.javaObjectType, Double::class.javaObjectType,
                    Int::class.javaObjectType, List::class.java, String::class.java, String::class.java,
                    Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType,
                    People::class.java, List::class.java, Int::class.javaObjectType, Long::class.javaObjectType,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)

                this.constructorRef = localConstructor
            }

            // mask0 tells the constructor which arguments to replace with IpProgram's defaults,
            // and the trailing null fills the marker slot. Whether a missing required property has
            // a default is decided by IpProgram, not here.
            return localConstructor!!.newInstance(eventId, channelId, title, startTime, endTime,
                availableTo, duration, availability, description, mdbTitleId, rule, poster,
                backdrop, recordId, score, scorePercent, genres, seriesTitle, year, season,
                episodeNumber, seasonNumber, people, origins, ratingAge, positionMs,
                isContentSeries, mask0, null)
        }
    }

    /**
     * Writes every property in a fixed order using the names from options. Whether null values
     * appear in the output follows the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: IpProgram?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("eventId")
        stringAdapter.toJson(writer, value_.eventId)

        // channelId goes out as "channel", matching option 1, so fromJson can read it back.
        writer.name("channel")
        stringAdapter.toJson(writer, value_.channelId)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.name("startTime")
        dateTimeAdapter.toJson(writer, value_.startTime)

        writer.name("endTime")
        dateTimeAdapter.toJson(writer, value_.endTime)

        writer.name("availableTo")
        nullableDateTimeAdapter.toJson(writer, value_.availableTo)

        writer.name("duration")
        durationAtAsDurationAdapter.toJson(writer, value_.duration)

        writer.name("availability")
        availabilityAdapter.toJson(writer, value_.availability)

        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)

        writer.name("mdbTitleId")
        nullableLongAdapter.toJson(writer, value_.mdbTitleId)

        writer.name("rule")
        nullableStringAdapter.toJson(writer, value_.rule)

        writer.name("poster")
        nullableStringAdapter.toJson(writer, value_.poster)

        writer.name("backdrop")
        nullableStringAdapter.toJson(writer, value_.backdrop)

        writer.name("recordId")
        nullableLongAdapter.toJson(writer, value_.recordId)

        writer.name("score")
        nullableDoubleAdapter.toJson(writer, value_.score)

        writer.name("scorePercent")
        nullableIntAdapter.toJson(writer, value_.scorePercent)

        writer.name("genres")
        listOfIpGenreAdapter.toJson(writer, value_.genres)

        writer.name("seriesTitle")
        nullableStringAdapter.toJson(writer, value_.seriesTitle)

        writer.name("year")
        nullableStringAdapter.toJson(writer, value_.year)

        writer.name("season")
        nullableLongAdapter.toJson(writer, value_.season)

        writer.name("episodeNumber")
        nullableLongAdapter.toJson(writer, value_.episodeNumber)

        writer.name("seasonNumber")
        nullableLongAdapter.toJson(writer, value_.seasonNumber)

        writer.name("people")
        peopleAdapter.toJson(writer, value_.people)

        writer.name("origins")
        listOfStringAdapter.toJson(writer, value_.origins)

        writer.name("ratingAge")
        nullableIntAdapter.toJson(writer, value_.ratingAge)

        // positionMs is written as "position", which fromJson reads back through option 25.
        writer.name("position")
        nullableLongAdapter.toJson(writer, value_.positionMs)

        writer.name("isContentSeries")
        booleanAdapter.toJson(writer, value_.isContentSeries)

        writer.endObject()
    }
}
