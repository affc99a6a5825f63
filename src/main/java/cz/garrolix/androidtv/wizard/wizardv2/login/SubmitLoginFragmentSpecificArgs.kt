/*
 * Models the per-method input as a sealed hierarchy of four Parcelable variants: a PIN, an email
 * with password, a device id with password, and an existing device pairing. Each variant writes
 * its fields in declaration order, and its CREATOR reads them back positionally in that same
 * order. The variant's identity is not written by these classes. The enclosing args use
 * writeParcelable and readParcelable, which record the class, to restore the right subtype.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login

import android.os.Parcel
import android.os.Parcelable

import cz.garrolix.android.entities.login.DevicePairing

/* Defines params, which are needed only by the particular type of login */
sealed class SubmitLoginFragmentSpecificArgs : Parcelable {

    class Pin(val pin: String): SubmitLoginFragmentSpecificArgs() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(pin)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Pin> = object : Parcelable.Creator<Pin> {
                override fun createFromParcel(parcel: Parcel): Pin {
                    // The pin is the only value in this variant's parcel, and the !! turns a null
                    // stored string into an exception.
                    return Pin(
                            parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Pin?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Email is written before password and read back in that order. Changing the order on one side
     * only would silently swap the two values.
     */
    class Email(val email: String, val password: String) : SubmitLoginFragmentSpecificArgs() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(email)
            parcel.writeString(password)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Email> = object : Parcelable.Creator<Email> {
                override fun createFromParcel(parcel: Parcel): Email {
                    return Email(
                            parcel.readString()!!,
                            parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Email?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Uses the same two-string layout as Email, device id first and password second. In a parcel
     * the two variants differ only by the class name that writeParcelable adds around them.
     */
    class Web(val deviceId: String, val password: String) : SubmitLoginFragmentSpecificArgs() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(deviceId)
            parcel.writeString(password)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Web> = object : Parcelable.Creator<Web> {
                override fun createFromParcel(parcel: Parcel): Web {
                    return Web(
                            parcel.readString()!!,
                            parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Web?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Logs in with an already existing device pairing
     */
    class DeviceLoginOnly(val devicePairing: DevicePairing) : SubmitLoginFragmentSpecificArgs() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The pairing is nested with writeParcelable, so its class name is stored and the
            // reader needs a class loader that can resolve DevicePairing.
            parcel.writeParcelable(devicePairing, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DeviceLoginOnly> =
                    object : Parcelable.Creator<DeviceLoginOnly> {
                        override fun createFromParcel(parcel: Parcel): DeviceLoginOnly {
                            // Resolves the stored DevicePairing class through this class's loader.
                            // The !! makes a missing pairing fail here instead of producing a
                            // variant with a null pairing.
                            return DeviceLoginOnly(
                                    parcel.readParcelable(DeviceLoginOnly::class.java.classLoader)!!
                            )
                        }

                        override fun newArray(size: Int): Array<DeviceLoginOnly?> {
                            return arrayOfNulls(size)
                        }
                    }
        }
    }

}
