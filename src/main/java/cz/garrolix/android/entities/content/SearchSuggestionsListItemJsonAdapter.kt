/*
 * Converts SearchSuggestionsListItem to and from a JSON object with "text" and "flag" keys through
 * Moshi. While reading, a bit mask records which keys were present. When both keys appear, the
 * two-argument constructor is called directly. Otherwise a constructor that also takes the mask is
 * found by reflection and called, so the class's defaults fill the missing fields. Writing names
 * both keys every time.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchSuggestionsListItemJsonAdapter(moshi: Moshi) :
        JsonAdapter<SearchSuggestionsListItem>() {

    /**
     * The index order here matches the when branches below: 0 is "text" and 1 is "flag".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text", "flag")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "text")

    private val nullableSearchSuggestionsFlagAdapter: JsonAdapter<SearchSuggestionsFlag?> =
            moshi.adapter(SearchSuggestionsFlag::class.java, emptySet(), "flag")

    @Volatile
    private var constructorRef: Constructor<SearchSuggestionsListItem>? = null

    override fun fromJson(reader: JsonReader): SearchSuggestionsListItem {
        var text: String? = null
        var flag: SearchSuggestionsFlag? = null
        // All bits start set, and each key seen clears its own bit. With both keys present the
        // mask is -1 & ~1 & ~2 = -4. With only "text" present it is -2, and the flag bit stays
        // set.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    flag = nullableSearchSuggestionsFlagAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both bits were cleared, so no default is needed.
        if (mask == -4) {
            return SearchSuggestionsListItem(text, flag)
        }
        // The reflective lookup runs only while the cache is empty. The field is volatile, so a
        // concurrent caller at worst repeats the lookup.
        val constructor: Constructor<SearchSuggestionsListItem> = this.constructorRef ?:
        SearchSuggestionsListItem::class.java.getDeclaredConstructor(
                String::class.java, SearchSuggestionsFlag::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Set bits in the mask tell the constructor which parameters take their defaults. The
        // trailing null fills the marker parameter.
        return constructor.newInstance(text, flag, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: SearchSuggestionsListItem?) {
        // Null is rejected here. A nullSafe() wrapper is needed to write null values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("flag")
        nullableSearchSuggestionsFlagAdapter.toJson(writer, value_.flag)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("SearchSuggestionsListItem").append(')')
    }
}
