/*
 * Backs the bus with a BehaviorSubject, so new subscribers first receive the latest posted value.
 */
package cz.garrolix.android.common.rx

import io.reactivex.subjects.BehaviorSubject

open class RxBusPersistentMessage<T : Any> : RxBusMessage<T>() {

    private val subject: BehaviorSubject<T> = BehaviorSubject.create()

    override fun getSubject() = subject

}
