/*
 * Lists content view kinds; the FallbackEnum annotation names UNDEFINED.
 */
package cz.garrolix.android.entities.content

import cz.garrolix.android.entities.adapter.moshi.FallbackEnum

@FallbackEnum(name = "UNDEFINED")
enum class ContentViewEnum {
    CATALOG, CATEGORY, ITEM, EPISODE, SERIES, UNDEFINED
}
