/*
 * Holds a VodEntry together with its events, related entries and categories. Moshi reads it from
 * JSON, and it travels between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must agree on one field order: the entry first, then each list as a
 * count followed by its items. The three lists default to empty when they are left out of the
 * constructor or the JSON.
 */
package cz.garrolix.android.entities.vod

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VodEntryFull @JvmOverloads constructor(
    @Json(name = "entry")
    val vodEntry: VodEntry,
    val events: List<VodEvent> = emptyList(),
    @Json(name = "related")
    val relatedEntries: List<VodEntry> = emptyList(),
    val categories: List<VodCategory> = emptyList()
) : Parcelable {

    /**
     * Returning 0 reports no special contents, such as file descriptors, for this object.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each list is written as its size followed by the bare items
        vodEntry.writeToParcel(parcel, flags)
        // The count lets the reader know how many items follow, so an empty list writes only a 0.
        parcel.writeInt(events.size)
        for (event in events) {
            event.writeToParcel(parcel, flags)
        }
        parcel.writeInt(relatedEntries.size)
        for (entry in relatedEntries) {
            entry.writeToParcel(parcel, flags)
        }
        parcel.writeInt(categories.size)
        for (category in categories) {
            category.writeToParcel(parcel, flags)
        }
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them, so a change on one side
     * must be mirrored on the other or later fields are read from the wrong bytes.
     */
    class Creator : Parcelable.Creator<VodEntryFull> {
        override fun createFromParcel(parcel: Parcel): VodEntryFull {
            val entry = VodEntry.CREATOR.createFromParcel(parcel)
            val eventCount = parcel.readInt()
            // Capacity is presized from the written count, so a count of 3 yields a list of size 3
            // after the loop.
            val events = ArrayList<VodEvent>(eventCount)
            for (i in 0 until eventCount) {
                events.add(VodEvent.CREATOR.createFromParcel(parcel))
            }
            val relatedCount = parcel.readInt()
            val relatedEntries = ArrayList<VodEntry>(relatedCount)
            for (i in 0 until relatedCount) {
                relatedEntries.add(VodEntry.CREATOR.createFromParcel(parcel))
            }
            val categoryCount = parcel.readInt()
            val categories = ArrayList<VodCategory>(categoryCount)
            for (i in 0 until categoryCount) {
                categories.add(VodCategory.CREATOR.createFromParcel(parcel))
            }
            return VodEntryFull(entry, events, relatedEntries, categories)
        }

        /**
         * Parcel uses this for arrays of this type, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<VodEntryFull?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodEntryFull> = Creator()
    }
}
