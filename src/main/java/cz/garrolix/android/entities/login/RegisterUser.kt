/*
 * Holds the result of a user registration, a user record plus an optional device pairing, read
 * from JSON with Moshi and passed between Android components as a Parcelable. Each class writes
 * its fields to a Parcel in a fixed order and reads them back in that same order, so the write
 * side and the read side must change together. Each nullable nested value is preceded by an int
 * flag, 1 when the value is present and 0 when it is null.
 */
package cz.garrolix.android.entities.login

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import cz.garrolix.android.entities.Time
import cz.garrolix.android.entities.adapter.moshi.AsBoolean

@JsonClass(generateAdapter = true)
data class RegisterUser(val user: User, val devicePairing: DevicePairing? = null) : Parcelable {

    @JsonClass(generateAdapter = true)
    data class User(
            @Json(name = "activationEmailSent") @AsBoolean val isActivationEmailSent: Boolean,
            @Json(name = "active") @AsBoolean val isActive: Boolean,
            val activeTo: Time? = null)
        : Parcelable {

        /**
         * Reads the two booleans as ints, where any non-zero value is true, then a flag int; only
         * a non-zero flag lets Time's CREATOR consume the bytes that follow.
         */
        constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) false else true,
                if (parcel.readInt() == 0) false else true,
                if (parcel.readInt() == 0) null else Time.CREATOR.createFromParcel(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (isActivationEmailSent) 1 else 0)
            parcel.writeInt(if (isActive) 1 else 0)

            // The flag written here tells the constructor whether a Time follows; leaving it out
            // would shift every later read.
            activeTo?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: kotlin.run {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<User> {
            override fun createFromParcel(parcel: Parcel): User {
                return User(parcel)
            }

            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the nested user first because writeToParcel writes it first, then reads the presence
     * flag for the pairing.
     */
    constructor(parcel: Parcel) : this(
            User(parcel),
            if (parcel.readInt() == 0) null else DevicePairing.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        user.writeToParcel(parcel, flags)
        devicePairing?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegisterUser> {
        override fun createFromParcel(parcel: Parcel): RegisterUser {
            return RegisterUser(parcel)
        }

        override fun newArray(size: Int): Array<RegisterUser?> {
            return arrayOfNulls(size)
        }
    }
}
