/*
 * Converts ContentShowMeta to and from a JSON object with Moshi, one key per property. The
 * constructor gets one delegate adapter per value type from the supplied Moshi and shares it among
 * all properties of that type, so all eight ContentList properties go through a single adapter.
 * fromJson walks the object's keys, matches each against the options table by index and fills a
 * local variable, then builds the object once the closing brace is consumed. toJson writes the
 * same twenty keys in the order the table lists them.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ContentShowMetaJsonAdapter(moshi: Moshi) : JsonAdapter<ContentShowMeta>() {
    /**
     * Each name's position here is the index selectName returns, and the when branches in fromJson
     * depend on it. Inserting or reordering a name without shifting those branches routes values
     * into the wrong variables: putting "year" first would send its value into the index-0 branch,
     * which assigns watched.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("watched",
            "year", "ratingStars", "duration", "shortTitle", "episodeNo", "seasonNo",
            "externalLinks", "origins", "genres", "actors", "directors", "screenwriters",
            "cameramen", "music", "keywords", "trailer", "series", "bundleID", "mdbTitleID")

    private val watchedAdapter: JsonAdapter<ContentWatched?> = moshi.adapter(ContentWatched::class.java, emptySet(),
            "watched")

    /**
     * The name argument records only the first property that asks for this type; year and
     * shortTitle both read and write through this one adapter.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "year")

    /**
     * javaObjectType requests the boxed Double so the adapter matches the nullable properties;
     * ratingStars, duration and bundleID all share it.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
            "ratingStars")

    /**
     * Boxed Int for the nullable episodeNo and seasonNo, which both use this adapter.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "episodeNo")

    private val externalLinkAdapter: JsonAdapter<ContentShowExternalLink?> = moshi.adapter(
            ContentShowExternalLink::class.java, emptySet(), "externalLinks")

    private val contentListAdapter: JsonAdapter<ContentList?> = moshi.adapter(ContentList::class.java,
            emptySet(), "origins")

    private val contentStreamAdapter: JsonAdapter<ContentStream?> = moshi.adapter(ContentStream::class.java,
            emptySet(), "trailer")

    private val contentAdapter: JsonAdapter<Content?> = moshi.adapter(Content::class.java, emptySet(),
            "series")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
            "mdbTitleID")

    override fun toString(): String {
        // Capacity 37 is the exact length of the result: 21 characters of "GeneratedJsonAdapter(",
        // 15 of "ContentShowMeta" and 1 for the closing parenthesis.
        val sb = StringBuilder(37)
        sb.append("GeneratedJsonAdapter(").append("ContentShowMeta").append(')')
        return sb.toString()
    }

    /**
     * The reader must be positioned at the start of an object. Keys absent from the input leave
     * their variable null. A key that appears twice is read twice, and the later value is kept.
     */
    override fun fromJson(reader: JsonReader): ContentShowMeta {
        reader.beginObject()
        var watched: ContentWatched? = null
        var year: String? = null
        var ratingStars: Double? = null
        var duration: Double? = null
        var shortTitle: String? = null
        var episodeNo: Int? = null
        var seasonNo: Int? = null
        var externalLinks: ContentShowExternalLink? = null
        var origins: ContentList? = null
        var genres: ContentList? = null
        var actors: ContentList? = null
        var directors: ContentList? = null
        var screenwriters: ContentList? = null
        var cameramen: ContentList? = null
        var music: ContentList? = null
        var keywords: ContentList? = null
        var trailer: ContentStream? = null
        var series: Content? = null
        var bundleID: Double? = null
        var mdbTitleID: Long? = null
        // Runs until the reader reaches the end of this object, so keys may arrive in any order.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> watched = watchedAdapter.fromJson(reader)
                1 -> year = stringAdapter.fromJson(reader)
                2 -> ratingStars = doubleAdapter.fromJson(reader)
                3 -> duration = doubleAdapter.fromJson(reader)
                4 -> shortTitle = stringAdapter.fromJson(reader)
                5 -> episodeNo = intAdapter.fromJson(reader)
                6 -> seasonNo = intAdapter.fromJson(reader)
                7 -> externalLinks = externalLinkAdapter.fromJson(reader)
                8 -> origins = contentListAdapter.fromJson(reader)
                9 -> genres = contentListAdapter.fromJson(reader)
                10 -> actors = contentListAdapter.fromJson(reader)
                11 -> directors = contentListAdapter.fromJson(reader)
                12 -> screenwriters = contentListAdapter.fromJson(reader)
                13 -> cameramen = contentListAdapter.fromJson(reader)
                14 -> music = contentListAdapter.fromJson(reader)
                15 -> keywords = contentListAdapter.fromJson(reader)
                16 -> trailer = contentStreamAdapter.fromJson(reader)
                17 -> series = contentAdapter.fromJson(reader)
                18 -> bundleID = doubleAdapter.fromJson(reader)
                19 -> mdbTitleID = longAdapter.fromJson(reader)
                -1 -> {
                    // For an unknown key, selectName returns -1 without consuming the name. The
                    // name and then its whole value, including any nested object or array, must be
                    // skipped to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the caller's reader continues after this object rather
        // than inside it.
        reader.endObject()
        // Arguments are positional, so this order must match the constructor's parameter order
        // exactly; the Double and ContentList neighbours would not be caught by the type checker
        // if swapped.
        return ContentShowMeta(
                watched, year, ratingStars,
                duration, shortTitle, episodeNo,
                seasonNo, externalLinks, origins,
                genres, actors, directors,
                screenwriters, cameramen, music,
                keywords, trailer, series,
                bundleID, mdbTitleID
        )
    }

    /**
     * A null top-level value throws; wrapping this adapter with nullSafe writes a JSON null
     * instead.
     */
    override fun toJson(writer: JsonWriter, value: ContentShowMeta?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values." )
        }
        // Every key is named even when its value is null. Whether a null pair appears in the
        // output rests on the writer's settings and the delegate adapter.
        writer.beginObject()
        writer.name("watched")
        watchedAdapter.toJson(writer, value.watched)
        writer.name("year")
        stringAdapter.toJson(writer, value.year)
        writer.name("ratingStars")
        doubleAdapter.toJson(writer, value.ratingStars)
        writer.name("duration")
        doubleAdapter.toJson(writer, value.duration)
        writer.name("shortTitle")
        stringAdapter.toJson(writer, value.shortTitle)
        writer.name("episodeNo")
        intAdapter.toJson(writer, value.episodeNo)
        writer.name("seasonNo")
        intAdapter.toJson(writer, value.seasonNo)
        writer.name("externalLinks")
        externalLinkAdapter.toJson(writer, value.externalLinks)
        writer.name("origins")
        contentListAdapter.toJson(writer, value.origins)
        writer.name("genres")
        contentListAdapter.toJson(writer, value.genres)
        writer.name("actors")
        contentListAdapter.toJson(writer, value.actors)
        writer.name("directors")
        contentListAdapter.toJson(writer, value.directors)
        writer.name("screenwriters")
        contentListAdapter.toJson(writer, value.screenwriters)
        writer.name("cameramen")
        contentListAdapter.toJson(writer, value.cameramen)
        writer.name("music")
        contentListAdapter.toJson(writer, value.music)
        writer.name("keywords")
        contentListAdapter.toJson(writer, value.keywords)
        writer.name("trailer")
        contentStreamAdapter.toJson(writer, value.trailer)
        writer.name("series")
        contentAdapter.toJson(writer, value.series)
        writer.name("bundleID")
        doubleAdapter.toJson(writer, value.bundleID)
        writer.name("mdbTitleID")
        longAdapter.toJson(writer, value.mdbTitleID)
        writer.endObject()
    }
}
