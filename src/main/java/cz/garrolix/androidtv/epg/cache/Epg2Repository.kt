/*
 * Interface for an EPG data source that is attached to a channel list with connect and released
 * with disconnect. Refreshes and invalidations are signalled as Unit events on two subjects.
 */
package cz.garrolix.androidtv.epg.cache

import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.androidtv.epg.cache.data.EpgOutput
import io.reactivex.subjects.Subject

/**
 * Requests are pushed through input and results read via getLatestData.
 */
interface Epg2Repository {
    val dataRefreshed : Subject<Unit>
    val dataInvalidated : Subject<Unit>
    fun getLatestData() : EpgOutput
    fun isLatestRangeLoaded() : Boolean
    val input : Subject<EpgRequestChunk>
    fun connect(channels: List<Channel>)
    fun disconnect()
    val channels : List<Channel>
}
