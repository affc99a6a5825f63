/*
 * Converts VodEntryFull to and from JSON, passing each of the four keys to a Moshi adapter for its
 * type. fromJson gathers the values it finds and records in a bitmask which defaulted lists were
 * present. It then builds the object with the plain constructor, or, when a list was absent,
 * through the Kotlin default-arguments constructor found by reflection and cached. toJson writes
 * all four keys in a fixed order. Apart from that cached constructor, the adapter keeps no state
 * between calls.
 */
package cz.garrolix.android.entities.vod

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class VodEntryFullJsonAdapter(moshi: Moshi) : JsonAdapter<VodEntryFull>() {
  /**
   * selectName returns the index of a key in this list, so the order must match the branches of
   * the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("entry", "events", "related",
      "categories")

  private val vodEntryAdapter: JsonAdapter<VodEntry> = moshi.adapter(VodEntry::class.java,
      emptySet(), "vodEntry")

  private val listOfVodEventAdapter: JsonAdapter<List<VodEvent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VodEvent::class.java), emptySet(),
      "events")

  private val listOfVodEntryAdapter: JsonAdapter<List<VodEntry>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VodEntry::class.java), emptySet(),
      "relatedEntries")

  private val listOfVodCategoryAdapter: JsonAdapter<List<VodCategory>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VodCategory::class.java),
      emptySet(), "categories")

  @Volatile
  private var constructorRef: Constructor<VodEntryFull>? = null

  /**
   * The builder is sized to the 34 characters of the fixed text.
   */
  override fun toString(): String {
    return buildString(34) {
        append("GeneratedJsonAdapter")
        append('(')
        append("VodEntryFull")
        append(')')
      }
  }

  override fun fromJson(reader: JsonReader): VodEntryFull = reader.run {
    var vodEntry: VodEntry? = null
    var events: List<VodEvent>? = null
    var relatedEntries: List<VodEntry>? = null
    var categories: List<VodCategory>? = null
    // Starts with all bits set, and bits 1, 2 and 3 are cleared when events, related and
    // categories are read. A bit still set tells the default-arguments constructor to use that
    // property's default.
    var mask: Int = 0xffffffff.toInt()
    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        // A JSON null for any known key is rejected rather than replaced by a default.
        0 -> {
          vodEntry = vodEntryAdapter.fromJson(this)
              ?: throw Util.unexpectedNull("vodEntry", "entry", this)
        }
        1 -> {
          events = listOfVodEventAdapter.fromJson(this)
              ?: throw Util.unexpectedNull("events", "events", this)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          relatedEntries = listOfVodEntryAdapter.fromJson(this)
              ?: throw Util.unexpectedNull("relatedEntries", "related", this)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          categories = listOfVodCategoryAdapter.fromJson(this)
              ?: throw Util.unexpectedNull("categories", "categories", this)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // 0xfffffff1 means bits 1 to 3 are all cleared, so every list was read and the casts below
    // cannot meet null. Bit 0 stays set because vodEntry has no default.
    if (mask == 0xfffffff1.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return VodEntryFull(
          vodEntry = vodEntry ?: throw Util.missingProperty("vodEntry",
              "entry", this),
          events = events as List<VodEvent>,
          relatedEntries = relatedEntries as List<VodEntry>,
          categories = categories as List<VodCategory>
      )
    }
    // For example, with only entry and events present the mask is 0xfffffffd, so bits 2 and 3 make
    // the constructor use emptyList() for relatedEntries and categories, ignoring the nulls
    // passed. The trailing null fills the marker parameter, and a missing entry key throws before
    // construction.
    return this@VodEntryFullJsonAdapter.constructorRef?.newInstance(
        vodEntry ?: throw Util.missingProperty("vodEntry", "entry", this),
        events,
        relatedEntries,
        categories,
        mask,
        null
    ) ?: VodEntryFull::class.java.getDeclaredConstructor(VodEntry::class.java, List::class.java,
        List::class.java, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@VodEntryFullJsonAdapter.constructorRef = it
        }.newInstance(
        vodEntry ?: throw Util.missingProperty("vodEntry", "entry", this),
        events,
        relatedEntries,
        categories,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: VodEntryFull?): Unit {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.run {
        // Every key is always written, empty lists included, under the same JSON names that
        // fromJson reads.
        beginObject()
        writer.name("entry")
        vodEntryAdapter.toJson(writer, value_.vodEntry)
        writer.name("events")
        listOfVodEventAdapter.toJson(writer, value_.events)
        writer.name("related")
        listOfVodEntryAdapter.toJson(writer, value_.relatedEntries)
        writer.name("categories")
        listOfVodCategoryAdapter.toJson(writer, value_.categories)
        endObject()
      }
  }
}
