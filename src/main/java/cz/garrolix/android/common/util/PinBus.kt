/*
 * Singleton that holds the PIN lock state as a persistent bus message whose subject replays the
 * latest unlock flag to new subscribers.
 */
package cz.garrolix.android.common.util

import cz.garrolix.android.common.rx.RxBusPersistentMessage
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PinBus @Inject constructor() {

    val pinUnlockedEvent: PinRxBusMessage = PinRxBusMessage()

    /**
     * @property value - if pin is unlocked, then true
     */
    class PinRxBusMessage : RxBusPersistentMessage<Boolean>() {
        // Starts at false, so the PIN counts as locked until true is emitted.
        private val subject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
        override fun getSubject() = subject

        val value: Boolean get() {
            // subject.value is nullable, so false is used as the fallback.
            return subject.value ?: false
        }
    }

}
