/*
 * Holds a price with its VAT percentage and currency, and can be written to and rebuilt from an
 * Android Parcel as well as read from JSON.
 */
package cz.garrolix.android.entities.vod

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Price objects
 *
 * @param price Price
 * @param vatPercent VAT percent
 * @param currency Price currency
 */
@JsonClass(generateAdapter = true)
data class VodPrice(
        val price: String,
        val vatPercent: Int,
        val currency: String
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes price, vatPercent, currency in that order, and createFromParcel must read them back
     * in the same order; a null string read there throws through !!.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(price)
        dest.writeInt(vatPercent)
        dest.writeString(currency)
    }

    companion object CREATOR : Parcelable.Creator<VodPrice> {
        override fun createFromParcel(source: Parcel): VodPrice = VodPrice(source.readString()!!,
                source.readInt(), source.readString()!!)

        override fun newArray(size: Int): Array<VodPrice?> = arrayOfNulls(size)
    }
}
