/*
 * Holds either a response or a throwable; transform builds a new wrapper with a new type argument.
 */
package cz.garrolix.androidapi.model

sealed class Result<T> {
    class Success<T>(val response: T) : Result<T>() {
        fun <M> transform(r: M): Success<M> = Success(r)
    }

    class Failure<T>(val throwable: Throwable) : Result<T>() {
        fun <M> transform(t: Throwable = throwable): Failure<M> = Failure(t)
    }
}
