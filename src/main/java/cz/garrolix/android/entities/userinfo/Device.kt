/*
 * Holds a session's device as Moshi reads it from JSON, with every field defaulting to null, and
 * carries it through a Parcel.
 */
package cz.garrolix.android.entities.userinfo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * The paired device the session belongs to.
 */
@JsonClass(generateAdapter = true)
data class Device(
    val id: Long? = null,
    val name: String? = null,
    val type: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A Parcel has no null long, so a flag comes first: 0 means null, while 1 is followed by
        // the value. createFromParcel reads the flag before the long, then reads name and type in
        // the same order.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        dest.writeString(name)
        dest.writeString(type)
    }

    class Creator : Parcelable.Creator<Device> {
        override fun createFromParcel(source: Parcel): Device = Device(
            if (source.readInt() == 0) null else source.readLong(),
            source.readString(),
            source.readString()
        )

        override fun newArray(size: Int): Array<Device?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Device> = Creator()
    }
}
