/*
 * Writes three display strings to a Parcel as plain strings in a fixed order and reads them back
 * in that same order.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login

import android.os.Parcel
import android.os.Parcelable

/**
 * Defines params shared between different type of login to unify navigation
 */
class SubmitLoginFragmentSharedArgs(
        val loadingActionTitle: String,
        val title: String,
        val description: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here (loadingActionTitle, title, description) must match the read order in
     * createFromParcel. If either side is swapped, the strings land in the wrong fields without
     * any error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(loadingActionTitle)
        parcel.writeString(title)
        parcel.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubmitLoginFragmentSharedArgs> =
                object : Parcelable.Creator<SubmitLoginFragmentSharedArgs> {
                    // Each readString is forced non-null, so a null string at any of the three
                    // positions throws a NullPointerException.
                    override fun createFromParcel(parcel: Parcel): SubmitLoginFragmentSharedArgs {
                        return SubmitLoginFragmentSharedArgs(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<SubmitLoginFragmentSharedArgs?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
