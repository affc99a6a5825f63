/*
 * Carries one activated service's JSON-mapped details and lets them pass through an Android
 * Parcel. writeToParcel and the nested Creator must handle the fields in the same order. Every
 * nullable non-string value is preceded by an int flag: 0 means null and 1 means a value follows.
 */
package cz.garrolix.android.entities.userinfo

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivatedServiceInfo(
    val name: String?,
    val type: String?,
    val description: String?,
    val duration: cz.garrolix.android.entities.userinfo.ActivatedServiceInfoDuration?,
    val channelsCount: Int?,
    val channelIds: List<String>?,
    val pvr: Int?,
    val timeshift: Int?
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(type)
        out.writeString(description)
        // Duration is written inline rather than through writeParcelable, so after reading flag 1
        // the reader calls its CREATOR directly.
        if (duration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            duration.writeToParcel(out, flags)
        }
        if (channelsCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(channelsCount)
        }
        // writeStringList writes a null list as a marker, and createStringArrayList reads that
        // marker back as null.
        out.writeStringList(channelIds)
        if (pvr == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(pvr)
        }
        if (timeshift == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(timeshift)
        }
    }

    class Creator : Parcelable.Creator<ActivatedServiceInfo> {
        override fun createFromParcel(parcel: Parcel): ActivatedServiceInfo {
            // Kotlin evaluates these arguments left to right, so the reads happen in write order.
            // Moving one argument would shift every field read after it.
            return ActivatedServiceInfo(
                parcel.readString(), parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ActivatedServiceInfoDuration.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                })
        }

        override fun newArray(size: Int): Array<ActivatedServiceInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivatedServiceInfo> = Creator()
    }

}
