/*
 * Keeps the server PIN lock state and the app's unlocked flag in PinBus in step. lock and unlock
 * call the api, then clear the PVR and channel caches and post the new state. A successful unlock
 * starts a 30 second timer that tickle restarts and that ends in lock. requestDisposables holds
 * the startup and lock requests, timerDisposables the pending timer, and clear cancels both.
 */
package cz.garrolix.android.repository.service

import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.util.PinBus
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.repository.PvrRepository
import cz.garrolix.android.repository.base.BaseRepository
import cz.garrolix.android.repository.channel.ChannelRepository
import cz.garrolix.androidapi.Api
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PinLockManager @Inject constructor(private val api: Api,
                                         private val baseRepository: BaseRepository,
                                         private val pvrRepository: PvrRepository,
                                         private val pinBus: PinBus,
                                         private val channelRepository: ChannelRepository) {

    companion object {
        /**
         * Milliseconds from the latest unlock or tickle to the automatic lock.
         */
        private const val AUTOMATIC_LOCK_INTERVAL = 30000L
    }

    private val requestDisposables = CompositeDisposable()
    private val timerDisposables = CompositeDisposable()

    fun initialPinLock() {
        // Uses forceLock because the unlocked flag may still be false at startup, which would make
        // lock return early.
        Rx.subscribeSingle(
                channelRepository.getChannels().map { it.needsPinLock() },
                { needsPinLock -> if (needsPinLock) lock(forceLock = true) },
                disposables = requestDisposables)

    }

    fun lock(forceLock: Boolean = false) {
        // Without forceLock, locking proceeds only while the app's flag says unlocked, so repeated
        // calls do nothing.
        if (!forceLock && !pinBus.pinUnlockedEvent.value) return

        // A running auto-lock timer is cancelled before the request so it cannot fire another
        // lock.
        timerDisposables.clear()
        Rx.subscribeCompletable(
                performLock(),
                {
                    Timber.d("#PinLock pin locked")
                    pvrRepository.clearCache()
                    channelRepository.clearCache()
                    pinBus.pinUnlockedEvent.post(false)
                },
                disposables = requestDisposables)
    }

    /**
     * Nothing happens until the caller subscribes; a failed unlock leaves the caches and the flag
     * untouched.
     */
    fun unlock(pin: String): Completable =
            performUnlock(pin)
                    .doOnComplete {
                        Timber.d("#PinLock pin unlocked for $AUTOMATIC_LOCK_INTERVAL ms")
                        pvrRepository.clearCache()
                        channelRepository.clearCache()
                        pinBus.pinUnlockedEvent.post(true)
                        tickle()
                    }

    fun tickle() {
        if (!pinBus.pinUnlockedEvent.value) return

        Timber.d("#PinLock restarting timer")
        // Clearing first keeps at most one timer pending, so the 30000 ms are counted from the
        // latest tickle.
        timerDisposables.clear()
        Rx.delayUI({
            Timber.d("#PinLock timer finished => locking PIN")
            lock()
        }, AUTOMATIC_LOCK_INTERVAL, timerDisposables)
    }

    private fun performLock(): Completable =
            baseRepository.uncachedCompletable(api.pinLock())

    private fun performUnlock(pin: String): Completable =
            baseRepository.uncachedCompletable(api.pinUnlock(pin))

    fun clear() {
        // clear, unlike dispose, leaves both containers usable for later calls.
        requestDisposables.clear()
        timerDisposables.clear()
    }
}

/**
 * True when a lockable channel comes without the PIN lock, which means the PIN is unlocked on the
 * server while the app starts locked.
 */
private fun List<Channel>.needsPinLock(): Boolean =
        any { it.isLockable && (it.locked == null || it.locked == Channel.Locked.NONE) }
