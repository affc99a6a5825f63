/*
 * Describes a service duration as a cycle code and an interval count, and resolves the unit into
 * an enum in the constructor default. Both the JSON adapter and the parcel reader therefore get
 * the same resolution.
 */
package cz.garrolix.android.entities.userinfo

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivatedServiceInfoDuration(
    /**
     * Example: "d", "m", "y"
     */
    val cycle: String,
    val interval: Int,
    /**
     * Derived from [cycle] unless given explicitly.
     */
    val intervalType: ActivatedServiceInfoDurationInterval = when (cycle) {
        "d" -> ActivatedServiceInfoDurationInterval.DAY
        "m" -> ActivatedServiceInfoDurationInterval.MONTH
        "y" -> ActivatedServiceInfoDurationInterval.YEAR
        else -> ActivatedServiceInfoDurationInterval.UNKNOWN
    }
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Only cycle and interval are written. createFromParcel passes two arguments, so intervalType
    // is recomputed from cycle: "m" gives MONTH and "w" gives UNKNOWN.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cycle)
        out.writeInt(interval)
    }

    class Creator : Parcelable.Creator<ActivatedServiceInfoDuration> {
        override fun createFromParcel(parcel: Parcel): ActivatedServiceInfoDuration {
            // The !! holds because cycle is non-null, so writeToParcel never writes a null string
            // here.
            return ActivatedServiceInfoDuration(
                parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<ActivatedServiceInfoDuration?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivatedServiceInfoDuration> = Creator()
    }
}
