/*
 * Holds optional extra device details that Moshi can build from JSON and Android can pass between
 * components as a Parcelable. writeToParcel writes each list as a count followed by its items,
 * then the nullable strings. Creator reads the same fields back in exactly that order, so both
 * sides must change together.
 */
package cz.garrolix.android.entities.deviceinfo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceInfoMoreInfo(
        val allowedService: List<AllowedService> = emptyList(),
        val description: String? = null,
        val moreInfo: String? = null,
        val supportedPlatforms: List<SupportedPlatform> = emptyList(),
        val webUrl: String? = null
) : Parcelable {
    class Creator : Parcelable.Creator<DeviceInfoMoreInfo> {
        /**
         * Reads must mirror writeToParcel field for field, since a change in order would shift
         * every later read.
         */
        override fun createFromParcel(source: Parcel) : DeviceInfoMoreInfo {
            val allowedServiceSize = source.readInt()
            val allowedService = ArrayList<AllowedService>(allowedServiceSize)
            // With a count of zero the range 1..0 is empty, so no item is read.
            for (i in 1..allowedServiceSize) {
                allowedService.add(AllowedService.CREATOR.createFromParcel(source))
            }
            val description = source.readString()
            val moreInfo = source.readString()
            val supportedPlatformsSize = source.readInt()
            val supportedPlatforms = ArrayList<SupportedPlatform>(supportedPlatformsSize)
            for (i in 1..supportedPlatformsSize) {
                supportedPlatforms.add(SupportedPlatform.CREATOR.createFromParcel(source))
            }
            val webUrl = source.readString()
            return DeviceInfoMoreInfo(
                    allowedService,
                    description,
                    moreInfo,
                    supportedPlatforms,
                    webUrl
            )
        }
        override fun newArray(size: Int): Array<DeviceInfoMoreInfo?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android finds the Creator through this static CREATOR field.
         */
        @JvmField val CREATOR: Parcelable.Creator<DeviceInfoMoreInfo> = Creator()
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(allowedService.size)
        // Each nested item is written with the same flags as its parent.
        allowedService.forEach { it.writeToParcel(dest, flags) }
        writeString(description)
        writeString(moreInfo)
        writeInt(supportedPlatforms.size)
        supportedPlatforms.forEach { it.writeToParcel(dest, flags) }
        writeString(webUrl)
    }

}
