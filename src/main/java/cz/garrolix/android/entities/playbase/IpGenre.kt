/*
 * Holds a genre id and name, with JSON handled by a generated Moshi adapter and parceling done by
 * hand, writing id and then name.
 */
package cz.garrolix.android.entities.playbase

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IpGenre(
        override val id: String,
        override val name: String = ""
) : cz.garrolix.android.entities.playbase.Genre, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<IpGenre> {
        /**
         * Reads the strings in the order writeToParcel writes them; changing either side alone
         * would swap id and name.
         */
        override fun createFromParcel(parcel: Parcel) = IpGenre(parcel.readString(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<IpGenre>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<IpGenre> = Creator()
    }
}
