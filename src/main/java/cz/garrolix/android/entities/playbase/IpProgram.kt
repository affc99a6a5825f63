/*
 * Holds one broadcast programme entry that is stored as a Room row keyed by event and channel,
 * parsed from JSON by a generated Moshi adapter, and passed between Android components as a
 * Parcelable. Required fields left unset hold Dummy placeholder values instead of null, and the
 * has* checks compare against those placeholders. Equality and hashing use eventId alone, while
 * ordering uses startTime. writeToParcel and CREATOR.createFromParcel must keep the same field
 * order and flag layout, because the parcel carries no field names.
 */
package cz.garrolix.android.entities.playbase

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.adapter.moshi.AsDuration
import cz.garrolix.android.entities.adapter.moshi.Dummy
import cz.garrolix.android.entities.people.People
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * The Room key is the pair (eventId, channelId), but equals and hashCode look at eventId only, so
 * rows for one event on two channels count as equal in sets and maps.
 */
@Entity(tableName = "program", primaryKeys = ["eventId", "channelId"])
@JsonClass(generateAdapter = true)
data class IpProgram @JvmOverloads constructor(
        override var eventId: String = Dummy.STRING,
        @Json(name = "channel") override var channelId: String = Dummy.STRING,
        override var title: String? = null,
        override var startTime: DateTime = Dummy.DATETIME,
        override var endTime: DateTime = Dummy.DATETIME,
        override var availableTo: DateTime? = null,
        @AsDuration(timeUnit = TimeUnit.MINUTES)
        override var duration: Duration = Duration.ZERO,
        override var availability: Program.Availability = Program.Availability.NONE,
        override var description: String? = "",
        override var mdbTitleId: Long? = null,
        override var rule: String? = null,
        override var poster: String? = null,
        override var backdrop: String? = null,
        override var recordId: Long? = null,
        override var score: Double? = null,
        override var scorePercent: Int? = null,
        override var genres: List<IpGenre> = emptyList(),
        override var seriesTitle: String? = null,
        override var year: String? = null,
        override var season: Long? = null,
        override var episodeNumber: Long? = null,
        override var seasonNumber: Long? = null,
        override var people: People = People(),
        override var origins: List<String> = emptyList(),
        override var ratingAge: Int? = null,
        @Json(name = "position")
        @Ignore
        override val positionMs: Long? = null,
        override var isContentSeries: Boolean = false
): Program {
    // True only when startTime differs from the Dummy.DATETIME placeholder that the constructor
    // uses as its default.
    val hasStartTime: Boolean
        get() = startTime != Dummy.DATETIME

    val hasEndTime: Boolean
        get() = endTime != Dummy.DATETIME

    override fun hasEndTime(): Boolean = hasEndTime

    override fun hasStartTime(): Boolean = hasStartTime

    // Uses the same placeholder test on eventId: the default Dummy.STRING means no id was
    // supplied.
    override val hasId: Boolean
        get() = eventId != Dummy.STRING

    // Drops genres with an empty name and joins the rest with " / ". For example, the names
    // "Drama", "" and "Crime" give "Drama / Crime", and an empty list gives "".
    override val genresStr: String get() = genres
            .filter { g -> g.name != "" }
            .joinToString(" / ") { g -> g.name }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IpProgram> = object : Parcelable.Creator<IpProgram> {
            override fun newArray(size: Int): Array<IpProgram?> {
                return arrayOfNulls(size)
            }

            // Reads values in exactly the order writeToParcel writes them. A nullable number is
            // preceded by an int flag, where 0 means null. The !! on eventId, channelId and
            // origins throws if the parcel holds null in those places.
            override fun createFromParcel(source: Parcel): IpProgram {
                // Arguments are positional up to genres and named after it. The genres are read as
                // a count followed by that many IpGenre records.
                return IpProgram(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString(),
                        source.readSerializable() as DateTime,
                        source.readSerializable() as DateTime,
                        source.readSerializable() as DateTime?,
                        source.readSerializable() as Duration,
                        Program.Availability.valueOf(source.readString()),
                        source.readString(),
                        if (source.readInt() == 0) null else (source.readLong()),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() == 0) null else (source.readLong()),
                        if (source.readInt() == 0) null else (source.readDouble()),
                        if (source.readInt() == 0) null else (source.readInt()),
                        ArrayList<IpGenre>().apply {
                            (0 until source.readInt()).forEach { _ ->
                                add(IpGenre.CREATOR.createFromParcel(source))
                            }
                        },
                        seriesTitle = source.readString(),
                        year = source.readString(),
                        season = if (source.readInt() == 0) null else (source.readLong()),
                        episodeNumber = if (source.readInt() == 0) null else (source.readLong()),
                        seasonNumber = if (source.readInt() == 0) null else (source.readLong()),
                        people = People.CREATOR.createFromParcel(source),
                        origins = source.createStringArrayList()!!,
                        ratingAge = if (source.readInt() == 0) null else (source.readInt()),
                        positionMs = if (source.readInt() == 0) null else (source.readLong()),
                        isContentSeries = (source.readInt()) != 0
                )
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rejects null and any other Program implementation, so the cast
        // below only ever sees an IpProgram.
        if (other?.javaClass != javaClass) return false
        return (other as Program).eventId == eventId
    }

    override fun hashCode(): Int {
        return eventId.hashCode()
    }

    // Sorting gives chronological order. Different events with the same start time compare as 0,
    // so a sorted set keeps only one of them.
    override fun compareTo(other: Program): Int {
        return startTime.compareTo(other.startTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the parcel layout. Adding or moving a field needs the same change in
    // createFromParcel. DateTime and Duration go through Java serialization.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(eventId)
        dest.writeString(channelId)
        dest.writeString(title)
        dest.writeSerializable(startTime)
        dest.writeSerializable(endTime)
        dest.writeSerializable(availableTo)
        dest.writeSerializable(duration)
        // Availability is written by its enum name. On reading, valueOf throws if the name is not
        // a Program.Availability constant.
        dest.writeString(availability.name)
        dest.writeString(description)
        // Presence flag pattern: 0 for null, otherwise 1 followed by the value. For example, a
        // recordId of 42 writes int 1 and then long 42.
        if (mdbTitleId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(mdbTitleId!!)
        }
        dest.writeString(rule)
        dest.writeString(poster)
        dest.writeString(backdrop)
        if (recordId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(recordId!!)
        }
        if (score == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(score!!)
        }
        if (scorePercent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(scorePercent!!)
        }
        // The count goes first so the reader knows how many IpGenre records follow. Each genre
        // writes itself with the same flags.
        dest.writeInt(genres.size)
        genres.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(seriesTitle)
        dest.writeString(year)
        if (season == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(season!!)
        }
        if (episodeNumber == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(episodeNumber!!)
        }
        if (seasonNumber == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(seasonNumber!!)
        }
        // People writes its own fields inline at this point, and createFromParcel reads them back
        // here through People.CREATOR.
        people.writeToParcel(dest, flags)
        dest.writeStringList(origins)
        if (ratingAge == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ratingAge!!)
        }
        if (positionMs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(positionMs!!)
        }
        // The boolean is stored as int 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (isContentSeries) 1 else 0)
    }
}
