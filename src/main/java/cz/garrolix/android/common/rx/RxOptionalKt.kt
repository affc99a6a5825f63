/*
 * Bridges Optional and Single: an optional value maps through a Single-producing function, and an
 * empty optional Single is available.
 */
@file:JvmName("RxOptionalKt")

package cz.garrolix.android.common.rx

import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.common.model.optional.toOptional
import io.reactivex.Single

fun <S : Any, T : Any> Optional<S>.transformToSingle(mapper: (S) -> Single<out T>): Single<Optional<T>> =
    when (this) {
        is Optional.Some -> mapper(value).map { Optional.Some(it) }
        is Optional.None -> Single.just(Optional.None())
    }

fun <T : Any> EMPTY_SINGLE(): Single<Optional<T>> = Single.just(Optional.None())

/**
 * The lambda returns the receiver Single itself, so its success value comes back wrapped in Some.
 */
fun <T : Any> Single<T>.toOptionalSingle(): Single<Optional<T>> = toOptional().transformToSingle { this }
