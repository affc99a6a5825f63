/*
 * Wraps the Api heartbeat and marketing-message streams as Singles that take the first emitted
 * item and wrap it in Optional.Some. Any failure, including a stream that ends empty (firstOrError
 * then fails), becomes Optional.None, so callers never receive an error. Nothing is cached, so
 * clearCache has nothing to do.
 */
package cz.garrolix.android.repository

import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.entities.marketing_messages.Heartbeat
import cz.garrolix.android.entities.marketing_messages.MarketingMessage
import cz.garrolix.android.repository.base.Repository
import cz.garrolix.androidapi.Api
import dagger.Reusable
import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.rx2.await

@Reusable
class MessageRepository
@Inject constructor(
    private val api: Api
) : Repository {

    fun heartbeat(): Single<Optional<Heartbeat>> {
        return api.heartBeat()
            .firstOrError()
            .map { mapHeartbeat(it) }
            .onErrorReturnItem(Optional.None())
    }

    fun getMarketingMessages(): Single<Optional<List<MarketingMessage>>> {
        return api.getMarketingMessages()
            .firstOrError()
            .map { mapMarketingMessages(it) }
            .onErrorReturnItem(Optional.None())
    }

    // Awaits the same Single, so a failed heartbeat returns None instead of throwing into the
    // coroutine.
    suspend fun getHeartbeatSuspend(): Optional<Heartbeat> = heartbeat().await()

    private fun mapHeartbeat(heartbeat: Heartbeat): Optional<Heartbeat> = Optional.Some(heartbeat)

    private fun mapMarketingMessages(messages: List<MarketingMessage>): Optional<List<MarketingMessage>> =
        Optional.Some(messages)

    override fun clearCache() {
    }
}
