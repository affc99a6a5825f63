/*
 * Holds the pairing status, an optional device id and type, and error text, decoded through a
 * Moshi-generated adapter and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR must write and read the fields in the same order, with the same null markers.
 */
package cz.garrolix.android.entities.pairing

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import cz.garrolix.android.entities.adapter.moshi.AsBoolean

@JsonClass(generateAdapter = true)
data class PairDeviceResponse(
    @AsBoolean val status: Boolean,
    val deviceId: Long?,
    val deviceType: String?,
    val error: String?,
    val errorMsg: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is stored as an int, 1 or 0.
        dest.writeInt(if (status) 1 else 0)
        // A flag comes before deviceId: 0 means null and no long follows, while 1 is followed by
        // the value, so id 42 writes 1 and then 42.
        if (deviceId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(deviceId)
        }
        dest.writeString(deviceType)
        dest.writeString(error)
        dest.writeString(errorMsg)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PairDeviceResponse> {
            // Reads in exactly the order writeToParcel wrote; any non-zero status int becomes
            // true.
            override fun createFromParcel(source: Parcel): PairDeviceResponse =
                PairDeviceResponse(
                    status = source.readInt() != 0,
                    deviceId = if (source.readInt() == 0) null else source.readLong(),
                    deviceType = source.readString(),
                    error = source.readString(),
                    errorMsg = source.readString()
                )

            override fun newArray(size: Int): Array<PairDeviceResponse?> =
                arrayOfNulls(size = size)
        }
    }

}
