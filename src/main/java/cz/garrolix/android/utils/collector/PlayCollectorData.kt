/*
 * Describes where a playback was started, as a sealed Parcelable hierarchy whose two variants
 * share a nullable eventId. Each variant writes its fields to a Parcel by hand, and its CREATOR
 * reads them back in exactly that order, so any field change must update both sides together.
 * SourcePlayCollectorData embeds a HomeScreenPlayCollectorData by calling its writeToParcel and
 * CREATOR directly, behind a 0/1 presence flag.
 */
package cz.garrolix.android.utils.collector

import android.os.Parcel
import android.os.Parcelable

sealed class PlayCollectorData private constructor(
        open val eventId: String?) : Parcelable {

    data class HomeScreenPlayCollectorData constructor(
            override val eventId: String?,
            val categoryId: String,
            val eventPosition: Int,
            val categoryPosition: Int,
            var playAction: String?,
            ) : PlayCollectorData(eventId) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(eventId)
            dest.writeString(categoryId)
            dest.writeInt(eventPosition)
            dest.writeInt(categoryPosition)
            dest.writeString(playAction)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<HomeScreenPlayCollectorData> = object : Parcelable.Creator<HomeScreenPlayCollectorData> {
                override fun createFromParcel(source: Parcel): HomeScreenPlayCollectorData {
                    // categoryId is non-null, so the !! relies on the parcel having been written
                    // by writeToParcel; a null string there throws.
                    return HomeScreenPlayCollectorData(source.readString(), source.readString()!!, source.readInt(), source.readInt(), source.readString())
                }

                override fun newArray(size: Int): Array<HomeScreenPlayCollectorData?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * [source] refers to section in application (home screen, recommendation, similar show, search, etc)
     * [homeScreenPlayCollectorData] is optional here, [source] is usable without it
     */

    data class SourcePlayCollectorData constructor(
            val source: SourcePlay,
            override val eventId: String?,
            val showId: Long? = null,
            val recommendationId: String? = null,
            val homeScreenPlayCollectorData: HomeScreenPlayCollectorData? = null,
    ) : PlayCollectorData(eventId) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The enum travels by constant name, not by id, and is restored with
            // SourcePlay.valueOf, so a renamed constant fails to read parcels carrying the old
            // name.
            dest.writeString(source.name)
            dest.writeString(eventId)
            // A nullable Long becomes a flag int plus the value only when present: showId 42
            // writes 1 then 42, null writes just 0.
            if (showId == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(showId)
            }
            dest.writeString(recommendationId)


            // The nested object is written inline with no type marker, so the reader must call
            // HomeScreenPlayCollectorData.CREATOR itself after reading a flag of 1.
            if (homeScreenPlayCollectorData == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                homeScreenPlayCollectorData.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<SourcePlayCollectorData> = object : Parcelable.Creator<SourcePlayCollectorData> {
                override fun createFromParcel(source: Parcel): SourcePlayCollectorData {
                    // Kotlin evaluates arguments left to right, which keeps these reads in write
                    // order; each flag read decides whether the following long or nested object is
                    // consumed.
                    return SourcePlayCollectorData(
                            SourcePlay.valueOf(source.readString()!!),
                            source.readString(),
                            if (source.readInt() == 0) null else source.readLong(),
                            source.readString(),
                            if (source.readInt() == 0) null else HomeScreenPlayCollectorData.CREATOR.createFromParcel(source)
                    )
                }

                override fun newArray(size: Int): Array<SourcePlayCollectorData?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
