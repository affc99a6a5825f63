/*
 * Bus for signals with no payload: post pushes a fresh placeholder object to a PublishSubject,
 * which reaches only current subscribers.
 */
package cz.garrolix.android.common.rx

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

open class RxBusEmptyMessage {

    private val publishSubject: PublishSubject<Any> = PublishSubject.create<Any>()

    open fun post() {
        publishSubject.onNext(Any())
    }

    fun subscribe(consumer: () -> Unit): Disposable = publishSubject.subscribe({ consumer() })

    fun subscribe(consumer: Consumer<Any>): Disposable = publishSubject.subscribe(consumer)
}
