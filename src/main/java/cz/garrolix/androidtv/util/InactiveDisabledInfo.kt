/*
 * Carries an account state and an optional error text through an Android Parcel. writeToParcel
 * writes the state first and then the text, and CREATOR reads them back in that same order, so the
 * two must be changed together.
 */
package cz.garrolix.androidtv.util

import android.os.Parcel
import android.os.Parcelable

import cz.garrolix.androidapi.exception.InactiveDisabled

data class InactiveDisabledInfo(
        val inactiveDisabled: InactiveDisabled,
        val errorMessage: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(inactiveDisabled, flags)
        dest.writeString(errorMessage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InactiveDisabledInfo> = object : Parcelable.Creator<InactiveDisabledInfo> {
            override fun createFromParcel(source: Parcel): InactiveDisabledInfo {
                // The read state is forced non-null with !!, so a parcel that holds no state
                // throws here instead of building an object.
                return InactiveDisabledInfo(
                        source.readParcelable<InactiveDisabled>(InactiveDisabledInfo::class.java.classLoader)!!,
                        source.readString())
            }

            override fun newArray(size: Int): Array<out InactiveDisabledInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
