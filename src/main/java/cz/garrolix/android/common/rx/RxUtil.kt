/*
 * Wraps RxJava 2 zipping and thread switching in companion-object helpers. The zip helpers turn a
 * Kotlin lambda into Function4 or Function5, so callers can combine four or five Maybes or Singles
 * without naming RxJava's function interfaces. The apply*Schedulers methods return transformers
 * meant for compose(). Each one runs subscription work on the io pool and delivers results on the
 * Android main thread.
 */
package cz.garrolix.android.common.rx

import io.reactivex.CompletableTransformer
import io.reactivex.Maybe
import io.reactivex.MaybeTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic

/**
 * Contains util methods working with RXJava 2.
 *
 * For different schedulers for Single, Observable and Maybe you should use apply[Single/Observable/Maybe]Schedulers.
 */
class RxUtil {

    companion object {

        //region Methods for zipping more observables

        fun <A, B, C, D, R : Any> zip4maybes(a: Maybe<A>, b: Maybe<B>, c: Maybe<C>, d: Maybe<D>, r: (A, B, C, D) -> R): Maybe<R> =
                Maybe.zip(a, b, c, d, io.reactivex.functions.Function4<A, B, C, D, R> { aa, bb, cc, dd -> r.invoke(aa, bb, cc, dd) })

        /**
         * If any source completes empty, the zip completes empty without calling r, and the first
         * error ends the whole zip.
         */
        fun <A, B, C, D, E, R : Any> zip5maybes(a: Maybe<A>, b: Maybe<B>, c: Maybe<C>, d: Maybe<D>, e: Maybe<E>, r: (A, B, C, D, E) -> R): Maybe<R> =
                Maybe.zip(a, b, c, d, e, io.reactivex.functions.Function5<A, B, C, D, E, R> { aa, bb, cc, dd, ee ->
                    r.invoke(aa, bb, cc, dd, ee)
                })

        /**
         * Waits for all four successes and passes them to r in argument order; an error from any
         * source is passed on and the other sources are disposed.
         */
        fun <A, B, C, D, R : Any> zip4singles(a: Single<A>, b: Single<B>, c: Single<C>, d: Single<D>, r: (A, B, C, D) -> R): Single<R> =
                Single.zip(a, b, c, d, io.reactivex.functions.Function4<A, B, C, D, R> { aa, bb, cc, dd -> r.invoke(aa, bb, cc, dd) })

        fun <A, B, C, D, E, R : Any> zip5singles(a: Single<A>, b: Single<B>, c: Single<C>, d: Single<D>, e: Single<E>, r: (A, B, C, D, E) -> R): Single<R> =
                Single.zip(a, b, c, d, e, io.reactivex.functions.Function5<A, B, C, D, E, R> { aa, bb, cc, dd, ee ->
                    r.invoke(aa, bb, cc, dd, ee)
                })

        //endregion

        @JvmStatic
        fun applyCompletableSchedulers(): CompletableTransformer =
                CompletableTransformer {
                    // subscribeOn moves upstream subscription and work onto the io pool, and
                    // observeOn delivers completion or error on the main thread, so callers can
                    // touch the UI there.
                    it.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                }

        /**
         * A new transformer is built on each call, and T is inferred from the compose() call site.
         */
        @JvmStatic
        fun <T : Any> applyMaybeSchedulers(): MaybeTransformer<T, T> =
                MaybeTransformer {
                    it.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                }

        @JvmStatic
        fun <T : Any> applyObservableSchedulers(): ObservableTransformer<T, T> =
                ObservableTransformer {
                    it.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                }

        @JvmStatic
        fun <T : Any> applySingleSchedulers(): SingleTransformer<T, T> =
                SingleTransformer {
                    it.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                }
    }
}
