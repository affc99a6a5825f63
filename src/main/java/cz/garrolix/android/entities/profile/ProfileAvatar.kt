package cz.garrolix.android.entities.profile

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * A picture a profile can use; its id is sent when the profile is created or edited.
 */
@JsonClass(generateAdapter = true)
data class ProfileAvatar(
    val id: Long,
    val url: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(url)
    }

    class Creator : Parcelable.Creator<ProfileAvatar> {
        override fun createFromParcel(source: Parcel): ProfileAvatar =
            ProfileAvatar(source.readLong(), source.readString()!!)

        override fun newArray(size: Int): Array<ProfileAvatar?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileAvatar> = Creator()
    }
}
