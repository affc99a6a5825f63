package cz.garrolix.android.common.extensions

import io.reactivex.Single
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import okhttp3.Request
import timber.log.Timber

/**
 * The result of [block] when this is true, otherwise null.
 */
inline fun <T> Boolean.mapIfTrue(block: () -> T): T? = if (this) block() else null

/**
 * 1 for true, 0 for false.
 */
fun Boolean.toInt(): Int = if (this) 1 else 0

/**
 * The same request with the query parameter added to its URL.
 */
fun Request.withUrlParam(param: Pair<String, String>): Request =
    newBuilder()
        .url(url.newBuilder().addQueryParameter(param.first, param.second).build())
        .build()

/**
 * Awaits the Single on the IO dispatcher; an error is logged and gives null.
 */
suspend fun <T : Any> Single<T>.awaitIoIgnoreErrors(): T? =
    try {
        withContext(Dispatchers.IO) { await() }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        null
    }
