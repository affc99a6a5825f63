/*
 * Groups a named map of channels, keyed by string, that is read from JSON through a
 * Moshi-generated adapter and passed between Android components as a Parcelable. writeToParcel
 * writes the name, the entry count and then each key followed by its channel. CREATOR reads these
 * back in exactly that order.
 */
package cz.garrolix.android.entities.shopping

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShoppingItemChannelPackage(
    val name: String,
    val channels: Map<String, ShoppingItemChannel> = mapOf()
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(name)
    // The count must come before the entries, because createFromParcel loops exactly this many
    // times.
    out.writeInt(channels.size)
    channels.entries.forEach {
      out.writeString(it.key)
      // Each channel writes its own fields, which ShoppingItemChannel.CREATOR reads back.
      it.value.writeToParcel(out, flags)
    }
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<ShoppingItemChannelPackage> {

      override fun createFromParcel(parcel: Parcel): ShoppingItemChannelPackage {
        // Throws if the parcel held a null name.
        val name = parcel.readString()!!
        val size = parcel.readInt()
        // Presized to the count, and the map keeps entries in parcel order. Keys are typed
        // nullable because readString may return null.
        val channels = LinkedHashMap<String?, ShoppingItemChannel>(size)
        var i = 0
        while (i != size) {
          channels[parcel.readString()] = ShoppingItemChannel.CREATOR.createFromParcel(parcel)
          i++
        }
        @Suppress("UNCHECKED_CAST")
        return ShoppingItemChannelPackage(name, channels as Map<String, ShoppingItemChannel>)
      }

      override fun newArray(size: Int) = arrayOfNulls<ShoppingItemChannelPackage>(size)
    }
  }

}
