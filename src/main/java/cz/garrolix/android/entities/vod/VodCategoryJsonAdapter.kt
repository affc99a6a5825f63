/*
 * Converts VodCategory to and from JSON objects with Moshi. Each field is handed to a per-type
 * adapter built once in the constructor. fromJson accepts keys in any order, matches them by index
 * against options, and records in a bit mask which defaultable fields appeared. toJson writes all
 * seven keys in a fixed order. If any defaultable field is missing, the object is built through
 * Kotlin's synthetic default-argument constructor, which is found by reflection once and then
 * cached.
 */
package cz.garrolix.android.entities.vod

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VodCategoryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VodCategory>() {

    /**
     * Order matters because selectName returns the position in this list, and the when branches
     * below map 0 to id through 6 to database.
     */
    private val options = JsonReader.Options.of(
        "id",
        "name",
        "logo",
        "entryCount",
        "entries",
        "poster",
        "database",
    )

    /**
     * This adapter is shared by id and name; the last argument only labels the field in error
     * messages.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id",
    )

    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "logo",
    )

    private val nullableIntAdapter = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "entryCount",
    )

    private val listOfLongAdapter = moshi.adapter<List<Long>>(
        Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
        emptySet(),
        "entries",
    )

    private val vodDatabaseAdapter = moshi.adapter<VodDatabase>(
        VodDatabase::class.java,
        emptySet(),
        "database",
    )

    @Volatile
    private var constructorRef: Constructor<VodCategory>? = null

    override fun toString(): String = "GeneratedJsonAdapter(VodCategory)"

    override fun fromJson(reader: JsonReader): VodCategory? {
        reader.beginObject()

        var id: String? = null
        var name: String? = null
        var logo: String? = null
        var entryCount: Int? = null
        var entries: List<Long>? = null
        var poster: String? = null
        var database: VodDatabase? = null

        // Bits cleared here mark parameters that were present in the JSON
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra JSON fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit null for id throws at once, while an absent id is caught only
                    // after endObject.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }

                2 -> {
                    // logo clears no bit, so when it is absent it stays null and is passed as null
                    // rather than as a default.
                    logo = nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    entryCount = nullableIntAdapter.fromJson(reader)
                    // Bit 3 is entryCount's parameter position; clearing it, even for a JSON null,
                    // passes the value read instead of the default.
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    entries = listOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entries", "entries", reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    poster = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    database = vodDatabaseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("database", "database", reader)
                    mask = mask and 0xffffffbf.toInt()
                }

                else -> {
                }
            }
        }

        reader.endObject()

        // 0xffffff87 means bits 3 to 6 are all cleared, so every defaultable field was present and
        // the plain constructor is enough. The !! on entries and database holds because their
        // branches clear a bit only after a non-null read. For example, JSON with only id, name,
        // entries and database gives mask 0xffffffaf, with bits 3 and 5 still set, so the
        // reflective path defaults entryCount and poster.
        if (mask == 0xffffff87.toInt()) {
            return VodCategory(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                logo = logo,
                entryCount = entryCount,
                entries = entries!!,
                poster = poster,
                database = database!!,
            )
        }

        // The parameter list mirrors the primary constructor, plus the int mask and the marker
        // that Kotlin appends to its default-argument constructor.
        val localConstructor = constructorRef
            ?: VodCategory::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                List::class.java,
                String::class.java,
                VodDatabase::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

        // Set bits in mask make the constructor use that parameter's default, and the trailing
        // null fills the marker slot. An absent entries or database arrives here as null with its
        // bit set, so it is replaced by its default.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            logo,
            entryCount,
            entries,
            poster,
            database,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: VodCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        // Every key is written in the order of options; null logo, entryCount and poster go
        // through the nullable adapters.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value_.logo)
        writer.name("entryCount")
        nullableIntAdapter.toJson(writer, value_.entryCount)
        writer.name("entries")
        listOfLongAdapter.toJson(writer, value_.entries)
        writer.name("poster")
        nullableStringAdapter.toJson(writer, value_.poster)
        writer.name("database")
        vodDatabaseAdapter.toJson(writer, value_.database)
        writer.endObject()
    }
}
