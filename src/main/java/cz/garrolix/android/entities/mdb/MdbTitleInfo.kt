package cz.garrolix.android.entities.mdb

import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.eventdetail.response.SeasonInfo
import cz.garrolix.android.entities.eventdetail.response.SeriesInfo
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.entities.pvr.RecordInfo

/**
 * The answer of mdb-title for one channel: a series (with its seasons and episodes) or a single
 * title, and the recordings of the title keyed by the MDB id of the recorded episode.
 */
@JsonClass(generateAdapter = true)
data class MdbTitleInfo(
    val series: SeriesInfo? = null,
    val single: Program? = null,
    val seasons: Map<String, SeasonInfo> = emptyMap(),
    val episodes: List<Program> = emptyList(),
    val recordings: Map<String, RecordInfo> = emptyMap()
)
