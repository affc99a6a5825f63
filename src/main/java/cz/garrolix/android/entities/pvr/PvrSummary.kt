/*
 * Holds PVR recording storage totals as Joda durations, decoded from JSON by a Moshi generated
 * adapter and passed between Android components as a Parcelable. Each duration goes into the
 * parcel as a Serializable. The nested Detail breakdown is written inline between the outer
 * fields, so the write and read sides of both classes must keep the same field order.
 */
package cz.garrolix.android.entities.pvr

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.adapter.moshi.AsDuration
import java.util.concurrent.TimeUnit.SECONDS
import org.joda.time.Duration

@JsonClass(generateAdapter = true)
data class PvrSummary(

        @AsDuration(SECONDS)
        val availableDuration: Duration,
        @AsDuration(SECONDS)
        val recordedDuration: Duration,
        val recordedDurationDetail: Detail,

        @AsDuration(SECONDS)
        val freeDuration: Duration

): Parcelable {

    /**
     * Breakdown of recorded time by kind; the JSON key tvshow maps to tvShow.
     */
    @JsonClass(generateAdapter = true)
    data class Detail(

            @AsDuration(SECONDS)
            val single: Duration,

            @AsDuration(SECONDS)
            val series: Duration,

            @AsDuration(SECONDS)
            @Json(name = "tvshow")
            val tvShow: Duration

    ): Parcelable {
        override fun describeContents() = 0
        /**
         * Writes single, series, tvShow in that order, and Creator reads them back by position;
         * all three are Duration, so reordering one side would swap values without any error.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeSerializable(single)
            writeSerializable(series)
            writeSerializable(tvShow)
        }
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Detail> = Creator()
        }
        class Creator : Parcelable.Creator<Detail> {
            override fun createFromParcel(parcel: Parcel) = Detail(
                parcel.readSerializable() as Duration,
                parcel.readSerializable() as Duration,
                parcel.readSerializable() as Duration)
            override fun newArray(size: Int) = arrayOfNulls<Detail>(size)
        }
    }

    override fun describeContents() = 0
    /**
     * Detail has no class header in the parcel because its writeToParcel is called directly,
     * between recordedDuration and freeDuration.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeSerializable(availableDuration)
        writeSerializable(recordedDuration)
        recordedDurationDetail.writeToParcel(out, flags)
        writeSerializable(freeDuration)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PvrSummary> = Creator()
    }
    class Creator : Parcelable.Creator<PvrSummary> {
        /**
         * Reads in write order; Detail.CREATOR consumes exactly Detail's three durations, leaving
         * the parcel at freeDuration.
         */
        override fun createFromParcel(parcel: Parcel) = PvrSummary(
            parcel.readSerializable() as Duration,
            parcel.readSerializable() as Duration,
            Detail.CREATOR.createFromParcel(parcel),
            parcel.readSerializable() as Duration)
        override fun newArray(size: Int) = arrayOfNulls<PvrSummary>(size)
    }
}
