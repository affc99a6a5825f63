/*
 * Exposes the stream quality list from Api through BaseRepository's cache under a single key,
 * which clearCache removes.
 */
package cz.garrolix.android.repository

import cz.garrolix.android.entities.StreamQuality
import cz.garrolix.android.repository.base.BaseRepository
import cz.garrolix.android.repository.base.Repository
import cz.garrolix.androidapi.Api
import dagger.Reusable
import io.reactivex.Single
import javax.inject.Inject

@Reusable
class SettingsRepository
@Inject
constructor(
        private val baseRepository: BaseRepository,
        private val api: Api
) : Repository {

    companion object {
        private const val KEY_QUALITIES = "qualities"
    }

    fun getStreamQualities(): Single<List<StreamQuality>> {
        // No TTL is passed here, unlike in the other repositories, so expiry is whatever
        // cachedSingle does when none is given.
        return baseRepository.cachedSingle(KEY_QUALITIES,
                api.getStreamQualities())
    }

    override fun clearCache() {
        baseRepository.clearKeys(KEY_QUALITIES)
    }
}
