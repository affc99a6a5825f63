/*
 * Lets a purchase option, read from JSON by the adapter Moshi generates, travel through an Android
 * Parcel. writeToParcel and Creator.createFromParcel handle the four fields in one fixed order:
 * price, duration, priceListItem, priceListItemName.
 */
package cz.garrolix.android.entities.vod

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * One way to buy a VOD entry: its price and how long it stays available.
 */
@JsonClass(generateAdapter = true)
data class VodOrderSubscription(
    val price: VodPrice? = null,
    val duration: String? = null,
    val priceListItem: Int? = null,
    val priceListItemName: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(price, flags)
        dest.writeString(duration)
        // writeValue stores a type tag with the value, so a null priceListItem comes back as null,
        // not 0.
        dest.writeValue(priceListItem)
        dest.writeString(priceListItemName)
    }

    class Creator : Parcelable.Creator<VodOrderSubscription> {
        /**
         * Reads in the order writeToParcel writes; changing only one side shifts every later
         * field.
         */
        override fun createFromParcel(source: Parcel): VodOrderSubscription = VodOrderSubscription(
            source.readParcelable(VodPrice::class.java.classLoader),
            source.readString(),
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readString()
        )

        override fun newArray(size: Int): Array<VodOrderSubscription?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodOrderSubscription> = Creator()
    }
}
