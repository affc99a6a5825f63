/*
 * Converts between a JSON object and a Profile by hand. It reads the nine known keys by index,
 * skips any others, and records which of the two defaulted properties were present. When both were
 * present it calls the regular constructor. Otherwise it calls Kotlin's defaults constructor,
 * found by reflection and cached, so that Profile supplies the missing values. Serialization
 * always writes all nine keys in a fixed order.
 */
package cz.garrolix.android.entities.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.adapter.moshi.AsBoolean
import java.lang.reflect.Constructor

/**
 * Json Adapter for [Profile]. The json property "default" is mapped to [Profile.isDefault]
 * ("default" is a reserved word in Kotlin).
 */
internal class ProfileJsonAdapter(moshi: Moshi) : JsonAdapter<Profile>() {
    /**
     * The position of each name is the index that selectName returns. For the defaulted
     * properties, that index is also the bit cleared in mask0: 6 for canDelete and 8 for pinBlock.
     */
    private val options = JsonReader.Options.of("id", "name", "default", "type", "avatarId",
        "avatar", "canDelete", "language", "pinBlock")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")
    /**
     * One qualified adapter reads and writes all three boolean properties: default, canDelete and
     * pinBlock.
     */
    private val booleanAtAsBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        setOf(AsBoolean()), "isDefault")
    /**
     * javaObjectType asks for the boxed Long, so avatarId may be null, unlike id.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "avatarId")

    /**
     * Cached on the first fallback construction. Volatile makes the stored reference visible to
     * other threads. Concurrent first calls may each look it up, but they all find the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Profile>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Profile)"

    override fun fromJson(reader: JsonReader): Profile {
        var id: Long? = null
        var name: String? = null
        var isDefault: Boolean? = null
        var type: String? = null
        var avatarId: Long? = null
        var avatar: String? = null
        var canDelete: Boolean = false
        var language: String? = null
        var pinBlock: Boolean = false

        // Bits of properties with default values that were read are cleared
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names give -1. If a key appears twice, the later value overwrites the
            // earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        // An explicit null for id is rejected here. A missing id is only detected
                        // after the object ends.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> {
                    isDefault = booleanAtAsBooleanAdapter.fromJson(reader)
                    if (isDefault == null) {
                        throw Util.unexpectedNull("isDefault", "default", reader)
                    }
                }
                3 -> type = nullableStringAdapter.fromJson(reader)
                4 -> avatarId = nullableLongAdapter.fromJson(reader)
                5 -> avatar = nullableStringAdapter.fromJson(reader)
                6 -> {
                    canDelete = booleanAtAsBooleanAdapter.fromJson(reader) ?: run {
                        throw Util.unexpectedNull("canDelete", "canDelete", reader)
                    }
                    // Clears bit 6 (value 64) to record that canDelete came from the JSON.
                    mask0 = mask0 and -65
                }
                7 -> language = nullableStringAdapter.fromJson(reader)
                8 -> {
                    pinBlock = booleanAtAsBooleanAdapter.fromJson(reader) ?: run {
                        throw Util.unexpectedNull("pinBlock", "pinBlock", reader)
                    }
                    // Clears bit 8 (value 256) to record that pinBlock came from the JSON.
                    mask0 = mask0 and -257
                }
                -1 -> {
                    // Drops both the name and its whole value, including nested objects, so the
                    // reader stays aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -321 is ~(64|256). It matches only when both canDelete and pinBlock were read, so no
        // defaults are needed.
        if (mask0 == -321) {
            return Profile(id ?: throw Util.missingProperty("id", "id", reader),
                name, isDefault ?: throw Util.missingProperty("isDefault", "default", reader),
                type, avatarId, avatar, canDelete, language, pinBlock)
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The defaults constructor takes the nine properties, an Int mask and a marker.
                // Each set bit makes Profile use its own default for that parameter. For example,
                // JSON with canDelete but no pinBlock gives mask0 = -65, so bit 8 stays set and
                // the false in the local pinBlock is ignored.
                localConstructor = Profile::class.java.getDeclaredConstructor(
                    Long::class.java, String::class.java, Boolean::class.java, String::class.java,
                    Long::class.javaObjectType, String::class.java, Boolean::class.java,
                    String::class.java, Boolean::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            // id and default have no fallback, so their absence still throws on this path.
            return localConstructor!!.newInstance(id ?: throw Util.missingProperty("id", "id", reader),
                name, isDefault ?: throw Util.missingProperty("isDefault", "default", reader),
                type, avatarId, avatar, canDelete, language, pinBlock, mask0, null)
        }
    }

    /**
     * A null Profile is rejected. The isDefault property is written under the key "default", which
     * matches how fromJson reads it.
     */
    override fun toJson(writer: JsonWriter, value_: Profile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("default")
        booleanAtAsBooleanAdapter.toJson(writer, value_.isDefault)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("avatarId")
        nullableLongAdapter.toJson(writer, value_.avatarId)
        writer.name("avatar")
        nullableStringAdapter.toJson(writer, value_.avatar)
        writer.name("canDelete")
        booleanAtAsBooleanAdapter.toJson(writer, value_.canDelete)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("pinBlock")
        booleanAtAsBooleanAdapter.toJson(writer, value_.pinBlock)
        writer.endObject()
    }
}
