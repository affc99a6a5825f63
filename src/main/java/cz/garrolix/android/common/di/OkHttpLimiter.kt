/*
 * Holds requests back after a 429 response until the server's retry-after time passes.
 * limiterLockTarget is a shared wake-up time that later requests sleep until. Each waiting request
 * registers a UUID under its URL in waitingRequests. After waiting, only the newest waiter for
 * that URL reaches the network, while the others get a synthetic 400. The deadline and the lists
 * change only under lock.
 */
package cz.garrolix.android.common.di

import io.sentry.Sentry
import io.sentry.SentryEvent
import java.io.InterruptedIOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class OkHttpLimiter : Interceptor {

    companion object {
        /**
         * Fallback value to be used when retry-after header is not present in server response.
         */
        private const val RETRY_AFTER_FALLBACK_S = 10L
        private const val TOO_MANY_REQUESTS_CODE = 429
    }

    private val lock = Any()

    /**
     * Waiters per full URL, in registration order; an entry is removed once every waiter in it has
     * been checked.
     */
    private val waitingRequests = ConcurrentHashMap<String, MutableList<WaitingRequest>>()

    /**
     * Epoch millis that new requests sleep until; null when no 429 wait is active.
     */
    @Volatile
    private var limiterLockTarget: Long? = null

    private fun getTestingCondition(request: Request): Boolean =
        testingFlag && request.url.encodedPath == "/api/pairing-state"

    private var testingFlag = false

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        lateinit var response: Response

        limiterLockTarget?.also { target ->
            val requestId = createRequestId()
            addWaitingRequest(request, requestId)
            // A deadline already past gives a negative delay, which is clamped to zero because
            // Thread.sleep rejects negatives.
            Thread.sleep((target - System.currentTimeMillis()).coerceAtLeast(0))
            response = proceedIfNeeded(request, chain, requestId)
        } ?: run {
            response = chain.proceed(request)
        }

        if (getTestingCondition(request) || response.code == TOO_MANY_REQUESTS_CODE) {
            testingFlag = false
            val requestId = createRequestId()
            addWaitingRequest(request, requestId)

            // Digits only, so "30" gives 30 seconds; a missing or digitless header falls back to
            // 10.
            val retryAfterSeconds =
                response.headers["retry-after"]?.filter { it.isDigit() }?.toLongOrNull()
                    ?: RETRY_AFTER_FALLBACK_S

            val ownTarget = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(retryAfterSeconds)
            synchronized(lock) {
                // maxOf keeps a later deadline set by another thread, so a shorter retry-after
                // never shortens the shared wait.
                limiterLockTarget = maxOf(limiterLockTarget ?: 0L, ownTarget)
            }
            Sentry.captureEvent(SentryEvent(TooManyRequestsException("429 error in ${request.url.encodedPath}")))
            try {
                Thread.sleep(TimeUnit.SECONDS.toMillis(retryAfterSeconds))
            } catch (e : InterruptedException) {
                // interrupted, keep the flag and stop the request
                Thread.currentThread().interrupt()
                response.close()
                throw InterruptedIOException("Interrupted while waiting for retry-after")
            } finally {
                synchronized(lock) {
                    // Cleared only if no other thread has since pushed the deadline further out.
                    if (limiterLockTarget == ownTarget) limiterLockTarget = null
                }
            }

            // OkHttp needs the previous response closed before chain.proceed is called again.
            response.close()

            response = proceedIfNeeded(request, chain, requestId)
        }

        return response
    }

    private fun addWaitingRequest(request: Request, requestId: String) {
        synchronized(lock) {
            val requestKey = getRequestKey(request)
            val waiters = waitingRequests[requestKey] ?: mutableListOf()
            waiters.add(WaitingRequest(requestId))
            waitingRequests[requestKey] = waiters
        }
    }

    /**
     * Marks this waiter checked and proceeds only if it is the newest for its URL or no list
     * exists; with waiters A, B and C, A and B get the 400 and C goes on.
     */
    private fun proceedIfNeeded(
        request: Request,
        chain: Interceptor.Chain,
        requestId: String
    ): Response =
        if (synchronized(lock) {
            val requestKey = getRequestKey(request)
            val waiters = waitingRequests[requestKey]
            val waiter = waiters?.firstOrNull { it.requestId == requestId }
            waiter?.canBeDeleted = true

            val lastWaiter = waiters?.lastOrNull()
            waiters?.all { it.canBeDeleted }?.also { if (it) waitingRequests.remove(requestKey) }

            return@synchronized lastWaiter == null || lastWaiter.requestId == requestId
        }) {
            chain.proceed(request)
        } else {
            createErrorResponse(request)
        }

    private fun getRequestKey(request: Request) = request.url.toString()

    private fun createRequestId(): String = UUID.randomUUID().toString()

    private inner class WaitingRequest(
        val requestId: String,
        var canBeDeleted: Boolean = false
    )

    /**
     * Built locally with an empty body; superseded waiters receive it instead of a network call.
     */
    private fun createErrorResponse(request: Request): Response =
        Response.Builder()
            .code(400)
            .body("".toResponseBody())
            .protocol(Protocol.HTTP_1_1)
            .message("")
            .request(request)
            .build()

    private inner class TooManyRequestsException(message: String): Exception(message)
}
