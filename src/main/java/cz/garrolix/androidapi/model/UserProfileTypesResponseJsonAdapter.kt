/*
 * Converts UserProfileTypesResponse to and from a JSON object with a single "types" key, and
 * delegates the List<ProfileType> to a Moshi adapter. Errors name the property as types_ and the
 * JSON key as "types". Unknown keys and their values are skipped. toJson writes only "types", even
 * when the list is empty. Construction waits until the whole object has been read.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.profile.ProfileType

class UserProfileTypesResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<UserProfileTypesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("types")

    private val listOfProfileTypeAdapter: JsonAdapter<List<ProfileType>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ProfileType::class.java),
                    emptySet(), "types")

    /**
     * The capacity of 46 is the length of "GeneratedJsonAdapter(UserProfileTypesResponse)".
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("UserProfileTypesResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): UserProfileTypesResponse {
        reader.beginObject()
        var types_: List<ProfileType>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null list fails here. If the key is repeated, the last list read is
                // kept.
                0 -> types_ = listOfProfileTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "types_", "types", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "types" never appeared, types_ is still null and missingProperty raises the error.
        return UserProfileTypesResponse(types_ ?: throw Util.missingProperty("types_", "types",
                reader))
    }

    override fun toJson(writer: JsonWriter, value_: UserProfileTypesResponse?) {
        // The adapter refuses null itself. Nullable values must go through nullSafe(), which
        // handles null before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("types")
        listOfProfileTypeAdapter.toJson(writer, value_.types)
        writer.endObject()
    }
}
