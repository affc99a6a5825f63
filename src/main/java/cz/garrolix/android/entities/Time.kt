/*
 * Holds a point in time with an optional timestamp, a zone id and an optional location. It can be
 * read by Moshi and sent through Parcels. dateTimeZone is derived at construction and is not
 * written to the parcel, so it is rebuilt whenever a parcel is read back.
 */
package cz.garrolix.android.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

@JsonClass(generateAdapter = true)
data class Time(
    val time: DateTime,
    val timestamp: Long? = null,
    val zone: String,
    val location: String? = null
) : Parcelable {

    /**
     * location wins when it is non-null; otherwise zone is used. DateTimeZone.forID throws for an
     * unrecognised id, so a bad id makes construction fail.
     */
    val dateTimeZone: DateTimeZone = when (location) {
        null -> DateTimeZone.forID(zone)
        else -> DateTimeZone.forID(location)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order is time, a presence flag, the timestamp only if present, zone, then location;
     * createFromParcel must read in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(time)
        // A 0 marker encodes a null timestamp, because a Long cannot be written as null directly.
        if (timestamp == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(timestamp)
        }
        dest.writeString(zone)
        dest.writeString(location)
    }

    class Creator : Parcelable.Creator<Time> {
        override fun createFromParcel(source: Parcel): Time {
            return Time(
                source.readSerializable() as DateTime,
                when (source.readInt()) {
                    // Any nonzero marker means a long follows. Reading it keeps the parcel aligned
                    // for the zone and location strings.
                    0 -> null
                    else -> source.readLong()
                },
                source.readString()!!,
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<Time?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Time> = Creator()
    }
}
