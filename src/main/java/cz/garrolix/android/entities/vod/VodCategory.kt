package cz.garrolix.android.entities.vod

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * A VOD category; entries holds the ids of its entries (see VodCategoryEntriesResponse). The
 * database is not sent by the server but set by the Api after loading.
 */
@JsonClass(generateAdapter = true)
data class VodCategory(
    val id: String,
    val name: String,
    val logo: String?,
    val entryCount: Int? = null,
    val entries: List<Long> = emptyList(),
    val poster: String? = null,
    var database: VodDatabase = VodDatabase.VOD
) : Parcelable {

    /**
     * The id as sent back in the "categories" request parameter.
     */
    val categoryId: String
        get() = id

    /**
     * The server lists the user's favourite entries as a category of their own, with this id.
     */
    val isFavorite: Boolean
        get() = id == FAVORITE_CATEGORY_ID

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(logo)
        dest.writeValue(entryCount)
        dest.writeLongArray(entries.toLongArray())
        dest.writeString(poster)
        dest.writeString(database.name)
    }

    class Creator : Parcelable.Creator<VodCategory> {
        override fun createFromParcel(source: Parcel): VodCategory = VodCategory(
            source.readString()!!,
            source.readString()!!,
            source.readString(),
            source.readValue(Int::class.java.classLoader) as Int?,
            source.createLongArray()!!.toList(),
            source.readString(),
            VodDatabase.valueOf(source.readString()!!)
        )

        override fun newArray(size: Int): Array<VodCategory?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodCategory> = Creator()
    }
}

const val FAVORITE_CATEGORY_ID = "favorites"
