package cz.garrolix.androidtv.epg.cache

import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.androidtv.epg.cache.data.EpgOutput
import io.reactivex.subjects.Subject

/**
 * Requests are pushed through getInput and results read via getLatestData, which may return null.
 */
interface Epg2Repository {
    fun getDataRefreshed() : Subject<Unit>
    fun getDataInvalidated() : Subject<Unit>
    fun getLatestData() : EpgOutput?
    fun isLatestRangeLoaded() : Boolean
    fun getInput() : Subject<EpgRequestChunk>
    fun connect(channels: List<Channel>)
    fun disconnect()
    fun getChannels() : List<Channel>
}
