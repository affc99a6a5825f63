/*
 * Holds a DRM record with one optional type string; it is read from JSON by Moshi and passed in a
 * Parcel that carries just that string.
 */
package cz.garrolix.android.entities.userinfo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Present when the device is registered for DRM; only its presence is read (UserInfo.isDrmRegistered).
 */
@JsonClass(generateAdapter = true)
data class Drm(
    val type: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null and readString returns it, so a null type needs no presence
        // flag.
        dest.writeString(type)
    }

    class Creator : Parcelable.Creator<Drm> {
        override fun createFromParcel(source: Parcel): Drm = Drm(source.readString())

        override fun newArray(size: Int): Array<Drm?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Drm> = Creator()
    }
}
