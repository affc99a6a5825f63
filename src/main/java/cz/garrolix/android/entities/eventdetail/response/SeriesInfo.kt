/*
 * Holds an MDB series or TV show as read from JSON, with several keys renamed, two flags read
 * through @AsBoolean and the duration in seconds, and carries it through a Parcel. writeToParcel
 * and Creator.createFromParcel go through the same nineteen fields in the same order, because a
 * Parcel is read back strictly in sequence. The companion exposes a Creator as the CREATOR field
 * that Android looks up.
 */
package cz.garrolix.android.entities.eventdetail.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.adapter.moshi.AsBoolean
import cz.garrolix.android.entities.adapter.moshi.AsDuration
import cz.garrolix.android.entities.people.People
import cz.garrolix.android.entities.playbase.IpGenre
import cz.garrolix.android.entities.series.TitleType
import java.util.concurrent.TimeUnit
import org.joda.time.Duration

/**
 * An MDB series or TV show on a channel, with its recording rule. Durations are in seconds.
 */
@JsonClass(generateAdapter = true)
data class SeriesInfo(
    val id: Long,
    val title: String = "",
    @Json(name = "titleType") val type: TitleType,
    val description: String?,
    val year: Int? = null,
    val score: Float?,
    val poster: String?,
    val backdrop: String?,
    val channel: String,
    val ratingAge: Int?,
    @Json(name = "duration") @AsDuration(TimeUnit.SECONDS) val recordedEpisodesDuration: Duration?,
    @Json(name = "canProlong") @AsBoolean val isProlongable: Boolean = false,
    val genres: List<IpGenre> = emptyList(),
    val people: People = People(),
    val origins: List<String> = emptyList(),
    @Json(name = "rule") val ruleId: Long?,
    @AsBoolean val ruleActive: Boolean = false,
    val seasonCount: Int = 0,
    val episodeCount: Int = 0
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Order must match createFromParcel; nullable values go through writeValue.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        // The enum travels by its name and comes back through valueOf, which throws for a name
        // that no TitleType constant has.
        dest.writeString(type.name)
        dest.writeString(description)
        // writeValue tags the value with its type, so a null Int or Float comes back as null
        // through readValue.
        dest.writeValue(year)
        dest.writeValue(score)
        dest.writeString(poster)
        dest.writeString(backdrop)
        dest.writeString(channel)
        dest.writeValue(ratingAge)
        // The Joda Duration goes through Java serialization, and a null is written and read back
        // as null.
        dest.writeSerializable(recordedEpisodesDuration)
        // Booleans travel as 1 or 0, and any non-zero int reads back as true.
        dest.writeInt(if (isProlongable) 1 else 0)
        // The count comes first so the reader knows how many IpGenre entries follow; two genres
        // write 2 and then each genre's own fields.
        dest.writeInt(genres.size)
        genres.forEach { it.writeToParcel(dest, flags) }
        // People writes itself at this point in the sequence, and People.CREATOR reads it back
        // from the same point.
        people.writeToParcel(dest, flags)
        dest.writeStringList(origins)
        // ruleId is a nullable Long, so it also goes through writeValue, and readValue returns it
        // as a Long or null.
        dest.writeValue(ruleId)
        dest.writeInt(if (ruleActive) 1 else 0)
        dest.writeInt(seasonCount)
        dest.writeInt(episodeCount)
    }

    class Creator : Parcelable.Creator<SeriesInfo> {
        override fun createFromParcel(source: Parcel): SeriesInfo {
            // readValue is given SeriesInfo's class loader to resolve the values it reads, which
            // here are boxed numbers.
            val loader = SeriesInfo::class.java.classLoader
            // type and channel are non-null properties and are always written, so their !! holds
            // only for parcels written by writeToParcel above.
            return SeriesInfo(
                id = source.readLong(),
                title = source.readString() ?: "",
                type = TitleType.valueOf(source.readString()!!),
                description = source.readString(),
                year = source.readValue(loader) as Int?,
                score = source.readValue(loader) as Float?,
                poster = source.readString(),
                backdrop = source.readString(),
                channel = source.readString()!!,
                ratingAge = source.readValue(loader) as Int?,
                recordedEpisodesDuration = source.readSerializable() as Duration?,
                isProlongable = source.readInt() != 0,
                genres = List(source.readInt()) { IpGenre.CREATOR.createFromParcel(source) },
                people = People.CREATOR.createFromParcel(source),
                origins = source.createStringArrayList() ?: emptyList(),
                ruleId = source.readValue(loader) as Long?,
                ruleActive = source.readInt() != 0,
                seasonCount = source.readInt(),
                episodeCount = source.readInt()
            )
        }

        override fun newArray(size: Int): Array<SeriesInfo?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which is where Android's Parcelable machinery
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SeriesInfo> = Creator()
    }
}
