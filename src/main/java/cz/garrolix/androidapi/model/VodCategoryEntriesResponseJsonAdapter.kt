/*
 * Reads and writes VodCategoryEntriesResponse as a JSON object with "categories" and "entries",
 * using Moshi adapters for the mutable list and the Long-keyed map. "entries" is required.
 * "categories" may be absent, and then the Kotlin default for that parameter must apply. fromJson
 * records in a bit mask whether "categories" arrived. It then calls either the normal constructor
 * or a default-argument constructor found by reflection, and caches that constructor in
 * constructorRef after the first use.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.vod.VodCategory
import cz.garrolix.android.entities.vod.VodEntry
import java.lang.reflect.Constructor

class VodCategoryEntriesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VodCategoryEntriesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("categories", "entries")

    private val mutableListOfVodCategoryAdapter: JsonAdapter<MutableList<VodCategory>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
                    VodCategory::class.java), emptySet(), "categories")

    /**
     * Keys use the boxed Long type because a map's type arguments cannot be primitives.
     */
    private val mutableMapOfLongVodEntryAdapter: JsonAdapter<MutableMap<Long, VodEntry>> =
            moshi.adapter(Types.newParameterizedType(MutableMap::class.java,
                    Long::class.javaObjectType, VodEntry::class.java), emptySet(), "entries")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("VodCategoryEntriesResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): VodCategoryEntriesResponse {
        // Bit 0 is cleared once "categories" was read; otherwise its default value is used
        var categoryMask = -1
        reader.beginObject()
        var categories: MutableList<VodCategory>? = null
        var entries: MutableMap<Long, VodEntry>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    categories = mutableListOfVodCategoryAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("categories", "categories", reader)
                    // Starting from -1, where all bits are set, and-ing with -2 clears bit 0 and
                    // gives -2.
                    categoryMask = categoryMask and -2
                }
                1 -> entries = mutableMapOfLongVodEntryAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("entries", "entries", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -2 means categories was assigned, so the !! below cannot fail.
        return if (categoryMask == -2) {
            VodCategoryEntriesResponse(categories!!, entries ?: throw
                    Util.missingProperty("entries", "entries", reader))
        } else {
            // The signature includes the Int mask and the marker parameter of Kotlin's
            // default-argument constructor. If two threads race here, the lookup is at most
            // repeated.
            val constructorRef = this.constructorRef ?:
                    VodCategoryEntriesResponse::class.java.getDeclaredConstructor(MutableList::class.java,
                            MutableMap::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .apply { this@VodCategoryEntriesResponseJsonAdapter.constructorRef =
                                    this }
            // Here categories is null and the mask is still -1, so bit 0 tells the constructor to
            // use the default ArrayList. The trailing null fills the marker slot.
            constructorRef.newInstance(categories, entries ?:
                    throw Util.missingProperty("entries", "entries", reader), categoryMask, null)
        }
    }

    @Volatile
    private var constructorRef: Constructor<VodCategoryEntriesResponse>? = null

    override fun toJson(writer: JsonWriter, value_: VodCategoryEntriesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are always written, so the output can be read back without falling into the
        // default-argument path.
        writer.name("categories")
        mutableListOfVodCategoryAdapter.toJson(writer, value_.categories)
        writer.name("entries")
        mutableMapOfLongVodEntryAdapter.toJson(writer, value_.entries)
        writer.endObject()
    }
}
