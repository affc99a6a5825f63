/*
 * Converts between a JSON object and a UserProfilesResponse. It reads the profiles list and two
 * boolean flags by index, and skips unknown keys. While reading, it clears a bit in mask0 for each
 * flag present. If both flags appeared, it calls the regular constructor. Otherwise it calls the
 * reflective defaults constructor, which fills in the missing flags. profiles is required in every
 * case.
 */
package cz.garrolix.android.entities.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Json Adapter for [UserProfilesResponse].
 */
internal class UserProfilesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserProfilesResponse>() {

    /**
     * The index of each name is what selectName returns. For the flags it is also the mask bit: 1
     * for canCreate and 2 for userPinSet.
     */
    private val options = JsonReader.Options.of("profiles", "canCreate", "userPinSet")

    /**
     * Built from the parameterized List<Profile> type, so Moshi supplies the Profile adapter for
     * each element.
     */
    private val listOfProfileAdapter: JsonAdapter<List<Profile>> = moshi.adapter(Types.newParameterizedType(List::class.java, Profile::class.java),
            emptySet(), "profiles")
    /**
     * One unqualified Boolean adapter is shared by canCreate and userPinSet, unlike the qualified
     * adapter used in Profile.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
            Boolean::class.java, emptySet(), "canCreate")

    @Volatile
    private var constructorRef: Constructor<UserProfilesResponse>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserProfilesResponse)"
    }

    override fun fromJson(reader: JsonReader): UserProfilesResponse {
        var profiles: List<Profile>? = null
        var canCreate = false
        var userPinSet = false

        // Bits of properties with default values that were read are cleared
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    profiles = listOfProfileAdapter.fromJson(reader)
                    if (profiles == null) {
                        // An explicit null list is rejected now. A missing list is only caught
                        // after the object ends.
                        throw Util.unexpectedNull("profiles", "profiles", reader)
                    }
                }
                1 -> {
                    canCreate = booleanAdapter.fromJson(reader) ?: run {
                        throw Util.unexpectedNull("canCreate", "canCreate", reader)
                    }
                    // Clears bit 1 (value 2) to record that canCreate was read.
                    mask0 = mask0 and -3
                }
                2 -> {
                    userPinSet = booleanAdapter.fromJson(reader) ?: run {
                        throw Util.unexpectedNull("userPinSet", "userPinSet", reader)
                    }
                    // Clears bit 2 (value 4) to record that userPinSet was read.
                    mask0 = mask0 and -5
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -7 is ~(2|4). It matches only when both flags were present.
        if (mask0 == -7) {
            return UserProfilesResponse(profiles ?: throw Util.missingProperty("profiles", "profiles", reader),
                canCreate, userPinSet)
        } else {
            var constructor = constructorRef
            if (constructor == null) {
                // The signature is the three properties, an Int mask and a marker. For example,
                // JSON with only canCreate gives mask0 = -5, so bit 2 stays set and userPinSet
                // takes the class default of false.
                constructor = UserProfilesResponse::class.java.getDeclaredConstructor(
                    List::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = constructor
            }
            // profiles has no default, so its absence throws on this path too.
            return constructor!!.newInstance(profiles ?: throw Util.missingProperty("profiles", "profiles", reader),
                canCreate, userPinSet, mask0, null)
        }
    }

    /**
     * A null value is rejected. All three keys are always written in declaration order.
     */
    override fun toJson(writer: JsonWriter, value_: UserProfilesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profiles")
        listOfProfileAdapter.toJson(writer, value_.profiles)
        writer.name("canCreate")
        booleanAdapter.toJson(writer, value_.canCreate)
        writer.name("userPinSet")
        booleanAdapter.toJson(writer, value_.userPinSet)
        writer.endObject()
    }
}
