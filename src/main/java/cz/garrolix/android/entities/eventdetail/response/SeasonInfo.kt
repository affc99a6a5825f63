package cz.garrolix.android.entities.eventdetail.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.adapter.moshi.AsBoolean

/**
 * One season of an MDB series (MdbTitleInfo.seasons). Episodes point at it by id.
 */
@JsonClass(generateAdapter = true)
data class SeasonInfo(
    val id: Long,
    @Json(name = "title") val name: String? = null,
    val number: Int? = null,
    val poster: String? = null,
    @AsBoolean val recorded: Boolean = false
) {
    /**
     * The season's title; empty when it has none (e.g. the one season of a TV show).
     */
    val title: String
        get() = name ?: ""
}
