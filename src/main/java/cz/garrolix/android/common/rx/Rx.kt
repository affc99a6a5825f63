/*
 * Wraps RxJava subscription boilerplate in companion helpers. Each helper composes a transformer
 * or picks a timer scheduler, subscribes with lambda callbacks and optionally registers the
 * Disposable in a CompositeDisposable. Timers and intervals run on TIMER_SCHEDULER and
 * INTERVAL_SCHEDULER, and the UI variants move only the callback to the main thread. The JVM file
 * name is RxDisposablesKt, which is where Java callers reach the top-level plusAssign.
 */
@file:JvmName("RxDisposablesKt")

package cz.garrolix.android.common.rx

import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Subscribing helpers. Unless a transformer is given, work is subscribed on the IO pool and the
 * callbacks run on the main thread (see [RxUtil]). The subscription is added to the given
 * container, so clearing the container cancels it.
 */
class Rx {

    companion object {

        /**
         * Used wherever a caller gives no onError, so an error is logged rather than left
         * unhandled.
         */
        private val DEFAULT_ERROR_HANDLER: (Throwable) -> Unit = { Timber.e(it) }

        fun <T : Any> subscribeSingle(
            single: Single<T>,
            onSuccess: (T) -> Unit,
            onError: (Throwable) -> Unit = DEFAULT_ERROR_HANDLER,
            transformer: SingleTransformer<T, T> = RxUtil.applySingleSchedulers(),
            disposables: CompositeDisposable? = null
        ) {
            // compose runs before subscribe, so the transformer decides the threading. With a null
            // container the subscription is not tracked and runs until it ends on its own.
            single.compose(transformer)
                .subscribe({ onSuccess(it) }, { onError(it) })
                .addTo(disposables)
        }

        /**
         * Without this name, the extension and the non-extension subscribeSingle above would
         * compile to the same JVM signature, because the receiver becomes the first parameter.
         */
        @JvmName("subscribeSingleExtension")
        fun <T : Any> Single<T>.subscribeSingle(
            onSuccess: (T) -> Unit,
            onError: (Throwable) -> Unit = DEFAULT_ERROR_HANDLER,
            transformer: SingleTransformer<T, T> = RxUtil.applySingleSchedulers(),
            compositeDisposable: CompositeDisposable? = null
        ) {
            // Delegates to the non-extension overload, passing the receiver explicitly as its
            // first argument.
            subscribeSingle(this, onSuccess, onError, transformer, compositeDisposable)
        }

        fun subscribeCompletable(
            observable: Completable,
            onComplete: () -> Unit = {},
            onError: (Throwable) -> Unit = DEFAULT_ERROR_HANDLER,
            transformer: CompletableTransformer = RxUtil.applyCompletableSchedulers(),
            disposables: CompositeDisposable? = null
        ) {
            // The Kotlin lambdas are wrapped so they fit RxJava's Action and Consumer callbacks.
            observable.compose(transformer)
                .subscribe({ onComplete() }, { onError(it) })
                .addTo(disposables)
        }

        fun <T : Any> subscribeObservable(
            observable: Observable<T>,
            onNext: (T) -> Unit,
            onError: (Throwable) -> Unit = DEFAULT_ERROR_HANDLER,
            transformer: ObservableTransformer<T, T> = RxUtil.applyObservableSchedulers(),
            disposables: CompositeDisposable? = null
        ) {
            observable.compose(transformer)
                .subscribe({ onNext(it) }, { onError(it) })
                .addTo(disposables)
        }

        /**
         * Runs [action] on the main thread after [delayMs].
         */
        fun delayUI(action: () -> Unit, delayMs: Long, disposables: CompositeDisposable? = null) {
            // The timer fires on TIMER_SCHEDULER, and only action moves to the main thread.
            // Clearing the container before the delay ends means action never runs.
            Completable.timer(delayMs, TimeUnit.MILLISECONDS, TIMER_SCHEDULER)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ action() }, DEFAULT_ERROR_HANDLER)
                .addTo(disposables)
        }

        /**
         * Runs [action] on the main thread, after the work already queued there.
         */
        fun postToUI(action: () -> Unit, disposables: CompositeDisposable? = null) {
            // scheduleDirect returns a Disposable, so a queued action can still be cancelled
            // through the container before it runs.
            AndroidSchedulers.mainThread().scheduleDirect { action() }
                .addTo(disposables)
        }

        /**
         * Runs [action] on the IO pool after [initialDelayMs], then every [periodMs].
         */
        fun schedule(action: () -> Unit, initialDelayMs: Long, periodMs: Long, disposables: CompositeDisposable? = null) {
            // There is no observeOn here, so action runs on an INTERVAL_SCHEDULER thread. An
            // exception thrown by action is logged and ends the interval for good.
            Observable.interval(initialDelayMs, periodMs, TimeUnit.MILLISECONDS, INTERVAL_SCHEDULER)
                .subscribe({ action() }, DEFAULT_ERROR_HANDLER)
                .addTo(disposables)
        }

        /**
         * Runs [action] on the main thread after [initialDelayMs], then every [periodMs].
         */
        fun scheduleUI(action: () -> Unit, initialDelayMs: Long, periodMs: Long, disposables: CompositeDisposable? = null) {
            // Ticks are made on INTERVAL_SCHEDULER and delivered on the main thread. If action is
            // slow, ticks queue up there instead of being dropped.
            Observable.interval(initialDelayMs, periodMs, TimeUnit.MILLISECONDS, INTERVAL_SCHEDULER)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ action() }, DEFAULT_ERROR_HANDLER)
                .addTo(disposables)
        }

        /**
         * Subscribes the Single made by [singleTask] after [delayMs], then every [repeatDelayMs]; each
         * result goes to [onSuccess] on the main thread.
         */
        fun <T : Any> scheduleSingle(
            singleTask: () -> Single<T>,
            onSuccess: (T) -> Unit,
            delayMs: Long,
            repeatDelayMs: Long,
            onError: (Throwable) -> Unit = DEFAULT_ERROR_HANDLER,
            compositeDisposable: CompositeDisposable? = null
        ) {
            // concatMapSingle waits for each Single to finish before subscribing the next, so
            // tasks never overlap. Ticks that arrive meanwhile are buffered, and one failing
            // Single ends the whole schedule.
            Observable.interval(delayMs, repeatDelayMs, TimeUnit.MILLISECONDS, INTERVAL_SCHEDULER)
                .concatMapSingle { singleTask() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccess(it) }, { onError(it) })
                .addTo(compositeDisposable)
        }

        /**
         * The timer is returned unsubscribed, so the caller chooses the threading and the
         * disposal.
         */
        fun createObservableTimer(delay: Long, timeUnit: TimeUnit): Observable<Long> =
            Observable.timer(delay, timeUnit, TIMER_SCHEDULER)

        fun createSingleTimer(delay: Long, timeUnit: TimeUnit): Single<Long> =
            Single.timer(delay, timeUnit, TIMER_SCHEDULER)

        fun createObservableInterval(initialDelay: Long, frequency: Long, timeUnit: TimeUnit): Observable<Long> =
            Observable.interval(initialDelay, frequency, timeUnit, INTERVAL_SCHEDULER)

        /**
         * The first value comes after one [frequency].
         */
        fun createObservableInterval(frequency: Long, timeUnit: TimeUnit): Observable<Long> =
            createObservableInterval(frequency, frequency, timeUnit)

        /**
         * A null container leaves the subscription unowned. Since the helpers return Unit, the
         * caller then has no handle to cancel it.
         */
        private fun Disposable.addTo(disposables: CompositeDisposable?) {
            disposables?.add(this)
        }
    }
}

/**
 * Lets callers write disposables += subscription; the Boolean result of add is dropped.
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
