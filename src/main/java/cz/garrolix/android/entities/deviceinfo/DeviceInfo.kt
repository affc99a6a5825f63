/*
 * Bundles the optional registration, extra info and country parts of device information. When
 * parcelled, each part is preceded by an int flag, 0 if absent and 1 if present. The part's own
 * data follows only when the flag is 1.
 */
package cz.garrolix.android.entities.deviceinfo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceInfo(val registration: DeviceInfoRegistration? = null,
                      val info: DeviceInfoMoreInfo? = null,
                      val country: DeviceInfoCountry? = null) : Parcelable {

   override fun describeContents() = 0

   override fun writeToParcel(dest: Parcel, flags: Int) {
      // The flag comes first so the reader knows whether part data follows. The order
      // registration, info, country must match createFromParcel.
      if (registration == null) dest.writeInt(0) else {
         dest.writeInt(1)
         registration.writeToParcel(dest, flags)
      }
      if (info == null) dest.writeInt(0) else {
         dest.writeInt(1)
         info.writeToParcel(dest, flags)
      }
      if (country == null) dest.writeInt(0) else {
         dest.writeInt(1)
         country.writeToParcel(dest, flags)
      }
   }

   companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<DeviceInfo> {
         // Each readInt consumes one flag, so these arguments must stay in this order. For
         // example, a parcel holding 0, 1, the info data, then 0 yields only info set.
         override fun createFromParcel(source: Parcel) = DeviceInfo(
                 if (source.readInt() == 0) null else DeviceInfoRegistration.CREATOR.createFromParcel(source),
                 if (source.readInt() == 0) null else DeviceInfoMoreInfo.CREATOR.createFromParcel(source),
                 if (source.readInt() == 0) null else DeviceInfoCountry.CREATOR.createFromParcel(source)
         )

         override fun newArray(size: Int) = arrayOfNulls<DeviceInfo>(size)
      }
   }
}
