/*
 * Describes one VOD entry and carries it between Android components as a Parcel; the JSON names
 * accessible and creators map onto isAccessible and people, and the type values movie, series and
 * episode onto Type. writeToParcel writes every field in a fixed order, nesting the Parcelable
 * genres, people, orders and optional source category, and Creator reads them back in exactly that
 * order. A field added, removed or moved must change both methods together, or reading shifts onto
 * the wrong values.
 */
package cz.garrolix.android.entities.vod

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.adapter.moshi.AsBoolean
import cz.garrolix.android.entities.adapter.moshi.FallbackEnum
import cz.garrolix.android.entities.people.People
import cz.garrolix.android.entities.playbase.IpGenre

/**
 * A VOD entry (movie, series or episode). duration is in seconds. database and parent are set by
 * the Api after loading; rating and sourceCategory never come from the server.
 */
@JsonClass(generateAdapter = true)
data class VodEntry(
    var id: Long = 0L,
    @AsBoolean val hasCategories: Boolean = false,
    val name: String? = null,
    val type: Type? = null,
    val parentalRating: Int? = null,
    @Json(name = "accessible") val isAccessible: Boolean = true,
    @AsBoolean val parentLock: Boolean = false,
    val watched: Float? = null,
    val favorite: Boolean = false,
    val trailerEvent: Int? = null,
    val year: Int? = null,
    val score: Float? = null,
    val poster: String? = null,
    var backdrop: String? = null,
    var description: String? = null,
    val ratingAge: Int? = null,
    val duration: Int? = null,
    val genres: List<IpGenre> = emptyList(),
    @Json(name = "creators") val people: People = People(),
    val order: List<VodOrder> = emptyList(),
    val seasonNumber: Int? = null,
    val episodeNumber: Int? = null,
    var database: VodDatabase = VodDatabase.VOD,
    var parent: Long? = null,
    val rating: Double? = null,
    var sourceCategory: VodCategory? = null
) : Parcelable {

    /**
     * In JSON the constants are lowercase; in a Parcel they travel by constant name, so renaming a
     * constant changes what Type.valueOf accepts when reading.
     */
    @FallbackEnum(name = "MOVIE")
    enum class Type {
        @Json(name = "movie")
        MOVIE,
        @Json(name = "series")
        SERIES,
        @Json(name = "episode")
        EPISODE
    }

    override fun describeContents(): Int = 0

    /**
     * Nullable values are written with writeValue; the lists as a count and their items.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeInt(if (hasCategories) 1 else 0)
        dest.writeString(name)
        // A null type is written as a null string and read back as null; a non-null name goes back
        // through valueOf, which throws for a name it does not know.
        dest.writeString(type?.name)
        dest.writeValue(parentalRating)
        // Booleans go as 1 or 0 and read back true for any non-zero int.
        dest.writeInt(if (isAccessible) 1 else 0)
        dest.writeInt(if (parentLock) 1 else 0)
        dest.writeValue(watched)
        dest.writeInt(if (favorite) 1 else 0)
        dest.writeValue(trailerEvent)
        dest.writeValue(year)
        dest.writeValue(score)
        dest.writeString(poster)
        dest.writeString(backdrop)
        dest.writeString(description)
        dest.writeValue(ratingAge)
        dest.writeValue(duration)
        // The count comes first so the reader knows how many items to create with List(size); each
        // item then writes itself.
        dest.writeInt(genres.size)
        genres.forEach { it.writeToParcel(dest, flags) }
        // people is not nullable, so it is written without a presence flag and always read back.
        people.writeToParcel(dest, flags)
        dest.writeInt(order.size)
        order.forEach { it.writeToParcel(dest, flags) }
        dest.writeValue(seasonNumber)
        dest.writeValue(episodeNumber)
        // database is written by enum name and read back with valueOf and !!, which fails on a
        // null or unknown name.
        dest.writeString(database.name)
        dest.writeValue(parent)
        dest.writeValue(rating)
        // A leading 1 or 0 tells createFromParcel whether a VodCategory follows; without it the
        // reader could not tell whether to read a category.
        if (sourceCategory == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sourceCategory?.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<VodEntry> {
        override fun createFromParcel(source: Parcel): VodEntry {
            // The class loader readValue needs to rebuild the boxed Int, Float, Long and Double
            // values written by writeValue.
            val loader = VodEntry::class.java.classLoader
            return VodEntry(
                id = source.readLong(),
                hasCategories = source.readInt() != 0,
                name = source.readString(),
                type = source.readString()?.let { Type.valueOf(it) },
                parentalRating = source.readValue(loader) as Int?,
                isAccessible = source.readInt() != 0,
                parentLock = source.readInt() != 0,
                watched = source.readValue(loader) as Float?,
                favorite = source.readInt() != 0,
                trailerEvent = source.readValue(loader) as Int?,
                year = source.readValue(loader) as Int?,
                score = source.readValue(loader) as Float?,
                poster = source.readString(),
                backdrop = source.readString(),
                description = source.readString(),
                ratingAge = source.readValue(loader) as Int?,
                duration = source.readValue(loader) as Int?,
                genres = List(source.readInt()) { IpGenre.CREATOR.createFromParcel(source) },
                people = People.CREATOR.createFromParcel(source),
                order = List(source.readInt()) { VodOrder.CREATOR.createFromParcel(source) },
                seasonNumber = source.readValue(loader) as Int?,
                episodeNumber = source.readValue(loader) as Int?,
                database = VodDatabase.valueOf(source.readString()!!),
                parent = source.readValue(loader) as Long?,
                rating = source.readValue(loader) as Double?,
                sourceCategory = if (source.readInt() == 0) null else VodCategory.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<VodEntry?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodEntry> = Creator()
    }
}
