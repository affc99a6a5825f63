/*
 * Holds a service's on/off state, defaulting to off. Moshi parses it through the
 * @AsBoolean-qualified adapter, and a Parcel carries it as a single int: 1 for enabled, 0
 * otherwise.
 */
package cz.garrolix.android.entities.userinfo.services

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.adapter.moshi.AsBoolean

/**
 * A service that is only switched on or off, e.g. {"enabled": 1}.
 */
@JsonClass(generateAdapter = true)
data class GenericService(
    @AsBoolean val enabled: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enabled) 1 else 0)
    }

    class Creator : Parcelable.Creator<GenericService> {
        /**
         * Any nonzero int reads as true; inside Services this int follows the presence flag
         * written by writeNullable.
         */
        override fun createFromParcel(source: Parcel): GenericService = GenericService(source.readInt() != 0)

        override fun newArray(size: Int): Array<GenericService?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenericService> = Creator()
    }
}
