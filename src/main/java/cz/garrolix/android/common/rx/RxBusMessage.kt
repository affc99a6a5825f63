/*
 * Typed bus where every post and subscribe goes through getSubject, so subclasses can swap the
 * backing subject. The default PublishSubject delivers only values posted after subscribing.
 */
package cz.garrolix.android.common.rx

import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

open class RxBusMessage<T : Any> {

    private val subject: Subject<T> = PublishSubject.create()

    protected open fun getSubject(): Subject<T> = subject

    fun post(value: T) = getSubject().onNext(value)

    fun subscribe(consumer: (T) -> Unit): Disposable = getSubject().subscribe { consumer(it) }

    fun subscribeJava(consumer: Consumer<T>): Disposable = getSubject().subscribe(consumer)

    /**
     * Uses observeOn, so only delivery moves to the scheduler.
     */
    fun subscribeOn(scheduler: Scheduler, consumer: (T) -> Unit): Disposable =
        getSubject().observeOn(scheduler).subscribe { consumer(it) }

}
