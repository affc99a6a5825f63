/*
 * Sends device pairing, renaming and removal requests through Api as suspend functions and caches
 * nothing. Each method switches to Dispatchers.IO, takes the first emission of the Api stream as a
 * Single, maps it into an Optional and suspends on await until it arrives. An Api stream that
 * completes without emitting fails with NoSuchElementException.
 */
package cz.garrolix.android.repository

import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.common.model.optional.toOptional
import cz.garrolix.android.entities.Status
import cz.garrolix.android.entities.pairing.PairDeviceResponse
import cz.garrolix.android.repository.base.Repository
import cz.garrolix.androidapi.Api
import dagger.Reusable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

@Reusable
class PairingRepository
@Inject
constructor(
        private val api: Api
) : Repository {

    suspend fun pairDevice(pin: String): Optional<PairDeviceResponse> = withContext(Dispatchers.IO) {
        api.pairDevice(pin).firstOrError().map(PairDeviceResponse::toOptional).await()
    }

    suspend fun editDevice(deviceId: String, name: String): Optional<Status> = withContext(Dispatchers.IO) {
        api.editDevice(deviceId, name).firstOrError().map(Status::toOptional).await()
    }

    suspend fun removeDevice(deviceId: Long): Optional<Status> = withContext(Dispatchers.IO) {
        api.removeDevice(deviceId).firstOrError().map(Status::toOptional).await()
    }

    // There is nothing to clear, because the class holds no BaseRepository and keeps no results.
    override fun clearCache() {
        // nothing
    }
}
