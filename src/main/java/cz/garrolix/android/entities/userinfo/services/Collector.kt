/*
 * Holds the settings of a telemetry collector: an enabled flag that defaults to false and is read
 * through the @AsBoolean-qualified adapter, plus five optional strings. writeToParcel and Creator
 * carry the flag as 1 or 0, then the five strings in constructor order.
 */
package cz.garrolix.android.entities.userinfo.services

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.adapter.moshi.AsBoolean

/**
 * Where and how the app posts its telemetry (see CollectorInfo).
 */
@JsonClass(generateAdapter = true)
data class Collector(
    @AsBoolean val enabled: Boolean = false,
    val httpEndpoint: String? = null,
    val httpsEndpoint: String? = null,
    val app: String? = null,
    val clientId: String? = null,
    val secret: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel treats any nonzero int as true, then reads the strings in this same
        // order; swapping two writes would silently swap their values.
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeString(httpEndpoint)
        dest.writeString(httpsEndpoint)
        dest.writeString(app)
        dest.writeString(clientId)
        dest.writeString(secret)
    }

    class Creator : Parcelable.Creator<Collector> {
        override fun createFromParcel(source: Parcel): Collector = Collector(
            source.readInt() != 0,
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
        )

        override fun newArray(size: Int): Array<Collector?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Collector> = Creator()
    }
}
