/*
 * Reads and writes Content as a JSON object through Moshi, handing each property to an adapter
 * looked up once from the Moshi instance when this adapter is built. fromJson matches keys against
 * options by index, stores each value in a local and clears that key's bit in mask0. It then
 * builds Content through its constructor directly when all twenty keys appeared, or otherwise
 * through a cached reflective constructor that takes the mask, so that absent properties get their
 * declared defaults. toJson writes all twenty names in one fixed order. Nested Content values such
 * as channel go through an adapter for the same type, so both methods recurse on nested objects.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentJsonAdapter(moshi: Moshi) : JsonAdapter<Content>() {

    /**
     * The position of each name is the index selectName returns, and the fromJson branch and mask
     * bit both follow that index: the name at index i clears bit 1 shl i, so recordingMeta at 19
     * clears 0x80000. Inserting or reordering names means renumbering the branches, the bits and
     * the all-present mask together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "type",
            "view",
            "title",
            "description",
            "poster",
            "backdrop",
            "availability",
            "adultRating",
            "actions",
            "shortActions",
            "subItems",
            "recommendationMeta",
            "events",
            "start",
            "end",
            "stream",
            "showMeta",
            "channel",
            "recordingMeta"
        )

    /**
     * Shared by id, type, title and description; the "id" label is only the name given at lookup,
     * not a limit to that field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "id"
    )

    private val nullableContentViewEnumAdapter: JsonAdapter<ContentViewEnum?> = moshi.adapter(
        ContentViewEnum::class.java, emptySet(),
        "view"
    )

    /**
     * Used for both poster and backdrop.
     */
    private val nullableContentPictureAdapter: JsonAdapter<ContentPicture?> = moshi.adapter(
        ContentPicture::class.java, emptySet(),
        "poster"
    )

    private val nullableContentAvailabilityAdapter: JsonAdapter<ContentAvailability?> =
        moshi.adapter(
            ContentAvailability::class.java, emptySet(),
            "availability"
        )

    private val nullableContentAdultRatingAdapter: JsonAdapter<ContentAdultRating?> =
        moshi.adapter(
            ContentAdultRating::class.java, emptySet(),
            "adultRating"
        )

    /**
     * Serves both actions and shortActions; the parameterized type makes Moshi resolve an adapter
     * for List<ContentAction> rather than a raw List.
     */
    private val nullableListOfContentActionAdapter: JsonAdapter<List<ContentAction>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ContentAction::class.java
            ), emptySet(),
            "actions"
        )

    /**
     * Used for both subItems and events.
     */
    private val nullableContentListAdapter: JsonAdapter<ContentList?> = moshi.adapter(
        ContentList::class.java, emptySet(),
        "subItems"
    )

    private val nullableContentRecommendationMetaAdapter: JsonAdapter<ContentRecommendationMeta?> =
        moshi.adapter(
            ContentRecommendationMeta::class.java, emptySet(),
            "recommendationMeta"
        )

    /**
     * Boxed Double (javaObjectType), so that a JSON null or an absent start or end can be held as
     * null; serves both start and end.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(),
        "start"
    )

    private val nullableContentPlayableAdapter: JsonAdapter<ContentPlayable?> = moshi.adapter(
        ContentPlayable::class.java, emptySet(),
        "stream"
    )

    private val nullableContentShowMetaAdapter: JsonAdapter<ContentShowMeta?> = moshi.adapter(
        ContentShowMeta::class.java, emptySet(),
        "showMeta"
    )

    /**
     * channel is itself a Content, so nested channel objects are read and written through an
     * adapter for this same type.
     */
    private val nullableContentAdapter: JsonAdapter<Content?> = moshi.adapter(
        Content::class.java, emptySet(),
        "channel"
    )

    private val nullableContentRecordingMetaAdapter: JsonAdapter<ContentRecordingMeta?> =
        moshi.adapter(
            ContentRecordingMeta::class.java, emptySet(),
            "recordingMeta"
        )

    @Volatile
    private var constructorRef: Constructor<Content>? = null

    override fun toString(): String {
        // Capacity 29 is exactly the length of "GeneratedJsonAdapter(Content)": 21 + 7 + 1.
        return buildString(29) {
            append("GeneratedJsonAdapter(").append("Content").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Content {
        // Every property starts as null, so a key present with a JSON null and a missing key give
        // the same local value; only mask0 tells them apart.
        var id: String? = null
        var type: String? = null
        var view: ContentViewEnum? = null
        var title: String? = null
        var description: String? = null
        var poster: ContentPicture? = null
        var backdrop: ContentPicture? = null
        var availability: ContentAvailability? = null
        var adultRating: ContentAdultRating? = null
        var actions: List<ContentAction>? = null
        var shortActions: List<ContentAction>? = null
        var subItems: ContentList? = null
        var recommendationMeta: ContentRecommendationMeta? = null
        var events: ContentList? = null
        var start: Double? = null
        var end: Double? = null
        var stream: ContentPlayable? = null
        var showMeta: ContentShowMeta? = null
        var channel: Content? = null
        var recordingMeta: ContentRecordingMeta? = null
        // -1 has all 32 bits set; each key read clears its own bit, so a bit still set among the
        // low 20 means that key never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown name. A key that
            // appears twice is read twice, and the later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value was JSON null, so an explicit null
                    // replaces Content's default instead of falling back to it.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    view = nullableContentViewEnumAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    poster = nullableContentPictureAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    backdrop = nullableContentPictureAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    availability = nullableContentAvailabilityAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    adultRating = nullableContentAdultRatingAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    actions = nullableListOfContentActionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    shortActions = nullableListOfContentActionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    subItems = nullableContentListAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    recommendationMeta = nullableContentRecommendationMetaAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    events = nullableContentListAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    start = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    end = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    stream = nullableContentPlayableAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    showMeta = nullableContentShowMetaAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    channel = nullableContentAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    recordingMeta = nullableContentRecordingMetaAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80000.inv()
                }
                -1 -> {
                    // Unknown keys are dropped together with their whole value, including nested
                    // objects or arrays, so extra fields don't fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfff00000 is what remains once all 20 low bits are cleared, meaning every key appeared,
        // so the direct constructor call needs no defaults. For example, a body with only id and
        // title leaves mask0 = 0xFFFFFFF6, which takes the else branch.
        if (mask0 == 0xfff00000.toInt()) {
            return Content(
                id = id,
                type = type,
                view = view,
                title = title,
                description = description,
                poster = poster,
                backdrop = backdrop,
                availability = availability,
                adultRating = adultRating,
                actions = actions,
                shortActions = shortActions,
                subItems = subItems,
                recommendationMeta = recommendationMeta,
                events = events,
                start = start,
                end = end,
                stream = stream,
                showMeta = showMeta,
                channel = channel,
                recordingMeta = recordingMeta
            )
        } else {
            // The parameter types must match Content's constructor in order, followed by the Int
            // mask and the DefaultConstructorMarker that Kotlin adds for constructors with default
            // arguments; a mismatch makes getDeclaredConstructor throw NoSuchMethodException.
            val localConstructor: Constructor<Content> = this.constructorRef ?:
                Content::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, ContentViewEnum::class.java,
                String::class.java, String::class.java, ContentPicture::class.java,
                ContentPicture::class.java, ContentAvailability::class.java,
                ContentAdultRating::class.java, List::class.java, List::class.java,
                ContentList::class.java, ContentRecommendationMeta::class.java,
                ContentList::class.java, Double::class.javaObjectType,
                Double::class.javaObjectType, ContentPlayable::class.java,
                ContentShowMeta::class.java, Content::class.java,
                ContentRecordingMeta::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Passing mask0 makes every parameter whose bit is still set take Content's declared
            // default instead of the null local; the trailing null fills the marker slot.
            // Reflection wraps any exception from the constructor in InvocationTargetException.
            return localConstructor.newInstance(
                id,
                type,
                view,
                title,
                description,
                poster,
                backdrop,
                availability,
                adultRating,
                actions,
                shortActions,
                subItems,
                recommendationMeta,
                events,
                start,
                end,
                stream,
                showMeta,
                channel,
                recordingMeta,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Content?) {
        // Only non-null values are accepted; wrapping the adapter with nullSafe() makes the
        // wrapper write JSON null before this method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All twenty names are written in the same order as options, whatever their values;
        // whether a null property's name appears in the output depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("view")
        nullableContentViewEnumAdapter.toJson(writer, value.view)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("poster")
        nullableContentPictureAdapter.toJson(writer, value.poster)
        writer.name("backdrop")
        nullableContentPictureAdapter.toJson(writer, value.backdrop)
        writer.name("availability")
        nullableContentAvailabilityAdapter.toJson(writer, value.availability)
        writer.name("adultRating")
        nullableContentAdultRatingAdapter.toJson(writer, value.adultRating)
        writer.name("actions")
        nullableListOfContentActionAdapter.toJson(writer, value.actions)
        writer.name("shortActions")
        nullableListOfContentActionAdapter.toJson(writer, value.shortActions)
        writer.name("subItems")
        nullableContentListAdapter.toJson(writer, value.subItems)
        writer.name("recommendationMeta")
        nullableContentRecommendationMetaAdapter.toJson(writer, value.recommendationMeta)
        writer.name("events")
        nullableContentListAdapter.toJson(writer, value.events)
        writer.name("start")
        nullableDoubleAdapter.toJson(writer, value.start)
        writer.name("end")
        nullableDoubleAdapter.toJson(writer, value.end)
        writer.name("stream")
        nullableContentPlayableAdapter.toJson(writer, value.stream)
        writer.name("showMeta")
        nullableContentShowMetaAdapter.toJson(writer, value.showMeta)
        writer.name("channel")
        // The nested channel goes through the Content adapter again, producing a nested object of
        // the same shape.
        nullableContentAdapter.toJson(writer, value.channel)
        writer.name("recordingMeta")
        nullableContentRecordingMetaAdapter.toJson(writer, value.recordingMeta)
        writer.endObject()
    }
}
