package cz.garrolix.android.entities.pvr

import cz.garrolix.android.entities.playbase.Record

/**
 * The recordings of the account: the storage summary and the items, each a single recording
 * ([Record]) or a recorded series ([cz.garrolix.android.entities.eventdetail.response.SeriesInfo]).
 */
data class Pvr(
    val summary: PvrSummary,
    val items: List<Any>
) {
    val singleRecords: List<Record>
        get() = items.filterIsInstance<Record>()
}
