package cz.garrolix.android.entities.profile

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.adapter.moshi.AsBoolean

/**
 * A kind of profile (e.g. adult, kid). A new profile gets the default type; pinLock types offer
 * the child lock, and enableChannelPicker types let the user pick the profile's channels.
 */
@JsonClass(generateAdapter = true)
data class ProfileType(
    val id: String,
    val name: String,
    @Json(name = "default") @AsBoolean val isDefault: Boolean = false,
    @AsBoolean val pinLock: Boolean = false,
    @AsBoolean val enableChannelPicker: Boolean = false
) : Parcelable {

    fun shouldShowPinLock(): Boolean = pinLock

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(if (isDefault) 1 else 0)
        dest.writeInt(if (pinLock) 1 else 0)
        dest.writeInt(if (enableChannelPicker) 1 else 0)
    }

    class Creator : Parcelable.Creator<ProfileType> {
        override fun createFromParcel(source: Parcel): ProfileType = ProfileType(
            source.readString()!!,
            source.readString()!!,
            source.readInt() != 0,
            source.readInt() != 0,
            source.readInt() != 0
        )

        override fun newArray(size: Int): Array<ProfileType?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileType> = Creator()
    }
}
