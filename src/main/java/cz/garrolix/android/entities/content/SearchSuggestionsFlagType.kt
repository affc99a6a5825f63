/*
 * POPULAR and HISTORY map to same-named JSON strings; DEFAULT, lacking @Json, is the @FallbackEnum
 * name.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.Json
import cz.garrolix.android.entities.adapter.moshi.FallbackEnum

@FallbackEnum(name = "DEFAULT")
enum class SearchSuggestionsFlagType {

    @Json(name = "POPULAR")
    POPULAR,

    @Json(name = "HISTORY")
    HISTORY,

    DEFAULT
}
