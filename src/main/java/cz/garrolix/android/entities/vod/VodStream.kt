package cz.garrolix.android.entities.vod

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.adapter.moshi.AsBoolean

/**
 * Object describing VOD stream
 *
 * @param drm Stream URL is drm protected
 * @param url URL
 * @param timedataUrl Timedata URL
 * @param vastUrl VAST URL
 */
@JsonClass(generateAdapter = true)
data class VodStream(
        @AsBoolean val drm: Boolean,
        val url: String,
        val timedataUrl: String?,
        val vastUrl: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel has no boolean write here, so drm travels as 1 or 0 and any non-zero value reads
        // back as true.
        dest.writeInt(if (drm) 1 else 0)
        dest.writeString(url)
        dest.writeString(timedataUrl)
        dest.writeString(vastUrl)
    }

    companion object CREATOR : Parcelable.Creator<VodStream> {
        /**
         * Reads must follow writeToParcel order. Only url is forced non-null.
         */
        override fun createFromParcel(source: Parcel): VodStream = VodStream(source.readInt() != 0,
                source.readString()!!, source.readString(), source.readString())

        override fun newArray(size: Int): Array<VodStream?> {
            return arrayOfNulls(size)
        }
    }
}
