/*
 * Holds a country's code, name and language. Each one is optional and defaults to null. The object
 * is read from JSON by Moshi and parcelled as three strings in a fixed order.
 */
package cz.garrolix.android.entities.deviceinfo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceInfoCountry(val code: String? = null,
                             val name: String? = null,
                             val language: String? = null) : Parcelable {

   override fun describeContents() = 0

   override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(this.code)
      dest.writeString(this.name)
      dest.writeString(this.language)
   }

   companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<DeviceInfoCountry> {
         // No !! is applied here, so a null written by writeString is read back as null. The read
         // order must match writeToParcel.
         override fun createFromParcel(source: Parcel) = DeviceInfoCountry(
                 source.readString(),
                 source.readString(),
                 source.readString()
         )

         override fun newArray(size: Int) = arrayOfNulls<DeviceInfoCountry>(size)
      }
   }
}
