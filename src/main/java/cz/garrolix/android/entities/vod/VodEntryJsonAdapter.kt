/*
 * Converts VodEntry objects to and from JSON objects with Moshi. It passes each property to a
 * sub-adapter that is looked up once from the Moshi instance when the adapter is built. fromJson
 * matches each key against a fixed name table, reads the value into a local and clears the
 * matching bit in a 32-bit mask. It then builds the entry through the plain constructor when all
 * 24 keys were seen, and otherwise through the reflective defaults constructor, which is cached in
 * constructorRef. toJson writes the same 24 properties back under their JSON names, in table
 * order.
 */
package cz.garrolix.android.entities.vod

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.adapter.moshi.AsBoolean
import cz.garrolix.android.entities.people.People
import cz.garrolix.android.entities.playbase.IpGenre
import java.lang.reflect.Constructor

class VodEntryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VodEntry>() {
  /**
   * The position of each name here is the index that selectName returns in fromJson and the bit it
   * clears in mask0, so reordering this list means renumbering every branch and mask constant
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "hasCategories", "name", "type", "parentalRating", "accessible", "parentLock", "watched",
      "favorite", "trailerEvent", "year", "score", "poster", "backdrop", "description",
      "ratingAge", "duration", "genres", "creators", "order", "seasonNumber", "episodeNumber",
      "database", "parent")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "id")

  /**
   * hasCategories and parentLock go through the adapter qualified with AsBoolean, while accessible
   * and favorite use the plain Boolean adapter, so these two pairs can accept different JSON
   * forms.
   */
  private val booleanAtAsBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, setOf(AsBoolean()), "hasCategories")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableTypeAdapter: JsonAdapter<VodEntry.Type?> =
      moshi.adapter(VodEntry.Type::class.java, emptySet(), "type")

  /**
   * Asking for the boxed Integer type gives an adapter that yields null for a JSON null; one
   * instance is shared by parentalRating, trailerEvent, year, ratingAge, duration, seasonNumber
   * and episodeNumber.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "parentalRating")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isAccessible")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "watched")

  private val listOfIpGenreAdapter: JsonAdapter<List<IpGenre>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IpGenre::class.java),
      emptySet(), "genres")

  private val peopleAdapter: JsonAdapter<People> = moshi.adapter(People::class.java,
      emptySet(), "people")

  private val listOfVodOrderAdapter: JsonAdapter<List<VodOrder>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VodOrder::class.java),
      emptySet(), "order")

  private val vodDatabaseAdapter: JsonAdapter<VodDatabase> = moshi.adapter(VodDatabase::class.java,
      emptySet(), "database")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "parent")

  /**
   * Filled lazily on the first fromJson call that lacks a key; concurrent first calls may each
   * look the constructor up, and whichever write lands last is kept, with the same constructor
   * either way.
   */
  @Volatile
  private var constructorRef: Constructor<VodEntry>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("VodEntry").append(')') }

  override fun fromJson(reader: JsonReader): VodEntry {
    // These starting values are placeholders: a missing key leaves its mask bit set, so the
    // defaults constructor replaces the placeholder instead of storing it.
    var _id: Long = 0L
    var hasCategories: Boolean = false
    var name: String? = null
    var type: VodEntry.Type? = null
    var parentalRating: Int? = null
    var isAccessible: Boolean = false
    var parentLock: Boolean = false
    var watched: Float? = null
    var favorite: Boolean = false
    var trailerEvent: Int? = null
    var year: Int? = null
    var score: Float? = null
    var poster: String? = null
    var backdrop: String? = null
    var description: String? = null
    var ratingAge: Int? = null
    var duration: Int? = null
    var genres: List<IpGenre>? = null
    var people: People? = null
    var order: List<VodOrder>? = null
    var seasonNumber: Int? = null
    var episodeNumber: Int? = null
    var database: VodDatabase? = null
    var parent: Long? = null
    // Starts with all 32 bits set; reading the key at option index i clears bit i. Example: a body
    // holding only id and name clears bits 0 and 2, leaving 0xfffffffa.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name not in the table.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed as well as the name, or the next hasNext and selectName
          // would land inside the skipped value.
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a non-nullable property throws, naming both the Kotlin
          // property and the JSON key; an absent key does not throw here and is left to the
          // constructor's default.
          _id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          hasCategories = booleanAtAsBooleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("hasCategories", "hasCategories", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // For nullable properties an explicit null still clears the bit, so the stored null
          // overrides any constructor default.
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          type = nullableTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          parentalRating = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // The JSON key is accessible but the property is isAccessible, and the error message
          // reports both names.
          isAccessible = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isAccessible", "accessible", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          parentLock = booleanAtAsBooleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("parentLock", "parentLock", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          watched = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          favorite = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("favorite",
              "favorite", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          trailerEvent = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          year = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          score = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          poster = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          backdrop = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          ratingAge = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          duration = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          // genres, creators, order and database reject an explicit null here, which lets the
          // casts in the direct-constructor branch succeed.
          genres = listOfIpGenreAdapter.fromJson(reader) ?: throw Util.unexpectedNull("genres",
              "genres", reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          // The JSON key creators maps to the property people.
          people = peopleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("people",
              "creators", reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          order = listOfVodOrderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order",
              "order", reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          seasonNumber = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          episodeNumber = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          database = vodDatabaseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("database",
              "database", reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          parent = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
      }
    }
    reader.endObject()

    // Equal to 0xff000000 only when each of the 24 low bits was cleared, meaning every key
    // appeared at least once. A repeated key clears the same bit again, and its later value wins.
    // Bits 24–31 are never cleared.
    if (mask0 == 0xff000000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return VodEntry(
          _id,
          hasCategories,
          name,
          type,
          parentalRating,
          isAccessible,
          parentLock,
          watched,
          favorite,
          trailerEvent,
          year,
          score,
          poster,
          backdrop,
          description,
          ratingAge,
          duration,
          genres as List<IpGenre>,
          people as People,
          order as List<VodOrder>,
          seasonNumber,
          episodeNumber,
          database as VodDatabase,
          parent
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor when defaults are present
      val localConstructor: Constructor<VodEntry> = this.constructorRef ?:
          VodEntry::class.java.getDeclaredConstructor(
              Long::class.java,
          Boolean::class.java,
          String::class.java,
          VodEntry.Type::class.java,
          Int::class.javaObjectType,
          Boolean::class.java,
          Boolean::class.java,
          Float::class.javaObjectType,
          Boolean::class.java,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Float::class.javaObjectType,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          List::class.java,
          People::class.java,
          List::class.java,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          VodDatabase::class.java,
          Long::class.javaObjectType,
          Double::class.javaObjectType,
          VodCategory::class.java,
          Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also {
            // Cached so the reflective lookup happens once per adapter instance, not once per
            // parsed entry.
            this.constructorRef = it
          }
      // The two unmapped parameters get null because their mask bits (24 and 25) are always still
      // set, so the constructor uses their defaults. mask0 tells it which of the 24 mapped values
      // to ignore, and the final null fills the marker slot.
      return localConstructor.newInstance(
          _id,
          hasCategories,
          name,
          type,
          parentalRating,
          isAccessible,
          parentLock,
          watched,
          favorite,
          trailerEvent,
          year,
          score,
          poster,
          backdrop,
          description,
          ratingAge,
          duration,
          genres,
          people,
          order,
          seasonNumber,
          episodeNumber,
          database,
          parent,
          null,
          null,
          mask0,
          null
      )
    }
  }

  /**
   * toJson writes only the 24 mapped properties, so the two constructor parameters without a JSON
   * key are not written and come back as defaults when read again.
   */
  override fun toJson(writer: JsonWriter, value_: VodEntry?) {
    // This adapter is not null-safe by itself; callers that need to write null must wrap it with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("hasCategories")
    booleanAtAsBooleanAdapter.toJson(writer, value_.hasCategories)
    writer.name("name")
    // The nullable adapters write JSON null, and whether that name and null then appear depends on
    // the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("type")
    nullableTypeAdapter.toJson(writer, value_.type)
    writer.name("parentalRating")
    nullableIntAdapter.toJson(writer, value_.parentalRating)
    writer.name("accessible")
    booleanAdapter.toJson(writer, value_.isAccessible)
    writer.name("parentLock")
    booleanAtAsBooleanAdapter.toJson(writer, value_.parentLock)
    writer.name("watched")
    nullableFloatAdapter.toJson(writer, value_.watched)
    writer.name("favorite")
    booleanAdapter.toJson(writer, value_.favorite)
    writer.name("trailerEvent")
    nullableIntAdapter.toJson(writer, value_.trailerEvent)
    writer.name("year")
    nullableIntAdapter.toJson(writer, value_.year)
    writer.name("score")
    nullableFloatAdapter.toJson(writer, value_.score)
    writer.name("poster")
    nullableStringAdapter.toJson(writer, value_.poster)
    writer.name("backdrop")
    nullableStringAdapter.toJson(writer, value_.backdrop)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("ratingAge")
    nullableIntAdapter.toJson(writer, value_.ratingAge)
    writer.name("duration")
    nullableIntAdapter.toJson(writer, value_.duration)
    writer.name("genres")
    listOfIpGenreAdapter.toJson(writer, value_.genres)
    // Written under creators, matching the key that fromJson reads into people.
    writer.name("creators")
    peopleAdapter.toJson(writer, value_.people)
    writer.name("order")
    listOfVodOrderAdapter.toJson(writer, value_.order)
    writer.name("seasonNumber")
    nullableIntAdapter.toJson(writer, value_.seasonNumber)
    writer.name("episodeNumber")
    nullableIntAdapter.toJson(writer, value_.episodeNumber)
    writer.name("database")
    vodDatabaseAdapter.toJson(writer, value_.database)
    writer.name("parent")
    nullableLongAdapter.toJson(writer, value_.parent)
    writer.endObject()
  }
}
