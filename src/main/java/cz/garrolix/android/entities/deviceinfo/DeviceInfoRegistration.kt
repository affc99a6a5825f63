/*
 * Holds the optional registration address and its text, and carries them between Android
 * components as a Parcelable. writeToParcel and createFromParcel handle the two strings in the
 * same order, url and then description, and must stay in step.
 */
package cz.garrolix.android.entities.deviceinfo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Where a new customer registers (web address and the text shown with it).
 */
@JsonClass(generateAdapter = true)
data class DeviceInfoRegistration(val url: String? = null,
                                  val description: String? = null) : Parcelable {

   override fun describeContents() = 0

   override fun writeToParcel(dest: Parcel, flags: Int) {
      // writeString accepts null and readString returns it, so an absent value stays null after
      // the trip.
      dest.writeString(this.url)
      dest.writeString(this.description)
   }

   companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<DeviceInfoRegistration> {
         override fun createFromParcel(source: Parcel) = DeviceInfoRegistration(
                 source.readString(),
                 source.readString()
         )

         override fun newArray(size: Int) = arrayOfNulls<DeviceInfoRegistration>(size)
      }
   }
}
