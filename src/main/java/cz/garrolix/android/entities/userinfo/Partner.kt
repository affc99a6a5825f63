/*
 * Holds the account's partner as parsed by Moshi, with both fields optional, and passes it between
 * components as a Parcel.
 */
package cz.garrolix.android.entities.userinfo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * The partner (operator) the account belongs to.
 */
@JsonClass(generateAdapter = true)
data class Partner(
    val id: Long? = null,
    val name: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // id goes behind a 0/1 flag because a Parcel long cannot be null; createFromParcel must
        // read the flag, then the long if present, then name.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<Partner> {
        override fun createFromParcel(source: Parcel): Partner = Partner(
            if (source.readInt() == 0) null else source.readLong(),
            source.readString()
        )

        override fun newArray(size: Int): Array<Partner?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Partner> = Creator()
    }
}
