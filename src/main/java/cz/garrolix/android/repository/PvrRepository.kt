/*
 * Serves the PVR and PVR-info responses from BaseRepository's cache under fixed keys, both with a
 * 30-minute TTL, and derives single-record lookups from the cached PVR. Callers get RxJava
 * Singles, and clearCache drops both keys together.
 */
package cz.garrolix.android.repository

import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.common.model.optional.toOptional
import cz.garrolix.android.entities.playbase.Record
import cz.garrolix.android.entities.pvr.Pvr
import cz.garrolix.android.entities.pvr.PvrInfo
import cz.garrolix.android.repository.base.BaseRepository
import cz.garrolix.android.repository.base.Repository
import cz.garrolix.androidapi.Api
import dagger.Reusable
import io.reactivex.Single
import javax.inject.Inject
import org.joda.time.Duration

@Reusable
class PvrRepository
@Inject
constructor(
        private val baseRepository: BaseRepository,
        private val api: Api
) : Repository {

    companion object {
        private const val KEY_PVR = "pvr"
        private const val KEY_PVR_INFO = "pvr_info"

        private val TTL_PVR: Duration = Duration.standardMinutes(30)
    }

    // This is created for the same key that getPvr caches under, so it is tied to the cached Pvr
    // entry rather than to PvrInfo.
    val pvrChangedMessage = baseRepository.createKeyUpdateMessage<Pvr>(KEY_PVR)

    fun getPvr(): Single<Pvr> {
        return baseRepository.cachedSingle(KEY_PVR, api.getPvr("widevine"), TTL_PVR)
    }

    fun getPvrInfo(): Single<PvrInfo> {
        return baseRepository.cachedSingle(KEY_PVR_INFO, api.getPvrInfo(), TTL_PVR)
    }

    fun getSingleRecords(): Single<List<Record>> {
        // Reads through getPvr, so it shares the cached Pvr entry and its TTL instead of making a
        // request of its own.
        return getPvr().map { it.singleRecords }
    }

    /**
     * Gets the first single [Record] from [Pvr] that matches the predicate.
     */
    fun findSingleRecord(predicate: (Record) -> Boolean): Single<Optional<Record>> {
        // firstOrNull yields null when no record matches, and that null is what toOptional
        // receives.
        return getPvr().map { it.singleRecords.firstOrNull(predicate).toOptional() }
    }

    override fun clearCache() {
        baseRepository.clearKeys(KEY_PVR, KEY_PVR_INFO)
    }
}
