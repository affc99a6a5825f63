package cz.garrolix.android.entities.eventdetail.response

import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.playbase.Program

/**
 * The answer of epg-event with the series detail: the event and, when it belongs to one, its
 * series.
 */
@JsonClass(generateAdapter = true)
data class EpgEventWithSeries(
    val event: Program,
    val series: SeriesInfo? = null
)
