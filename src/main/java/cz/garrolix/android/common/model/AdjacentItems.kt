/*
 * Holds an optional previous and next value of one type, read and written by side through
 * PreviousOrNext. Extension functions filter the holder in place, map it into a new holder, or map
 * each side through a Single and zip both results back into a holder. A null side stays null and
 * is never passed to the predicate or transform.
 */
package cz.garrolix.android.common.model

import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.common.model.optional.toOptional
import cz.garrolix.android.common.rx.transformToSingle
import cz.garrolix.android.common.util.PreviousOrNext
import io.reactivex.Single

/**
 * Data holder for previous/next items
 */
class AdjacentItems<T>(
    var previousItem: T? = null,
    var nextItem: T? = null
) {

    fun clear() {
        previousItem = null
        nextItem = null
    }

    fun clear(previousOrNext: PreviousOrNext) {
        set(previousOrNext, null)
    }

    fun set(previousOrNext: PreviousOrNext, value: T?) {
        when (previousOrNext) {
            PreviousOrNext.PREVIOUS -> previousItem = value
            PreviousOrNext.NEXT -> nextItem = value
        }
    }

    fun set(adjacentItems: AdjacentItems<out T>) {
        previousItem = adjacentItems.previousItem
        nextItem = adjacentItems.nextItem
    }

    fun get(previousOrNext: PreviousOrNext): T? {
        return when (previousOrNext) {
            PreviousOrNext.PREVIOUS -> previousItem
            PreviousOrNext.NEXT -> nextItem
        }
    }
}

/**
 * Changes this instance and returns it, so anyone else holding it also sees the filtered values.
 */
inline fun <T> AdjacentItems<T>.filterBothInPlace(predicate: (T) -> Boolean): AdjacentItems<T> {
    previousItem = previousItem?.takeIf(predicate)
    nextItem = nextItem?.takeIf(predicate)
    return this
}

inline fun <S, T> AdjacentItems<S>.transformBoth(transform: (S) -> T): AdjacentItems<T> {
    return AdjacentItems(previousItem?.let(transform), nextItem?.let(transform))
}

/**
 * A null side becomes an immediate None instead of calling transform. The result waits for both
 * Singles and fails if either one fails.
 */
fun <S : Any, T : Any> AdjacentItems<S>.transformBothToSingle(transform: (S) -> Single<T>): Single<AdjacentItems<T>> =
    Single.zip(
        previousItem.toOptional().transformToSingle(transform),
        nextItem.toOptional().transformToSingle(transform)
    ) { previous: Optional<T>, next: Optional<T> ->
        AdjacentItems(previous.getOrNull(), next.getOrNull())
    }
