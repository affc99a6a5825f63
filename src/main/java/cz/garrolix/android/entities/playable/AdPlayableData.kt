/*
 * Holds an advertisement's URL, title, duration and playback offsets, and makes them Parcelable.
 * writeToParcel flattens the fields, and Creator rebuilds an AdPlayableData from a parcel written
 * that way.
 */
package cz.garrolix.android.entities.playable

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.Duration

class AdPlayableData(
    val url: String,
    val adTitle: String,
    val adDuration: Duration,
    override val offsets: PlayableOffsets = PlayableOffsets()
) : PlayableParcelable() {

    /**
     * The write order here must match the reads in createFromParcel: url, adTitle, the duration as
     * a Serializable, then the offsets.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(url)
            writeString(adTitle)
            writeSerializable(adDuration)
            offsets.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AdPlayableData> {

        override fun createFromParcel(parcel: Parcel): AdPlayableData {
            return parcel.run {
                // Both strings are non-null asserted, so a parcel holding a null string throws
                // here instead of producing an item.
                AdPlayableData(
                    url = readString()!!,
                    adTitle = readString()!!,
                    adDuration = readSerializable() as Duration,
                    offsets = PlayableOffsets.CREATOR.createFromParcel(parcel)
                )
            }
        }

        override fun newArray(size: Int): Array<AdPlayableData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdPlayableData> = Creator()
    }
}
