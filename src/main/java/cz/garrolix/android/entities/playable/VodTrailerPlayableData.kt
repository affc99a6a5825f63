/*
 * Marks VOD data as a trailer. It keeps the parent's fields and its writeToParcel (entry, 0/1
 * event flag, offsets), and adds its own Creator so that a Parcel rebuilds this subclass.
 */
package cz.garrolix.android.entities.playable

import android.os.Parcel
import android.os.Parcelable
import cz.garrolix.android.entities.vod.VodEntry
import cz.garrolix.android.entities.vod.VodEvent

/**
 * A VOD entry with its trailer event.
 */
class VodTrailerPlayableData(
    vodEntry: VodEntry,
    vodEvent: VodEvent?,
    offsets: PlayableOffsets = PlayableOffsets()
) : VodPlayableData(vodEntry, vodEvent, offsets) {

    class Creator : Parcelable.Creator<VodTrailerPlayableData> {
        /**
         * Reads in the parent's write order, and a 0 flag gives a null event.
         */
        override fun createFromParcel(parcel: Parcel): VodTrailerPlayableData = VodTrailerPlayableData(
            VodEntry.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else VodEvent.CREATOR.createFromParcel(parcel),
            PlayableOffsets.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<VodTrailerPlayableData?> = arrayOfNulls(size)
    }

    /**
     * Static CREATOR of this class, so Android builds the trailer type when unparcelling.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodTrailerPlayableData> = Creator()
    }
}
