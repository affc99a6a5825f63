/*
 * Holds a user profile read from JSON, where the "default" key maps to isDefault and the flags go
 * through AsBoolean. The profile is flattened into a Parcel field by field.
 */
package cz.garrolix.android.entities.profile

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.adapter.moshi.AsBoolean

/**
 * A user profile. type is the id of its ProfileType, avatar the URL of its picture; pinBlock
 * means the profile is locked by the PIN.
 */
@JsonClass(generateAdapter = true)
data class Profile(
    val id: Long,
    val name: String?,
    @Json(name = "default") @AsBoolean val isDefault: Boolean,
    val type: String?,
    val avatarId: Long?,
    val avatar: String?,
    @AsBoolean val canDelete: Boolean = false,
    val language: String?,
    @AsBoolean val pinBlock: Boolean = false
) : Parcelable {

    /**
     * No file descriptors are written, so this returns 0.
     */
    override fun describeContents(): Int = 0

    /**
     * The order must match Creator.createFromParcel, and booleans are written as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeInt(if (isDefault) 1 else 0)
        dest.writeString(type)
        // writeValue keeps a null avatarId, which writeLong could not take.
        dest.writeValue(avatarId)
        dest.writeString(avatar)
        dest.writeInt(if (canDelete) 1 else 0)
        dest.writeString(language)
        dest.writeInt(if (pinBlock) 1 else 0)
    }

    class Creator : Parcelable.Creator<Profile> {
        /**
         * Reads in write order, and any nonzero int counts as true.
         */
        override fun createFromParcel(source: Parcel): Profile = Profile(
            source.readLong(),
            source.readString(),
            source.readInt() != 0,
            source.readString(),
            source.readValue(Long::class.java.classLoader) as Long?,
            source.readString(),
            source.readInt() != 0,
            source.readString(),
            source.readInt() != 0
        )

        override fun newArray(size: Int): Array<Profile?> = arrayOfNulls(size)
    }

    /**
     * Static CREATOR that Android finds when unparcelling a Profile.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Profile> = Creator()
    }
}
