/*
 * A category reference made of an id and a title, which Moshi can read from JSON through a
 * generated adapter and which Android can pass in a Parcel. Both fields are written in a fixed
 * order and read back in that same order.
 */
package cz.garrolix.androidtv.content

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentCategoryWrapper(
    val id: String,
    val title: String,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The read in createFromParcel expects the id first and then the title, so these two
        // writes must keep this order.
        parcel.writeString(id)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContentCategoryWrapper> {
            override fun createFromParcel(parcel: Parcel): ContentCategoryWrapper {
                // If either string is missing from the parcel, the non-null assertion throws
                // instead of building a wrapper with a null field.
                return ContentCategoryWrapper(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ContentCategoryWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
