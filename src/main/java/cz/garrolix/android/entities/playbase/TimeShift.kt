/*
 * Holds one time-shifted playback window: a start time and a duration in seconds, from which
 * endTime is derived, plus the stream URL, optional ad and timedata URLs, an optional event, a DRM
 * flag and an optional free-seek length. Moshi builds it from JSON through TimeShiftJsonAdapter,
 * while the secondary constructors fill the optional fields they omit with null and set hasDrm to
 * false. It also travels as a Parcelable, and writeToParcel and createFromParcel must handle the
 * same fields in the same order, so a new field has to be added to both at the same position.
 */
package cz.garrolix.android.entities.playbase

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import cz.garrolix.android.entities.adapter.moshi.AsBoolean

import org.joda.time.DateTime

/**
 * @param startTime starting time of stream to be possible play
 * @param duration maximum seconds to be possible play after [startTime]
 * @param url URL of stream
 * @param vastUrl URL of vast xml
 * @param eventEpg event information
 */
@JsonClass(generateAdapter = true)
data class TimeShift(
    val startTime: DateTime,
    val duration: Int,
    val actualStartTime: DateTime?,
    val actualEndTime: DateTime?,
    val url: String,
    val vastUrl: String? = null,
    val timedataUrl: String? = null,
    @Json(name = "event") val eventEpg: Program? = null,
    @Json(name = "drm") @AsBoolean override val hasDrm: Boolean = false,
    val freeSeekSeconds: Int?
) : PlayBase, Parcelable {
    /**
     * Computed once from startTime plus duration seconds, so 20:00:00 with duration 3600 gives
     * 21:00:00. Since it is not a constructor parameter, it is neither written to JSON nor to the
     * parcel and is recomputed on every read.
     */
    val endTime: DateTime = startTime.plusSeconds(duration) // Endtime is calculated

    /**
     * Convenient constructor with default null values
     */
    constructor(startTime: DateTime,
                duration: Int,
                actualStartTime: DateTime?,
                actualEndTime: DateTime?,
                url: String,
                freeSeekSeconds: Int?) : this(startTime, duration, actualStartTime, actualEndTime, url, null, null, null, false, freeSeekSeconds)

    /**
     * Convenient constructor with default null values
     */
    constructor(startTime: DateTime,
                duration: Int,
                actualStartTime: DateTime?,
                actualEndTime: DateTime?,
                url: String,
                vastUrl: String?,
                freeSeekSeconds: Int?) : this(startTime, duration, actualStartTime, actualEndTime, url, vastUrl, null, null, false, freeSeekSeconds)

    /**
     * Convenient constructor with default null values
     */
    constructor(startTime: DateTime,
                duration: Int,
                actualStartTime: DateTime?,
                actualEndTime: DateTime?,
                url: String,
                vastUrl: String?,
                timedataUrl: String?,
                @Json(name = "event") eventEpg: Program?,
                freeSeekSeconds: Int?) : this(startTime, duration, actualStartTime, actualEndTime, url, vastUrl, timedataUrl, eventEpg, false, freeSeekSeconds)

    /**
     * Convenient constructor with default null values
     */
    constructor(startTime: DateTime,
                duration: Int,
                actualStartTime: DateTime?,
                actualEndTime: DateTime?,
                url: String,
                vastUrl: String?,
                timedataUrl: String?,
                freeSeekSeconds: Int?) : this(startTime, duration, actualStartTime, actualEndTime, url, vastUrl, timedataUrl, null, false, freeSeekSeconds)
    companion object {
        // @JvmField exposes CREATOR as a static field, which is how the Android Parcelable
        // mechanism finds the factory for this class.
        @JvmField val CREATOR = object : Parcelable.Creator<TimeShift> {
            // Reads the fields in exactly the order writeToParcel writes them. url is
            // force-unwrapped because it is never null. hasDrm comes back from its 0/1 int, and
            // freeSeekSeconds is read only after a nonzero presence flag.
            override fun createFromParcel(parcel: Parcel): TimeShift =
                TimeShift(
                        parcel.readSerializable() as DateTime,
                        parcel.readInt(),
                        parcel.readSerializable() as DateTime?,
                        parcel.readSerializable() as DateTime?,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readParcelable(TimeShift::class.java.classLoader),
                        parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt())

            // Used when a parcel holds an array of TimeShift, and every slot starts as null.
            override fun newArray(size: Int): Array<TimeShift?> = arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no special contents such as file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // DateTime values go in through Java serialization, which lets the nullable
        // actualStartTime and actualEndTime share the same call as startTime.
        parcel.writeSerializable(startTime)
        parcel.writeInt(duration)
        parcel.writeSerializable(actualStartTime)
        parcel.writeSerializable(actualEndTime)
        parcel.writeString(url)
        parcel.writeString(vastUrl)
        parcel.writeString(timedataUrl)
        // eventEpg is stored through its own Parcelable implementation and read back using this
        // class's class loader.
        parcel.writeParcelable(eventEpg, flags)
        // Stores the boolean as 1 or 0, matching the != 0 check in createFromParcel.
        parcel.writeInt(if (hasDrm) 1 else 0)
        // A nullable Int needs a presence flag: null writes only 0, while 45 writes 1 and then 45,
        // so the reader consumes either one int or two.
        if (freeSeekSeconds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(freeSeekSeconds)
        }
    }

}
