package cz.garrolix.android.entities.playable

import android.os.Parcel
import android.os.Parcelable
import cz.garrolix.android.entities.vod.VodEntry
import cz.garrolix.android.entities.vod.VodEvent

/**
 * A VOD entry and the event of it to play (null: the entry's first event is loaded).
 */
open class VodPlayableData(
    val vodEntry: VodEntry,
    val vodEvent: VodEvent?,
    override val offsets: PlayableOffsets = PlayableOffsets()
) : PlayableParcelable() {

    override fun describeContents(): Int = 0

    /**
     * Order: entry, event behind a 0/1 flag, offsets; createFromParcel reads the same.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        vodEntry.writeToParcel(out, flags)
        if (vodEvent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            vodEvent.writeToParcel(out, flags)
        }
        offsets.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<VodPlayableData> {
        override fun createFromParcel(parcel: Parcel): VodPlayableData = VodPlayableData(
            VodEntry.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else VodEvent.CREATOR.createFromParcel(parcel),
            PlayableOffsets.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<VodPlayableData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodPlayableData> = Creator()
    }
}
