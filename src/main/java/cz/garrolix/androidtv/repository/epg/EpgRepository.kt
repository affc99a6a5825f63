/*
 * Defines the EPG repository contract: lookups over already loaded data return nullable values or
 * maps at once, while API fetches, cache filling, live segment refreshes and purges are returned
 * as RxJava Single or Completable.
 */
package cz.garrolix.androidtv.repository.epg

import cz.garrolix.android.entities.epg.EpgRange
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.androidtv.model.EpgSegment
import cz.garrolix.androidtv.model.LoadingDirection
import io.reactivex.Completable
import io.reactivex.Single
import org.joda.time.DateTime
import java.util.TreeSet

interface EpgRepository {
    /**
     * Selects TV or radio data for the calls that take a type.
     */
    enum class Type {
        TV, RADIO
    }

    /**
     * Null means no live segment is loaded for the channel's type.
     */
    fun getLiveSegmentForChannel(channel: Channel): TreeSet<Program>?

    fun getCurrentLiveProgram(type: Type, channel: Channel, liveTime: DateTime): Program?

    fun isLoadingNeeded(type: Type, centerTime: DateTime): Boolean

    fun getAvailableMemoryRangeFor(type: Type, centerTime: DateTime): EpgRange?

    fun getProgramsInMemory(type: Type, centerTime: DateTime): Map<String, TreeSet<Program>>

    fun getNextMemorySegment(type: Type, centerTime: DateTime, direction: LoadingDirection): EpgRange?

    fun getMaxRange(): EpgRange

    fun getWindowFromApi(range: EpgRange): Single<EpgSegment>

    /**
     * Unlike getWindowFromApi, this may fill the cache before returning the window.
     */
    fun getWindowAndUpdateCacheIfNeeded(type: Type, centerTime: DateTime): Single<EpgSegment>

    fun search(query: String): Single<List<Program>>

    fun getEvent(eventId: String): Single<Program>

    fun initialLiveSegmentLoad(): Completable

    fun updateLiveSegments(): Completable

    fun purgeDatabaseIfNeeded(): Completable

    fun purgeDatabase(): Completable

    fun purgeMemory(): Completable

    fun destroy()
}
