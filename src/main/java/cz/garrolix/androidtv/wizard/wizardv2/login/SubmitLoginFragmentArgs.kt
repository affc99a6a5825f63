/*
 * Packs the shared and login-specific arguments into one Parcelable so both travel as a single
 * navigation value. Reads must follow the same order as writes, with the shared fields first.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login

import android.os.Parcel
import android.os.Parcelable

class SubmitLoginFragmentArgs(
        val sharedArgs: SubmitLoginFragmentSharedArgs,
        val specificArgs: SubmitLoginFragmentSpecificArgs
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The shared part is written inline with no class header, so the reader must call its
        // CREATOR directly.
        sharedArgs.writeToParcel(parcel, flags)
        // writeParcelable stores the concrete subtype's class name before its fields, so the
        // reader can rebuild Pin, Email, Web or DeviceLoginOnly without knowing which one was
        // sent.
        parcel.writeParcelable(specificArgs, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubmitLoginFragmentArgs> =
                object : Parcelable.Creator<SubmitLoginFragmentArgs> {
                    override fun createFromParcel(parcel: Parcel): SubmitLoginFragmentArgs {
                        // The !! makes a missing specific part throw here instead of yielding a
                        // null field.
                        return SubmitLoginFragmentArgs(
                                SubmitLoginFragmentSharedArgs.CREATOR.createFromParcel(parcel),
                                parcel.readParcelable(SubmitLoginFragmentArgs::class.java.classLoader)!!
                        )
                    }

                    override fun newArray(size: Int): Array<SubmitLoginFragmentArgs?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
