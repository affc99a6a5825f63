/*
 * Holds a token and a URL, read from JSON by Moshi and passed between Android components as a
 * Parcelable.
 */
package cz.garrolix.android.entities.login

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebLoginToken(val token: String, val url: String) : Parcelable {
    /**
     * Reads token and then url, matching the order of writeToParcel; a null for either one in the
     * Parcel makes !! throw.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WebLoginToken> {
        override fun createFromParcel(parcel: Parcel): WebLoginToken {
            return WebLoginToken(parcel)
        }

        override fun newArray(size: Int): Array<WebLoginToken?> {
            return arrayOfNulls(size)
        }
    }
}
