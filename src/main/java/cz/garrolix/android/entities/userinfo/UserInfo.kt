/*
 * Holds the account data returned for a user, read from JSON through a generated Moshi adapter and
 * passed between Android components as a Parcelable. writeToParcel and the nested Creator define
 * one binary layout field by field. Nullable nested objects and numbers are preceded by an int
 * flag of 0 or 1, booleans are stored as ints, and the profile list is stored as a count followed
 * by each entry. Both methods must keep exactly the same order, since a Parcel carries no field
 * names.
 */
package cz.garrolix.android.entities.userinfo

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.Time
import cz.garrolix.android.entities.adapter.moshi.AsBoolean
import cz.garrolix.android.entities.profile.Profile
import java.util.ArrayList

/**
 * active and isHomeScreenEnabled go through the AsBoolean qualifier, and the JSON key homescreen
 * maps to isHomeScreenEnabled. When a key with a default is absent, the property falls back to
 * false, a fresh Services or an empty list.
 */
@JsonClass(generateAdapter = true)
data class UserInfo(
        val login: String?,
        @AsBoolean val active: Boolean = false,
        val activeTo: Time?,
        /**
         * Email is optional.
         */
        val email: String?,
        val id: Long?,
        val fullName: String?,
        val device: Device?,
        val partner: Partner?,
        val drm: Drm?,
        @JvmField val services: Services = Services(),
        @Json(name = "homescreen")
        @AsBoolean val isHomeScreenEnabled: Boolean = false,
        val activeProfileId: Long?,
        val profiles: List<Profile> = emptyList()
) : Parcelable {

    /**
     * Only checks whether the drm object is present; its contents are not inspected.
     */
    val isDrmRegistered: Boolean
        get() = drm != null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(login)
        dest.writeInt(if (active) 1 else 0)
        // A 0 flag means null and nothing else follows. A 1 flag is followed by Time's own
        // parceled form, which the Creator reads back with Time.CREATOR.
        if (activeTo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            activeTo.writeToParcel(dest, flags)
        }
        dest.writeString(email)
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        dest.writeString(fullName)
        if (device == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            device.writeToParcel(dest, flags)
        }
        if (partner == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            partner.writeToParcel(dest, flags)
        }
        if (drm == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            drm.writeToParcel(dest, flags)
        }
        // services is non-null, so it is written with no flag and is always read back by
        // Services.CREATOR.
        services.writeToParcel(dest, flags)
        dest.writeInt(if (isHomeScreenEnabled) 1 else 0)
        if (activeProfileId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(activeProfileId)
        }
        // For example, two profiles give the int 2 followed by both profiles' data, which the
        // Creator reads back with repeat(2).
        dest.writeInt(profiles.size)
        for (profile in profiles) {
            profile.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Get accountName.
     *
     * @return the most accurate account name you application can offer. It's name string that can
     * be shown to user. Preference is set to email because it's unique and user recognizable.
     * Login or fallback text "unknown" is used otherwise.
     */
    val accountName: String
        get() {
            // For example, email "" and login "abc" give "abc", while email null and login null
            // give "unknown".
            var accountName: String? = email
            if (TextUtils.isEmpty(accountName)) {
                // try login as another alternative
                accountName = login
            }
            // The explicit null check lets the compiler treat accountName as non-null in the else
            // branch, which the String return type requires.
            return if (accountName == null || TextUtils.isEmpty(accountName)) {
                "unknown"
            } else accountName
        }

    /**
     * Each read below mirrors one write in writeToParcel. A mismatch would shift every later read
     * and corrupt the rebuilt object.
     */
    class Creator : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(source: Parcel): UserInfo {
            val login = source.readString()
            val active = source.readInt() != 0
            val activeTo: Time?
            activeTo = if (source.readInt() == 0) {
                null
            } else {
                Time.CREATOR.createFromParcel(source)
            }
            val email = source.readString()
            val id: Long?
            id = if (source.readInt() == 0) {
                null
            } else {
                source.readLong()
            }
            val fullName = source.readString()
            val device: Device?
            device = if (source.readInt() == 0) {
                null
            } else {
                Device.CREATOR.createFromParcel(source)
            }
            val partner: Partner?
            partner = if (source.readInt() == 0) {
                null
            } else {
                Partner.CREATOR.createFromParcel(source)
            }
            val drm: Drm?
            drm = if (source.readInt() == 0) {
                null
            } else {
                Drm.CREATOR.createFromParcel(source)
            }
            val services = Services.CREATOR.createFromParcel(source)
            val homeScreen = source.readInt() != 0
            val activeProfileId = if (source.readInt() == 0) null else source.readLong()

            val profilesSize = source.readInt()
            // The capacity comes from the stored count, so the list does not resize while it is
            // filled.
            val profiles = ArrayList<Profile>(profilesSize)

            repeat(profilesSize) {
                profiles.add(Profile.CREATOR.createFromParcel(source))
            }

            return UserInfo(login,
                    active,
                    activeTo,
                    email,
                    id,
                    fullName,
                    device,
                    partner,
                    drm,
                    services,
                    homeScreen,
                    activeProfileId,
                    profiles)
        }

        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = Creator()
    }

}
