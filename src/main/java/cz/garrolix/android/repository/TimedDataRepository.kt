/*
 * Loads timed data from a caller-given URL through Api. The caller decides on each call whether
 * the result goes through BaseRepository's cache for 30 minutes or comes straight from the Api
 * stream.
 */
package cz.garrolix.android.repository

import cz.garrolix.android.entities.timeddata.TimedData
import cz.garrolix.android.repository.base.BaseRepository
import cz.garrolix.android.repository.base.Repository
import cz.garrolix.androidapi.Api
import dagger.Reusable
import io.reactivex.Single
import javax.inject.Inject
import org.joda.time.Duration

@Reusable
class TimedDataRepository
@Inject
constructor(
        private val baseRepository: BaseRepository,
        private val api: Api
) : Repository {

    companion object {
        private const val KEY_PREFIX_TIMED_DATA = "timed-data"

        private val TTL_TIMED_DATA: Duration = Duration.standardMinutes(30)
    }

    fun getTimedData(url: String, useCache: Boolean): Single<TimedData> {
        val dataSingle = api.getTimedData(url)
        return if (useCache) {
            // The key uses the URL's hash code instead of the URL itself, for example
            // "timed-data:" followed by that integer.
            val key = "$KEY_PREFIX_TIMED_DATA:${url.hashCode()}"
            baseRepository.cachedSingle(key, dataSingle, TTL_TIMED_DATA)
        } else {
            // The uncached path takes only the first emission, and an empty stream fails with
            // NoSuchElementException.
            dataSingle.firstOrError()
        }
    }

    // Cached timed-data keys are left in place here.
    override fun clearCache() {
        // nothing
    }

}
