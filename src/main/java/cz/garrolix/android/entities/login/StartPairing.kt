/*
 * Carries the data returned when device pairing starts, read from JSON with Moshi and passed
 * between Android components as a Parcelable. The expires key fills expireTime. writeToParcel and
 * the Parcel constructor must list the fields in the same order.
 */
package cz.garrolix.android.entities.login

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import org.joda.time.DateTime

@Suppress("DEPRECATION")
@JsonClass(generateAdapter = true)
data class StartPairing(val deviceId: String, val password: String, val pairingPin: String,
                        @Json(name = "expires") val expireTime: DateTime,
                        @Deprecated("Deprecated in API documentation") val pairingMethods: List<String>? = null,
                        val qrUrl: String? = null) : Parcelable {

    /**
     * The three strings use !!, so a null in the Parcel throws; expireTime travels as a
     * Serializable, and a null pairingMethods list is written and read back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readSerializable() as DateTime,
            parcel.createStringArrayList(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        parcel.writeString(password)
        parcel.writeString(pairingPin)
        parcel.writeSerializable(expireTime)
        parcel.writeStringList(pairingMethods)
        parcel.writeString(qrUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StartPairing> {
        override fun createFromParcel(parcel: Parcel): StartPairing {
            return StartPairing(parcel)
        }

        override fun newArray(size: Int): Array<StartPairing?> {
            return arrayOfNulls(size)
        }
    }
}
