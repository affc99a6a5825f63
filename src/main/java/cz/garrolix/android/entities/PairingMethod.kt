package cz.garrolix.android.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * The ways of signing in that the app config offers (AppConfig.pairingMethods).
 */
enum class PairingMethod(val value: String) : Parcelable {
    CREDENTIALS("credentials"),
    PAIRING_BOX("pairingBox"),
    DEVICE_PAIRING_CODE("devicePairingCode");

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<PairingMethod> {
        override fun createFromParcel(parcel: Parcel): PairingMethod = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<PairingMethod?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PairingMethod> = Creator()

        /**
         * Null for a value this app does not know.
         */
        fun fromValue(value: String?): PairingMethod? = values().firstOrNull { it.value == value }
    }
}
