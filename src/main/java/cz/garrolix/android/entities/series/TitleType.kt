package cz.garrolix.android.entities.series

import com.squareup.moshi.Json
import cz.garrolix.android.entities.adapter.moshi.FallbackEnum

/**
 * The kind of an MDB title: a series has seasons, a TV show only episodes, a movie neither.
 */
@FallbackEnum(name = "OTHER")
enum class TitleType {
    @Json(name = "series")
    SERIES,
    @Json(name = "tvshow")
    TV_SHOW,
    @Json(name = "movie")
    MOVIE,
    @Json(name = "other")
    OTHER
}
