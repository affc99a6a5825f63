/*
 * Converts IpChannel to and from JSON with Moshi, mapping JSON keys such as "url", "dvbMrl",
 * "multicastSource" and "name" onto the properties stream, dvb, udp and title. fromJson reads keys
 * in any order, keeps the values in locals and clears one bit of a mask for each known key it
 * meets. If all 23 keys appeared, it calls the constructor directly; otherwise it calls a
 * constructor found by reflection and cached, passing the mask. toJson writes all 23 keys in the
 * same order as the options table, so data read by fromJson is written back under the same names.
 */
package cz.garrolix.android.entities.playbase

import cz.garrolix.android.entities.adapter.moshi.AsBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IpChannelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IpChannel>() {
    /**
     * selectName returns the index of a name in this list, and fromJson uses that index both as
     * its branch and as the mask bit to clear, so reordering names means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "url",
        "vastUrl", "dvbMrl", "multicastSource", "name", "description", "type", "streamType",
        "logoUrl", "whiteLogoUrl", "locked", "parentLocked", "lockedMessage", "timeshiftBeforeEvent",
        "timeshiftAfterEvent", "timeshiftDuration", "drm", "audio", "availability", "group",
        "lcnOrder", "freeSeekSeconds")

    /**
     * fromJson rejects a null result from this adapter for id with unexpectedNull; the trailing
     * name only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        setOf(), "id")

    /**
     * Every nullable string key shares this one adapter; the "stream" label does not restrict
     * where it is used.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        setOf(), "stream")

    private val nullableChannelTypeAdapter: JsonAdapter<Channel.ChannelType?> =
        moshi.adapter(Channel.ChannelType::class.java, setOf(), "type")

    private val nullableStreamTypeAdapter: JsonAdapter<StreamType?> =
        moshi.adapter(StreamType::class.java, setOf(), "streamType")

    private val nullableLockedAdapter: JsonAdapter<Channel.Locked?> =
        moshi.adapter(Channel.Locked::class.java, setOf(), "locked")

    /**
     * Used only for parentLocked, where an explicit JSON null is turned into an error rather than
     * false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(),
        "isParentLocked")

    /**
     * Shared by the three timeshift keys, each of which rejects null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(),
        "timeshiftBeforeEvent")

    /**
     * The AsBoolean qualifier makes Moshi pick the adapter registered for that annotation, so
     * "drm" is not read by the plain Boolean adapter.
     */
    private val booleanAtAsBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(AsBoolean()), "hasDrm")

    /**
     * javaObjectType asks for boxed Integer, so lcnOrder and freeSeekSeconds can be null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, setOf(),
        "lcnOrder")

    @Volatile
    private var constructorRef: Constructor<IpChannel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(IpChannel)"

    override fun fromJson(reader: JsonReader): IpChannel {
        // Primitive locals start at false or 0; when their key is absent, the mask bit stays set
        // and the constructor replaces that placeholder with the declared default.
        var id: String? = null
        var stream: String? = null
        var vastUrl: String? = null
        var dvb: String? = null
        var udp: String? = null
        var title: String? = null
        var description: String? = null
        var type: Channel.ChannelType? = null
        var streamType: StreamType? = null
        var logoUrl: String? = null
        var whiteLogoUrl: String? = null
        var locked: Channel.Locked? = null
        var parentLocked = false
        var lockedMessage: String? = null
        var timeshiftBeforeEvent = 0
        var timeshiftAfterEvent = 0
        var timeshiftDuration = 0
        var hasDrm = false
        var audio: String? = null
        var availability: String? = null
        var group: String? = null
        var lcnOrder: Int? = null
        var freeSeekSeconds: Int? = null
        // Starts with all 32 bits set; only bits 0 to 22 are ever cleared. For example, reading
        // just "id" and "url" leaves -1 with bits 0 and 1 cleared, which is 0xFFFFFFFC.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options yields -1.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Both the name and its value are skipped, so extra fields in the payload do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present but null id throws JsonDataException naming property "id" and key
                    // "id".
                    id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                    // Clears bit 0 to record that id was supplied.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    stream = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    vastUrl = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    dvb = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    udp = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    title = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    description = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    type = this.nullableChannelTypeAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    streamType = this.nullableStreamTypeAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    logoUrl = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    whiteLogoUrl = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    locked = this.nullableLockedAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    // An explicit null throws an error that names property isParentLocked and JSON
                    // key parentLocked.
                    parentLocked = this.booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isParentLocked", "parentLocked", reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    lockedMessage = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    // An explicit null throws instead of falling back to 0.
                    timeshiftBeforeEvent = this.intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("timeshiftBeforeEvent", "timeshiftBeforeEvent",
                                reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    timeshiftAfterEvent = this.intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("timeshiftAfterEvent", "timeshiftAfterEvent",
                                reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    timeshiftDuration = this.intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("timeshiftDuration", "timeshiftDuration", reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    // The error names property hasDrm and JSON key "drm".
                    hasDrm = this.booleanAtAsBooleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("hasDrm", "drm", reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    audio = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    availability = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    group = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    // Null is accepted and stored as is, and the key still counts as present.
                    lcnOrder = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    freeSeekSeconds = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
            }
        }
        // Consumes the closing brace, so the reader is positioned after this object when fromJson
        // returns.
        reader.endObject()
        // All 23 properties were present, so no defaults are needed.
        if (mask0 == 0xff800000.toInt()) {
            // id is a var, so a cast is needed; on this path branch 0 has run and assigned a
            // non-null value.
            return IpChannel(id as String, stream, vastUrl, dvb, udp, title, description, type, streamType,
                logoUrl, whiteLogoUrl, locked, parentLocked, lockedMessage, timeshiftBeforeEvent,
                timeshiftAfterEvent, timeshiftDuration, hasDrm, audio, availability, group, lcnOrder,
                freeSeekSeconds)
        } else {
            // The parameter list is the 23 property types, then an int mask and the marker class;
            // it must match IpChannel's constructor exactly, including boxed Integer for lcnOrder
            // and freeSeekSeconds.
            val localConstructor: Constructor<IpChannel> = this.constructorRef
                ?: IpChannel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Channel.ChannelType::class.java,
                    StreamType::class.java, String::class.java, String::class.java, Channel.Locked::class.java,
                    Boolean::class.java, String::class.java, Int::class.java, Int::class.java, Int::class.java, Boolean::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Bits still set in mask0 tell the constructor which arguments to replace with
            // defaults; for example, a missing "drm" leaves bit 17 set, so the placeholder false
            // for hasDrm is replaced by its declared default.
            return localConstructor.newInstance(id, stream, vastUrl, dvb, udp, title, description, type, streamType,
                logoUrl, whiteLogoUrl, locked, parentLocked, lockedMessage, timeshiftBeforeEvent,
                timeshiftAfterEvent, timeshiftDuration, hasDrm, audio, availability, group, lcnOrder,
                freeSeekSeconds, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: IpChannel?) {
        // A null channel is rejected here; callers who need null output wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("url")
        // stream is written under "url", the same key fromJson reads into stream, so a round trip
        // keeps the value.
        this.nullableStringAdapter.toJson(writer, value_.stream)
        writer.name("vastUrl")
        this.nullableStringAdapter.toJson(writer, value_.vastUrl)
        writer.name("dvbMrl")
        this.nullableStringAdapter.toJson(writer, value_.dvb)
        writer.name("multicastSource")
        this.nullableStringAdapter.toJson(writer, value_.udp)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value_.description)
        writer.name("type")
        this.nullableChannelTypeAdapter.toJson(writer, value_.type)
        writer.name("streamType")
        this.nullableStreamTypeAdapter.toJson(writer, value_.streamType)
        writer.name("logoUrl")
        this.nullableStringAdapter.toJson(writer, value_.logoUrl)
        writer.name("whiteLogoUrl")
        this.nullableStringAdapter.toJson(writer, value_.whiteLogoUrl)
        writer.name("locked")
        this.nullableLockedAdapter.toJson(writer, value_.locked)
        writer.name("parentLocked")
        // isParentLocked goes out under "parentLocked", matching the key fromJson reads.
        this.booleanAdapter.toJson(writer, value_.isParentLocked)
        writer.name("lockedMessage")
        this.nullableStringAdapter.toJson(writer, value_.lockedMessage)
        writer.name("timeshiftBeforeEvent")
        this.intAdapter.toJson(writer, value_.timeshiftBeforeEvent)
        writer.name("timeshiftAfterEvent")
        this.intAdapter.toJson(writer, value_.timeshiftAfterEvent)
        writer.name("timeshiftDuration")
        this.intAdapter.toJson(writer, value_.timeshiftDuration)
        writer.name("drm")
        // Written through the AsBoolean adapter so that "drm" is encoded the same way it is
        // decoded.
        this.booleanAtAsBooleanAdapter.toJson(writer, value_.hasDrm)
        writer.name("audio")
        this.nullableStringAdapter.toJson(writer, value_.audio)
        writer.name("availability")
        this.nullableStringAdapter.toJson(writer, value_.availability)
        writer.name("group")
        this.nullableStringAdapter.toJson(writer, value_.group)
        writer.name("lcnOrder")
        this.nullableIntAdapter.toJson(writer, value_.lcnOrder)
        writer.name("freeSeekSeconds")
        this.nullableIntAdapter.toJson(writer, value_.freeSeekSeconds)
        writer.endObject()
    }
}
