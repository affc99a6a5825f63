/*
 * Holds one line item of an order, parsed by Moshi and passed as a Parcel. Through @Json, the JSON
 * strings "service", "device" and "other" map to the Type constants. In the Parcel, the type
 * travels as the constant's Kotlin name. writeToParcel and Creator must keep the same six-field
 * order.
 */
package cz.garrolix.android.entities.shopping

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.adapter.moshi.FallbackEnum

@JsonClass(generateAdapter = true)
data class ShoppingOrderItem(
    val id: Long,
    val name: String,
    val quantity: Double,
    val sumPrice: Price?,
    val type: Type,
    val service: Long?
) : Parcelable {

    @FallbackEnum(name = "OTHER")
    enum class Type {
        @Json(name = "service")
        SERVICE,
        @Json(name = "device")
        DEVICE,
        @Json(name = "other")
        OTHER
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeDouble(quantity)
        dest.writeParcelable(sumPrice, flags)
        // Writes the enum name, e.g. "DEVICE", so that Type.valueOf can read it back; renaming a
        // constant changes both what is written and what valueOf accepts.
        dest.writeString(type.name)
        // writeValue records a type tag along with the value, so a null service survives the trip;
        // readValue then returns null and the cast keeps it as Long?.
        dest.writeValue(service)
    }

    class Creator : Parcelable.Creator<ShoppingOrderItem> {
        override fun createFromParcel(source: Parcel): ShoppingOrderItem = ShoppingOrderItem(
            source.readLong(),
            source.readString()!!,
            source.readDouble(),
            source.readParcelable(Price::class.java.classLoader),
            Type.valueOf(source.readString()!!),
            source.readValue(Long::class.java.classLoader) as Long?
        )

        override fun newArray(size: Int): Array<ShoppingOrderItem?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShoppingOrderItem> = Creator()
    }
}
