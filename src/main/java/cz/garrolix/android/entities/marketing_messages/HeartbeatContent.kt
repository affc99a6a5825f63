/*
 * Holds an optional count and an optional marketing message, each written to a Parcel as a 1/0
 * presence flag followed by the value only when present.
 */
package cz.garrolix.android.entities.marketing_messages

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeartbeatContent(
    val count: Int?,
    val message: MarketingMessage?,
) : Parcelable {

    /**
     * Reads flags and values in the same order writeToParcel wrote them; for example, count 3 with
     * no message reads back as 1, 3, 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) MarketingMessage.CREATOR.createFromParcel(parcel) else null,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        count?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        message?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<HeartbeatContent> {
        override fun createFromParcel(parcel: Parcel) = HeartbeatContent(parcel)
        override fun newArray(size: Int): Array<HeartbeatContent?> = arrayOfNulls(size)
    }
}
