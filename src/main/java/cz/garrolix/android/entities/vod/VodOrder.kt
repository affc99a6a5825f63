/*
 * Holds an order type and its subscriptions and carries them between Android components as a
 * Parcel; JSON goes through VodOrderJsonAdapter.
 */
package cz.garrolix.android.entities.vod

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * An order option of a VOD entry with its subscriptions.
 */
@JsonClass(generateAdapter = true)
data class VodOrder(
    val type: String? = null,
    val subscriptions: List<VodOrderSubscription> = emptyList()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        // The subscription count is written first so createFromParcel can rebuild the list with
        // List(size), each item read by VodOrderSubscription's creator in write order.
        dest.writeInt(subscriptions.size)
        subscriptions.forEach { it.writeToParcel(dest, flags) }
    }

    class Creator : Parcelable.Creator<VodOrder> {
        override fun createFromParcel(source: Parcel): VodOrder = VodOrder(
            source.readString(),
            List(source.readInt()) { VodOrderSubscription.CREATOR.createFromParcel(source) }
        )

        override fun newArray(size: Int): Array<VodOrder?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodOrder> = Creator()
    }
}
