/*
 * Has the same fields and parcel layout as CreatePairing but no @JvmOverloads constructor, so Java
 * callers must pass email explicitly.
 */
package cz.garrolix.android.entities.login

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DevicePairing (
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
        @JvmField val CREATOR = object : Parcelable.Creator<DevicePairing> {
            // The field order must mirror writeToParcel. A null deviceId or password in the parcel
            // throws at the !!.
            override fun createFromParcel(parcel: Parcel) =
                DevicePairing(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()
                )

            override fun newArray(size: Int): Array<DevicePairing?> = arrayOfNulls(size)
        }
    }
}
