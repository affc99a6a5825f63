/*
 * Carries the push-notification flag and URL between Android components as a Parcel; JSON goes
 * through PushNotificationsJsonAdapter.
 */
package cz.garrolix.android.entities.userinfo.services

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.adapter.moshi.AsBoolean

@JsonClass(generateAdapter = true)
data class PushNotifications(
    @AsBoolean val enabled: Boolean = false,
    val url: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // enabled travels as 1 or 0; createFromParcel reads any non-zero int as true, and its
        // reads must keep this write order.
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeString(url)
    }

    class Creator : Parcelable.Creator<PushNotifications> {
        override fun createFromParcel(source: Parcel): PushNotifications =
            PushNotifications(source.readInt() != 0, source.readString())

        override fun newArray(size: Int): Array<PushNotifications?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android looks up the creator through this static field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PushNotifications> = Creator()
    }
}
