/*
 * Holds one shopping order parsed from JSON by Moshi and lets it be passed between Android
 * components as a Parcel. writeToParcel and Creator.createFromParcel must handle the same five
 * fields in the same order. The two booleans travel as the ints 1 or 0, and price is nested
 * through its own Parcelable implementation.
 */
package cz.garrolix.android.entities.shopping

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShoppingOrder(
    val id: Long,
    val canEdit: Boolean,
    val canCancel: Boolean,
    val recurrence: String?,
    val price: Price?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        // createFromParcel reads any nonzero int as true, so the 1 or 0 written here round-trips.
        dest.writeInt(if (canEdit) 1 else 0)
        dest.writeInt(if (canCancel) 1 else 0)
        dest.writeString(recurrence)
        dest.writeParcelable(price, flags)
    }

    class Creator : Parcelable.Creator<ShoppingOrder> {
        override fun createFromParcel(source: Parcel): ShoppingOrder = ShoppingOrder(
            source.readLong(),
            source.readInt() != 0,
            source.readInt() != 0,
            source.readString(),
            source.readParcelable(Price::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<ShoppingOrder?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShoppingOrder> = Creator()
    }
}
