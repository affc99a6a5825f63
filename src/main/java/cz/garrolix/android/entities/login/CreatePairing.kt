/*
 * Carries a device id, password and optional email that Moshi's generated adapter reads and
 * Android passes between components as a Parcelable. The three fields go into the parcel and come
 * back out in one fixed order.
 */
package cz.garrolix.android.entities.login

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreatePairing @JvmOverloads constructor(
    val deviceId: String,
    val password: String,
    val email: String? = null
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(deviceId)
        writeString(password)
        writeString(email)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<CreatePairing> {
            // Reads the fields in the order writeToParcel wrote them. The !! throws if deviceId or
            // password comes back null.
            override fun createFromParcel(parcel: Parcel) =
                CreatePairing(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()
                )

            override fun newArray(size: Int): Array<CreatePairing?> = arrayOfNulls(size)
        }
    }
}
