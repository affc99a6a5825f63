/*
 * Enumerates the inactive and disabled account states, looks them up by error code, and parcels
 * them by constant name.
 */
package cz.garrolix.androidapi.exception

import android.os.Parcel
import android.os.Parcelable

enum class InactiveDisabled(val errorCode: String) : Parcelable {
    INACTIVE("inactive"),
    DISABLED("disabled");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads this name back with valueOf, not with fromErrorCode.
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<InactiveDisabled> {
        override fun createFromParcel(parcel: Parcel): InactiveDisabled {
            // A null string fails at !!, and an unknown name makes valueOf throw.
            return InactiveDisabled.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<InactiveDisabled?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InactiveDisabled> = Creator()

        /**
         * Unknown codes and null give null.
         */
        fun fromErrorCode(errorCode: String?): InactiveDisabled? {
            return when (errorCode) {
                INACTIVE.errorCode -> INACTIVE
                DISABLED.errorCode -> DISABLED
                else -> null
            }
        }
    }


}
