/*
 * Reads and writes Recommendation as a JSON object with the keys info, subcategories and days.
 * info is required, and both lists go through the same list adapter. fromJson uses a bitmask to
 * record which list keys appeared. It calls the primary constructor when both did; otherwise it
 * calls the cached synthetic defaults constructor, so any absent list takes its default. toJson
 * writes all three keys in a fixed order.
 */
package cz.garrolix.android.entities.homescreen.recommendations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecommendationJsonAdapter(moshi: Moshi) : JsonAdapter<Recommendation>() {
    /**
     * Index order here must match the numbered branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("info", "subcategories", "days")

    private val recommendationInfoAdapter: JsonAdapter<RecommendationInfo> =
            moshi.adapter(RecommendationInfo::class.java, emptySet(), "info")

    /**
     * Reused for days, because both keys hold lists of RecommendationInfo.
     */
    private val listOfRecommendationInfoAdapter:
            JsonAdapter<List<RecommendationInfo>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    RecommendationInfo::class.java), emptySet(), "subcategories")

    /**
     * Holds the reflective constructor after its first lookup. Two concurrent first lookups give
     * the same constructor, so either write is fine.
     */
    @Volatile
    private var constructorRef: Constructor<Recommendation>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(Recommendation)"
    }

    override fun fromJson(reader: JsonReader): Recommendation? {
        reader.beginObject()
        // Bit 1 stands for subcategories and bit 2 for days, matching their parameter positions. A
        // bit that stays set tells the synthetic constructor to use that parameter's default.
        var mask = -1
        var info: RecommendationInfo? = null
        var subcategories: List<RecommendationInfo>? = null
        var days: List<RecommendationInfo>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    info = recommendationInfoAdapter.fromJson(reader)
                    // A JSON null for info fails at once; an absent info key fails after endObject
                    // through missingProperty.
                    if (info == null) {
                        throw Util.unexpectedNull("info", "info", reader)
                    }
                }
                1 -> {
                    subcategories = listOfRecommendationInfoAdapter.fromJson(reader)
                    if (subcategories == null) {
                        throw Util.unexpectedNull("subcategories", "subcategories", reader)
                    } else {
                        mask = mask and 0xfffffffd.toInt()
                    }
                }
                2 -> {
                    days = listOfRecommendationInfoAdapter.fromJson(reader)
                    if (days == null) {
                        throw Util.unexpectedNull("days", "days", reader)
                    } else {
                        mask = mask and 0xfffffffb.toInt()
                    }
                }
            }
        }
        reader.endObject()
        // -7 is -1 with bits 1 and 2 cleared, which happens only when both lists were read.
        // Example: with only days present, the mask is 0xfffffffb, which is -5. That does not
        // match, so the reflective path runs with bit 1 set, and subcategories takes its default.
        if (mask == -7) {
            @Suppress("UNCHECKED_CAST")
            return Recommendation(
                    info = info ?: throw Util.missingProperty("info", "info", reader),
                    subcategories = subcategories as List<RecommendationInfo>,
                    days = days as List<RecommendationInfo>
            )
        }
        val localConstructor: Constructor<Recommendation>? = this.constructorRef
        val constructor: Constructor<Recommendation> =
                localConstructor ?: Recommendation::class.java.getDeclaredConstructor(RecommendationInfo::class.java,
                        List::class.java, List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // A null list passed here is ignored in favour of its default because its bit is set. The
        // mask and the null marker must come last, in that order.
        val result = constructor.newInstance(
                info ?: throw Util.missingProperty("info", "info", reader),
                subcategories,
                days,
                mask,
                null
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value_: Recommendation?) {
        // Only non-null values can be written; nullable ones need the wrapping that the message
        // names.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are always written, so reading the output back takes the
        // primary-constructor path.
        writer.beginObject()
        writer.name("info")
        recommendationInfoAdapter.toJson(writer, value_.info)
        writer.name("subcategories")
        listOfRecommendationInfoAdapter.toJson(writer, value_.subcategories)
        writer.name("days")
        listOfRecommendationInfoAdapter.toJson(writer, value_.days)
        writer.endObject()
    }
}
