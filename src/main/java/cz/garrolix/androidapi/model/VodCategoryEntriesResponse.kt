/*
 * Holds VOD categories and a map of entries keyed by Long id. structure resolves each category's
 * entry ids against that map.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.vod.VodCategory
import cz.garrolix.android.entities.vod.VodCategoryWithEntries
import cz.garrolix.android.entities.vod.VodEntry

@JsonClass(generateAdapter = true)
data class VodCategoryEntriesResponse(
    val categories: MutableList<VodCategory> = ArrayList(),
    val entries: MutableMap<Long, VodEntry>
) {

    // Each category paired with its entries, looked up by id; unknown ids are skipped
    val structure: List<VodCategoryWithEntries> by lazy {
        // The list is computed once, on first access, so later changes to the mutable categories
        // or entries are not reflected. For example, ids [1, 5] with only 1 in the map yield one
        // entry.
        val list = mutableListOf<VodCategoryWithEntries>()
        categories.forEach { category ->
            val categoryEntries = category.entries.mapNotNull { id ->
                entries[id]
            }
            list.add(VodCategoryWithEntries(category, categoryEntries.toList()))
        }
        list
    }
}
