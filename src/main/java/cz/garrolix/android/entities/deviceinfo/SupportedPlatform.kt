/*
 * Holds a platform name and the address of its app, both optional, and passes them through a
 * Parcel. The write and read sides handle name and then url, in that order, and must be changed
 * together.
 */
package cz.garrolix.android.entities.deviceinfo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * A platform the service runs on, with where to get its app.
 */
@JsonClass(generateAdapter = true)
data class SupportedPlatform(val name: String? = null,
                             val url: String? = null) : Parcelable {

   override fun describeContents() = 0

   override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(this.name)
      // A null url is written as null and read back as null by readString, so optional values
      // survive parceling.
      dest.writeString(this.url)
   }

   companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<SupportedPlatform> {
         override fun createFromParcel(source: Parcel) = SupportedPlatform(
                 source.readString(),
                 source.readString()
         )

         override fun newArray(size: Int) = arrayOfNulls<SupportedPlatform>(size)
      }
   }
}
