/*
 * Bundles an order with its items and payment link, and flattens all three into an Android Parcel
 * so that the status can be passed between components. Writing and reading must follow the same
 * field sequence.
 */
package cz.garrolix.android.entities.shopping

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShoppingOrderStatus(
    val order: ShoppingOrder,
    val orderItems: List<ShoppingOrderItem> = emptyList(),
    val payLink: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parcel holds the order, then the item count, then each item, then the link, and
     * createFromParcel depends on exactly this sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        order.writeToParcel(parcel, flags)
        parcel.writeInt(orderItems.size)
        orderItems.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(payLink)
    }

    class Creator : Parcelable.Creator<ShoppingOrderStatus> {
        override fun createFromParcel(parcel: Parcel): ShoppingOrderStatus {
            // Kotlin evaluates arguments left to right, and MutableList calls the lambda once per
            // index, so with a count of 2 two items are read before the link. readString()!!
            // throws if the link slot is null.
            return ShoppingOrderStatus(
                ShoppingOrder.CREATOR.createFromParcel(parcel),
                MutableList(parcel.readInt()) { ShoppingOrderItem.CREATOR.createFromParcel(parcel) },
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ShoppingOrderStatus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShoppingOrderStatus> = Creator()
    }
}
