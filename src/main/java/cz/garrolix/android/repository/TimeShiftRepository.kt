/*
 * Fetches time-shift streams for events and recordings from Api and caches each one for 15
 * minutes. The cache key is the id plus the current stream quality, Chromecast state and
 * capabilities. The providers are read on every call, so a change in any of them produces a new
 * key instead of reusing an old entry. The Program and Record overloads only unwrap their ids, and
 * clearCache drops both key families by prefix.
 */
package cz.garrolix.android.repository

import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.entities.playbase.Record
import cz.garrolix.android.entities.playbase.TimeShift
import cz.garrolix.android.repository.base.BaseRepository
import cz.garrolix.android.repository.base.Repository
import cz.garrolix.androidapi.Api
import cz.garrolix.androidapi.model.Capabilities
import dagger.Reusable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import org.joda.time.Duration
import timber.log.Timber

@Reusable
class TimeShiftRepository
@Inject
constructor(
        private val baseRepository: BaseRepository,
        private val api: Api,
        @param:Named("capabilities") private val capabilitiesProvider: Provider<Capabilities>,
        @param:Named("streamQuality") private val streamQuality: Provider<Int>,
        @param:Named("usesTsOverrun") private val usesTsOverrun: Boolean,
        @param:Named("isChromecastActive") private val isChromecastActiveProvider: Provider<Boolean>
) : Repository {

    companion object {
        private const val KEY_PREFIX_EVENT_TIMESHIFT = "event-timeshift"
        private const val KEY_PREFIX_RECORD_TIMESHIFT = "record-timeshift"

        private val TTL_TIMESHIFT: Duration = Duration.standardMinutes(15)
    }

    fun getEventTimeShift(program: Program): Single<TimeShift> {
        return getEventTimeShift(program.eventId)
    }

    fun getEventTimeShift(eventId: String): Single<TimeShift> {
        Timber.d("getEventTimeShift, eventId: " + eventId)
        // For example, eventId "42" with quality 3 and no Chromecast gives
        // "event-timeshift:42:3:false:" followed by the capabilities cache key.
        val key = KEY_PREFIX_EVENT_TIMESHIFT + ":" + eventId + ":" + generateCacheKeySuffix()
        // Only the event request passes usesTsOverrun, which is fixed for the instance and is not
        // part of the key.
        return baseRepository.cachedSingle(key, api.getTimeShift(
                eventId, "m3u8", "m3u8", "widevine",
                capabilitiesProvider.get().capabilities, streamQuality.get(),
                isChromecastActiveProvider.get(), usesTsOverrun), TTL_TIMESHIFT)
    }

    fun getRecordTimeShift(record: Record): Single<TimeShift> {
        return getRecordTimeShift(record.recordInfo.id)
    }

    fun getRecordTimeShift(recordId: Long): Single<TimeShift> {
        // Record keys use their own prefix, so an event and a record with the same id never share
        // an entry.
        val key = KEY_PREFIX_RECORD_TIMESHIFT + ":" + recordId + ":" + generateCacheKeySuffix()
        return baseRepository.cachedSingle(key, api.getRecordTimeShift(
                recordId, "m3u8", "m3u8", "widevine",
                capabilitiesProvider.get().capabilities, streamQuality.get(),
                isChromecastActiveProvider.get()), TTL_TIMESHIFT)
    }

    private fun generateCacheKeySuffix(): String {
        return "${streamQuality.get()}:${isChromecastActiveProvider.get()}:${capabilitiesProvider.get().generateCacheKey()}"
    }

    override fun clearCache() {
        // Every cached key carries an id and a suffix, so only the prefixes followed by '*' are
        // passed here and no exact keys are listed.
        baseRepository.clearKeys("$KEY_PREFIX_EVENT_TIMESHIFT*", "$KEY_PREFIX_RECORD_TIMESHIFT*")
    }
}
