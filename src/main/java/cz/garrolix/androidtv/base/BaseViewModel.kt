package cz.garrolix.androidtv.base

import androidx.lifecycle.ViewModel
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.rx.RxUtil
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Base of the app's view models. Every subscription made through these helpers goes into
 * [disposables], which is cleared when the view model is cleared. Work runs on the IO pool and
 * the callbacks on the main thread.
 */
abstract class BaseViewModel : ViewModel() {

    val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Called by the fragment when its view goes; the view's subscriptions end with it, so a
     * re-created view does not get a second copy of each periodic task.
     */
    open fun onDestroyView() {
        disposables.clear()
    }

    private fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }

    fun <T : Any> subscribeSingle(
        single: Single<T>,
        onSuccess: (T) -> Unit = {},
        onError: (Throwable) -> Unit = ::logError,
        disposables: CompositeDisposable = this.disposables
    ) {
        Rx.subscribeSingle(single, onSuccess, onError, disposables = disposables)
    }

    fun <T : Any> Single<T>.subscribeSingle(onSuccess: (T) -> Unit) {
        subscribeSingle(this, onSuccess)
    }

    fun subscribeCompletable(completable: Completable) {
        Rx.subscribeCompletable(completable, onError = ::logError, disposables = disposables)
    }

    fun subscribeCompletable(completable: Completable, onComplete: () -> Unit) {
        Rx.subscribeCompletable(completable, onComplete, ::logError, disposables = disposables)
    }

    fun subscribeCompletable(completable: Completable, onComplete: () -> Unit, onError: (Throwable) -> Unit) {
        Rx.subscribeCompletable(completable, onComplete, onError, disposables = disposables)
    }

    /**
     * Runs [action] on the main thread every [interval] ms, the first time after [initialDelay] ms.
     */
    fun scheduleUI(action: () -> Unit, interval: Long, initialDelay: Long = interval) {
        Rx.scheduleUI(action, initialDelay, interval, disposables)
    }

    /**
     * Subscribes the Single made by [singleTask] after [delayMs], then every [repeatMs].
     */
    fun <T : Any> scheduleSingle(
        singleTask: () -> Single<T>,
        delayMs: Long,
        repeatMs: Long,
        onSuccess: (T) -> Unit = {},
        onError: (Throwable) -> Unit = ::logError
    ) {
        Rx.scheduleSingle(singleTask, onSuccess, delayMs, repeatMs, onError, disposables)
    }

    /**
     * Subscribes the Completable made by [completableTask] after [delayMs], then every [repeatMs].
     * A failed run is logged and the next one still comes.
     */
    fun scheduleCompletable(completableTask: () -> Completable, delayMs: Long, repeatMs: Long) {
        Observable.interval(delayMs, repeatMs, TimeUnit.MILLISECONDS, Schedulers.io())
            .concatMapCompletable { completableTask().doOnError(::logError).onErrorComplete() }
            .compose(RxUtil.applyCompletableSchedulers())
            .subscribe({}, ::logError)
            .let { disposables.add(it) }
    }

    /**
     * Subscribes the Single made by [singleTask] once, after [delayMs].
     */
    fun <T : Any> delaySingle(
        singleTask: () -> Single<T>,
        delayMs: Long,
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit = ::logError
    ) {
        Single.timer(delayMs, TimeUnit.MILLISECONDS, Schedulers.io())
            .flatMap { singleTask() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccess(it) }, { onError(it) })
            .let { disposables.add(it) }
    }
}
