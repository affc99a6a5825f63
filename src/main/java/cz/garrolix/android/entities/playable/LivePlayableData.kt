/*
 * Parcelable holder for a live playable's channel and offsets. writeToParcel writes the channel
 * and then the offsets, and Creator reads them back in that same order.
 */
package cz.garrolix.android.entities.playable

import android.os.Parcel
import android.os.Parcelable
import cz.garrolix.android.entities.playbase.Channel

class LivePlayableData(
    override val channel: Channel,
    override val offsets: PlayableOffsets = PlayableOffsets(),
) : BroadcastPlayableData() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeParcelable(channel, flags)
            offsets.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LivePlayableData> {
        override fun createFromParcel(parcel: Parcel): LivePlayableData {
            // This class's class loader is passed so the Channel parcelable can be resolved. A
            // null channel in the parcel throws.
            return LivePlayableData(
                channel = parcel.readParcelable(LivePlayableData::class.java.classLoader)!!,
                offsets = PlayableOffsets.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<LivePlayableData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LivePlayableData> = Creator()
    }
}
