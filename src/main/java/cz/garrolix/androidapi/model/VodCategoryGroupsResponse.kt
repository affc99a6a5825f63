/*
 * Wraps the category groups list of a response, which defaults to an empty list.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.vod.VodCategoryGroup

@JsonClass(generateAdapter = true)
data class VodCategoryGroupsResponse(
    val groups: MutableList<VodCategoryGroup> = ArrayList()
)
