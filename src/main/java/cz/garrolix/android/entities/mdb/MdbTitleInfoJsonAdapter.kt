/*
 * Converts an MdbTitleInfo to and from a JSON object with series, single, seasons, episodes and
 * recordings. Nested values are handed to the adapters Moshi supplies for SeriesInfo, Program, and
 * the map and list types built with Types.newParameterizedType. fromJson tracks in mask0 which
 * members were present. When all five were, it calls the plain constructor. Otherwise it calls a
 * constructor taking the mask, looked up once by reflection and cached in constructorRef, which
 * applies the data class defaults: null for series and single, empty for the collections.
 */
package cz.garrolix.android.entities.mdb

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.eventdetail.response.SeasonInfo
import cz.garrolix.android.entities.eventdetail.response.SeriesInfo
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.entities.pvr.RecordInfo
import java.lang.reflect.Constructor

class MdbTitleInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MdbTitleInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("series", "single", "seasons", "episodes", "recordings")

  private val nullableSeriesInfoAdapter: JsonAdapter<SeriesInfo?> = moshi.adapter(SeriesInfo::class.java, emptySet(),
      "series")

  private val nullableProgramAdapter: JsonAdapter<Program?> = moshi.adapter(Program::class.java, emptySet(),
      "single")

  /**
   * Map and list element types are erased at runtime, so the full parameterized type is built to
   * get an adapter that reads SeasonInfo and RecordInfo values.
   */
  private val mapOfStringSeasonInfoAdapter: JsonAdapter<Map<String, SeasonInfo>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, SeasonInfo::class.java), emptySet(),
      "seasons")

  private val listOfProgramAdapter: JsonAdapter<List<Program>> = moshi.adapter(Types.newParameterizedType(List::class.java, Program::class.java), emptySet(),
      "episodes")

  private val mapOfStringRecordInfoAdapter: JsonAdapter<Map<String, RecordInfo>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, RecordInfo::class.java), emptySet(),
      "recordings")

  @Volatile
  private var constructorRef: Constructor<MdbTitleInfo>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("MdbTitleInfo").append(')') }

  override fun fromJson(reader: JsonReader): MdbTitleInfo {
    var series: SeriesInfo? = null
    var single: Program? = null
    var seasons: Map<String, SeasonInfo>? = null
    var episodes: List<Program>? = null
    var recordings: Map<String, RecordInfo>? = null
    // Each of the five members has a default, so bits 0 to 4 are all in use.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          series = nullableSeriesInfoAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          single = nullableProgramAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An absent "seasons" falls back to an empty map, but an explicit null throws. The same
          // holds for episodes and recordings.
          seasons = mapOfStringSeasonInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seasons", "seasons", reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          episodes = listOfProgramAdapter.fromJson(reader) ?: throw Util.unexpectedNull("episodes", "episodes", reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          recordings = mapOfStringRecordInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recordings", "recordings", reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask is 0xffffffe0 only when bits 0 to 4 are all cleared. The casts below then cannot
    // fail, since each present collection was checked for null when read.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return MdbTitleInfo(
          series = series,
          single = single,
          seasons = seasons as Map<String, SeasonInfo>,
          episodes = episodes as List<Program>,
          recordings = recordings as Map<String, RecordInfo>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<MdbTitleInfo> = this.constructorRef ?:
          MdbTitleInfo::class.java.getDeclaredConstructor(SeriesInfo::class.java, Program::class.java, Map::class.java, List::class.java, Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // For a reply holding only "series", mask0 is 0xfffffffe. Bits 1 to 4 remain set, so single
      // becomes null and the three collections empty, whatever null locals are passed here.
      return localConstructor.newInstance(
          series,
          single,
          seasons,
          episodes,
          recordings,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MdbTitleInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("series")
    nullableSeriesInfoAdapter.toJson(writer, value_.series)
    writer.name("single")
    nullableProgramAdapter.toJson(writer, value_.single)
    writer.name("seasons")
    // Collections are written as given, so empty ones appear as [] or {} rather than being
    // omitted.
    mapOfStringSeasonInfoAdapter.toJson(writer, value_.seasons)
    writer.name("episodes")
    listOfProgramAdapter.toJson(writer, value_.episodes)
    writer.name("recordings")
    mapOfStringRecordInfoAdapter.toJson(writer, value_.recordings)
    writer.endObject()
  }
}
