/*
 * Pairs an action type string with optional content and flattens both into a Parcel: it writes the
 * type, then a 1/0 flag that says whether content follows.
 */
package cz.garrolix.android.entities.marketing_messages

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeartbeatAction(
    val type: String,
    val content: HeartbeatContent?,
) : Parcelable {

    /**
     * The non-null assertion holds because writeToParcel always writes the non-null type first,
     * before the content flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() != 0) HeartbeatContent(parcel) else null,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        content?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<HeartbeatAction> {
        override fun createFromParcel(parcel: Parcel) = HeartbeatAction(parcel)
        override fun newArray(size: Int): Array<HeartbeatAction?> = arrayOfNulls(size)
    }
}
