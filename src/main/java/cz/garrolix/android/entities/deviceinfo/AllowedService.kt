/*
 * Holds a service's name, type and description. The object is read from JSON by Moshi and passed
 * between Android components as a Parcelable, with the three strings written and read back in the
 * same order.
 */
package cz.garrolix.android.entities.deviceinfo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllowedService(val name: String,
        val type: String,
        val description: String) : Parcelable {

   override fun describeContents() = 0

   override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(this.name)
      dest.writeString(this.type)
      dest.writeString(this.description)
   }

   companion object {
      @JvmField val CREATOR = object : Parcelable.Creator<AllowedService> {
         // Reads must follow the order name, type, description. The !! throws if a string comes
         // back null, because every field here is non-null.
         override fun createFromParcel(source: Parcel) = AllowedService(
                 source.readString()!!,
                 source.readString()!!,
                 source.readString()!!
         )

         override fun newArray(size: Int) = arrayOfNulls<AllowedService>(size)
      }
   }
}
