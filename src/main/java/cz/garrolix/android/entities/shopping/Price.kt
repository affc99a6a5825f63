/*
 * Carries a price as text with an optional VAT percentage and a currency, and writes it to and
 * reads it from an Android Parcel by hand.
 */
package cz.garrolix.android.entities.shopping

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * An amount with its VAT and currency, as shopping answers carry it.
 */
@JsonClass(generateAdapter = true)
data class Price(
    val price: String,
    val vatPercent: Int? = null,
    val currency: String
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The field order here must match createFromParcel. writeValue lets a null vatPercent read
     * back as null rather than as a number.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(price)
        dest.writeValue(vatPercent)
        dest.writeString(currency)
    }

    class Creator : Parcelable.Creator<Price> {
        override fun createFromParcel(source: Parcel): Price = Price(
            source.readString()!!,
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readString()!!
        )

        override fun newArray(size: Int): Array<Price?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Price> = Creator()
    }
}
