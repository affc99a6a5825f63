/*
 * Defines the three kinds of Leanback rows on the VOD screen. Each row carries a string id derived
 * from its content, so rows compare equal by id alone, whatever their header or adapter.
 */
package cz.garrolix.androidtv.vod

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import cz.garrolix.android.entities.vod.VodCategory
import cz.garrolix.android.entities.vod.VodCategoryGroup
import cz.garrolix.androidtv.vod.card.VodCardRowAdapter

/**
 * Extension of [ListRow] whose equality is based only on the row id.
 */
sealed class VodListRow(val id: String,
                        header: HeaderItem?,
                        adapter: ObjectAdapter
) : ListRow(header, adapter) {

    /**
     * Equal ids mean equal rows even when headers or adapters differ, and hashCode stays
     * consistent by hashing only the id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VodListRow) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    class Groups(adapter: ObjectAdapter)
        : VodListRow("#groups", null, adapter)

    /**
     * A null group gives the id "#categories-null", so every ungrouped category row shares one
     * identity.
     */
    class Categories(group: VodCategoryGroup?,
                     header: HeaderItem,
                     objectAdapter: ObjectAdapter)
        : VodListRow("#categories-${group?.id}", header, objectAdapter)

    class CategoryEntries(val category: VodCategory,
                          val adapter: VodCardRowAdapter)
        : VodListRow("#category-${category.id}", HeaderItem(category.name), adapter)
}
