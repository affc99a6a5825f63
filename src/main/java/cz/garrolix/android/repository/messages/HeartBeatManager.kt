/*
 * Polls the message repository in a repeating coroutine on the main dispatcher and publishes the
 * latest message count and overlay message as state flows. Each round checks the user's marketing
 * messages setting, fetches the heartbeat on the IO dispatcher and waits the server-given interval
 * before starting the next round. clear cancels running rounds but leaves the supervisor job
 * active, so start can be called again afterwards.
 */
package cz.garrolix.android.repository.messages

import cz.garrolix.android.entities.marketing_messages.MarketingMessage
import cz.garrolix.android.repository.MessageRepository
import cz.garrolix.android.repository.UserRepository
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class HeartBeatManager @Inject constructor(
    private val messageRepository: MessageRepository,
    private val userRepository: UserRepository,
) {
    /**
     * Kept separately so clear can cancel the launched rounds without completing the scope's own
     * job.
     */
    private val heartBeatSupervisorJob: CompletableJob = SupervisorJob()
    private val heatBeatScope = CoroutineScope(Dispatchers.Main + heartBeatSupervisorJob)
    private val _overlayMessage = MutableStateFlow<MarketingMessage?>(null)
    val overlayMessage: StateFlow<MarketingMessage?> = _overlayMessage
    private val _messageCount = MutableStateFlow<Int?>(null)
    val messageCount: StateFlow<Int?> = _messageCount

    fun start() {
        heatBeatScope.launch {
            try {
                val userInfo = userRepository.getUserInfoSuspend()
                // Returning here ends polling entirely, because the reschedule below is skipped;
                // it resumes only on another start call.
                if (!userInfo.services.isMarketingMessagesEnabled) return@launch
                val dataResponse = withContext(Dispatchers.IO) {
                    messageRepository.getHeartbeatSuspend()
                }
                val heartbeat = dataResponse.getOrNull()
                _messageCount.value = heartbeat?.getUpdateMessageCount()
                _overlayMessage.value = heartbeat?.getShowMessage()
                // The next value is in seconds, and a missing heartbeat or failed response waits
                // the 3600 s fallback.
                val nextUpdateIn = heartbeat?.next ?: NEXT_UPDATE_FALLBACK_S
                delay(TimeUnit.SECONDS.toMillis(nextUpdateIn))
            } catch (error: Throwable) {
                Timber.e(error)
                delay(TimeUnit.SECONDS.toMillis(NEXT_UPDATE_FALLBACK_S))
            }
            // Each round launches a fresh coroutine rather than looping, so every extra start call
            // runs another parallel chain.
            start()
        }
    }

    fun clear() {
        heartBeatSupervisorJob.children.forEach { it.cancel() }
    }

    fun clearActiveOverlayMessage() {
        _overlayMessage.value = null
    }

    /**
     * Counts down to null rather than zero: 3 becomes 2, 1 becomes null, and null stays null.
     */
    fun decrementMessageCount() {
        _messageCount.value?.let {
            if (it > 1) {
                _messageCount.value = it - 1
            } else {
                _messageCount.value = null
            }
        }
    }

    companion object {
        const val NEXT_UPDATE_FALLBACK_S = 3600L
    }
}
