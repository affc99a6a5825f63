/*
 * Holds two offsets that travel with playable data across parcels: a broadcast time difference and
 * a start position, both in milliseconds. The fields are mutable, so a change is seen by every
 * holder of the same instance.
 */
package cz.garrolix.android.entities.playable

import android.os.Parcel
import android.os.Parcelable

data class PlayableOffsets(
        var broadcastTimeDiffMs: Int = 0,
        var startPositionMs: Long = 0
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Written inline by the playable data; CREATOR reads the same two values back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(broadcastTimeDiffMs)
        dest.writeLong(startPositionMs)
    }

    class Creator : Parcelable.Creator<PlayableOffsets> {
        /**
         * The read order must match writeToParcel, Int then Long, or the values come back swapped.
         */
        override fun createFromParcel(source: Parcel): PlayableOffsets =
            PlayableOffsets(source.readInt(), source.readLong())

        override fun newArray(size: Int): Array<PlayableOffsets?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up when it unparcels the
         * class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PlayableOffsets> = Creator()
    }
}
