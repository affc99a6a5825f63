/*
 * Carries a provider service's on/off flag, provider name and URL between Android components as a
 * Parcel; JSON reading and writing go through ProviderServiceJsonAdapter.
 */
package cz.garrolix.android.entities.userinfo.services

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.adapter.moshi.AsBoolean

/**
 * A service run by an outside provider: switched on or off, with the provider's name and URL.
 */
@JsonClass(generateAdapter = true)
data class ProviderService(
    @AsBoolean val enabled: Boolean = false,
    val provider: String? = null,
    val url: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // enabled travels as 1 or 0, and createFromParcel reads any non-zero int back as true.
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeString(provider)
        dest.writeString(url)
    }

    class Creator : Parcelable.Creator<ProviderService> {
        /**
         * Reads must keep writeToParcel's order: the int flag, then provider, then url.
         */
        override fun createFromParcel(source: Parcel): ProviderService =
            ProviderService(source.readInt() != 0, source.readString(), source.readString())

        override fun newArray(size: Int): Array<ProviderService?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android looks up a Parcelable's creator through this static field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProviderService> = Creator()
    }
}
