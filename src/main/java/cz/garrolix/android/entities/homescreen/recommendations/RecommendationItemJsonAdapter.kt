/*
 * Reads and writes RecommendationItem as a JSON object with twelve keys, passing each value to a
 * child Moshi adapter built once in the constructor. fromJson accepts the keys in any order and
 * collects their values into locals. It uses an int bitmask to track whether events and genres
 * appeared. When both appeared it calls the primary constructor; otherwise it calls the Kotlin
 * synthetic defaults constructor, which it looks up by reflection and caches in constructorRef.
 * toJson always emits every key in one fixed order.
 */
package cz.garrolix.android.entities.homescreen.recommendations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.playbase.IpGenre
import java.lang.reflect.Constructor

class RecommendationItemJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendationItem>() {
    /**
     * The position of each key here is the index that selectName returns, so the numbered branches
     * in fromJson must follow this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "title", "description", "subtitle",
            "isSeries", "poster", "backdrop", "events", "ratingAge", "score", "genres")

    /**
     * Used for both id and title; fromJson turns a JSON null from it into an error for either key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val typeAdapter: JsonAdapter<RecommendationItem.Type> = moshi.adapter(
            RecommendationItem.Type::class.java, emptySet(), "type")

    /**
     * Shared by description, subtitle, poster and backdrop, which may hold JSON null and stay null
     * when their key is absent.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "description")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isSeries")

    private val listOfRecommendationItemEventAdapter: JsonAdapter<List<RecommendationItemEvent>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    RecommendationItemEvent::class.java), emptySet(), "events")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "ratingAge")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "score")

    private val listOfIpGenreAdapter: JsonAdapter<List<IpGenre>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, IpGenre::class.java),
                    emptySet(), "genres")

    /**
     * The reflective constructor is looked up at most once per call that needs it and then reused.
     * Concurrent first calls may each look it up, and either result works because both name the
     * same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<RecommendationItem>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(RecommendationItem)"
    }

    override fun fromJson(reader: JsonReader): RecommendationItem? {
        reader.beginObject()
        // All bits start set. Reading events clears bit 8 and reading genres clears bit 11,
        // matching their parameter positions. The synthetic constructor uses a parameter's default
        // value wherever its bit is still set.
        var mask = -1
        var id: String? = null
        var type: RecommendationItem.Type? = null
        var title: String? = null
        var description: String? = null
        var subtitle: String? = null
        var isSeries: Boolean? = null
        var poster: String? = null
        var backdrop: String? = null
        var events: List<RecommendationItemEvent>? = null
        var ratingAge: Int? = null
        var score: Double? = null
        var genres: List<IpGenre>? = null
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their values. A repeated known
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required key fails here, at that key's position.
                    // A key that is simply absent fails later through missingProperty.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    type = typeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                3 -> description = nullableStringAdapter.fromJson(reader)
                4 -> subtitle = nullableStringAdapter.fromJson(reader)
                5 -> {
                    isSeries = booleanAdapter.fromJson(reader)
                    if (isSeries == null) {
                        throw Util.unexpectedNull("isSeries", "isSeries", reader)
                    }
                }
                6 -> poster = nullableStringAdapter.fromJson(reader)
                7 -> backdrop = nullableStringAdapter.fromJson(reader)
                8 -> {
                    events = listOfRecommendationItemEventAdapter.fromJson(reader)
                    if (events == null) {
                        throw Util.unexpectedNull("events", "events", reader)
                    } else {
                        // Clears bit 8 only for a non-null list, so an absent events key leaves
                        // its default in force.
                        mask = mask and 0xfffffeff.toInt()
                    }
                }
                9 -> ratingAge = nullableIntAdapter.fromJson(reader)
                10 -> score = nullableDoubleAdapter.fromJson(reader)
                11 -> {
                    genres = listOfIpGenreAdapter.fromJson(reader)
                    if (genres == null) {
                        throw Util.unexpectedNull("genres", "genres", reader)
                    } else {
                        mask = mask and 0xfffff7ff.toInt()
                    }
                }
            }
        }
        reader.endObject()
        // 0xfffff6ff is -1 with bits 8 and 11 cleared: -1 and 0xfffffeff gives 0xfffffeff, and
        // that and 0xfffff7ff gives 0xfffff6ff. Only those two branches change the mask, so this
        // holds only when both lists were read.
        if (mask == 0xfffff6ff.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return RecommendationItem(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    type = type ?: throw Util.missingProperty("type", "type", reader),
                    title = title ?: throw Util.missingProperty("title", "title", reader),
                    description = description,
                    subtitle = subtitle,
                    isSeries = isSeries ?: throw Util.missingProperty("isSeries", "isSeries",
                            reader),
                    poster = poster,
                    backdrop = backdrop,
                    events = events as List<RecommendationItemEvent>,
                    ratingAge = ratingAge,
                    score = score,
                    genres = genres as List<IpGenre>
            )
        }
        // Example: events present but genres absent gives mask 0xfffffeff. Bit 11 is still set, so
        // this path runs and genres takes its default. The parameter types listed must exactly
        // match the synthetic constructor, ending with the int mask and the marker.
        val localConstructor: Constructor<RecommendationItem>? = this.constructorRef
        val constructor: Constructor<RecommendationItem> =
                localConstructor ?: RecommendationItem::class.java.getDeclaredConstructor(String::class.java,
                        RecommendationItem.Type::class.java, String::class.java, String::class.java,
                        String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                            String::class.java, List::class.java, Int::class.javaObjectType,
                            Double::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Required keys still throw missingProperty on this path. Null events or genres here are
        // replaced by defaults because their mask bits are set, and the trailing null fills the
        // marker parameter.
        val result = constructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                description,
                subtitle,
                isSeries ?: throw Util.missingProperty("isSeries", "isSeries", reader),
                poster,
                backdrop,
                events,
                ratingAge,
                score,
                genres,
                mask,
                null
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value_: RecommendationItem?) {
        // Only a non-null item can be written; nullable values need the wrapped adapter that the
        // message names.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each key is written through the same adapter that reads it. Because events and genres
        // are always emitted, reading this output back takes the primary-constructor path.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("isSeries")
        booleanAdapter.toJson(writer, value_.isSeries)
        writer.name("poster")
        nullableStringAdapter.toJson(writer, value_.poster)
        writer.name("backdrop")
        nullableStringAdapter.toJson(writer, value_.backdrop)
        writer.name("events")
        listOfRecommendationItemEventAdapter.toJson(writer, value_.events)
        writer.name("ratingAge")
        nullableIntAdapter.toJson(writer, value_.ratingAge)
        writer.name("score")
        nullableDoubleAdapter.toJson(writer, value_.score)
        writer.name("genres")
        listOfIpGenreAdapter.toJson(writer, value_.genres)
        writer.endObject()
    }
}
