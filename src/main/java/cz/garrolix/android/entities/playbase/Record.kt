/*
 * Pairs an optional Program with its RecordInfo and carries both across Parcels.
 */
package cz.garrolix.android.entities.playbase

import android.os.Parcel
import android.os.Parcelable

import cz.garrolix.android.entities.pvr.RecordInfo

class Record(

	val program: Program?,

	val recordInfo: RecordInfo
) : Parcelable {

	/**
	 * Equality and hashCode use only recordInfo, so two records that differ only in program are
	 * equal and hash alike.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as Record

		if (recordInfo != other.recordInfo) return false

		return true
	}

	override fun hashCode(): Int {
		return recordInfo.hashCode()
	}

	override fun describeContents(): Int = 0

	/**
	 * Writes program first and then recordInfo, and createFromParcel reads them back in that same
	 * order, so the two methods must change together.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeParcelable(program, flags)
		recordInfo.writeToParcel(parcel, flags)
	}

	companion object {
		@Suppress("unused")
		@JvmField val CREATOR: Parcelable.Creator<Record> = object : Parcelable.Creator<Record> {

			override fun createFromParcel(parcel: Parcel): Record = Record(
                    parcel.readParcelable(Record::class.java.classLoader),
                    RecordInfo.CREATOR.createFromParcel(parcel)
                )
            override fun newArray(size: Int): Array<Record?> = arrayOfNulls(size)
        }
    }
}
