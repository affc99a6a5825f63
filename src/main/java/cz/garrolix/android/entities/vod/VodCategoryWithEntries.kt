/*
 * Makes a category and its entries parcelable by writing the category, then the entry count, then
 * each entry. Creator reads them back in exactly that order, so both sides must change together.
 */
package cz.garrolix.android.entities.vod

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VodCategoryWithEntries(
    val category: VodCategory,
    val entries: List<VodEntry>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        category.writeToParcel(out, flags)
        // The count tells createFromParcel how many entries follow; an empty list writes only 0.
        out.writeInt(entries.size)
        entries.forEach { entry ->
            entry.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<VodCategoryWithEntries> {
        override fun createFromParcel(parcel: Parcel): VodCategoryWithEntries {
            val category = VodCategory.CREATOR.createFromParcel(parcel)
            val size = parcel.readInt()
            val entries = ArrayList<VodEntry>(size)
            repeat(size) {
                entries.add(VodEntry.CREATOR.createFromParcel(parcel))
            }
            return VodCategoryWithEntries(category, entries)
        }

        override fun newArray(size: Int): Array<VodCategoryWithEntries?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VodCategoryWithEntries> = Creator()
    }
}
