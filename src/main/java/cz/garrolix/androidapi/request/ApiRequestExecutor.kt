/*
 * Sends API requests, checks each response's status field and turns the body into typed results
 * delivered through RxJava Observables. A public call goes through executeAsObservable, then
 * executeSyncWithRetry, then executeSync. executeSync sends the request with rawExecutor, runs
 * validateResponse and validateStatus, and only then applies the caller's transform. Authenticated
 * calls get a session id first. A "not logged" status invalidates the token and re-runs the
 * request once. Failures not on the non-retryable list are retried with exponentially growing
 * sleeps. Time-data requests skip status validation and retries.
 */
package cz.garrolix.androidapi.request

import cz.garrolix.android.common.util.logBaseTvInputIssue
import cz.garrolix.android.entities.Status
import cz.garrolix.android.entities.pairing.DeviceLimitReachedResponse
import cz.garrolix.android.entities.parser.MoshiParser
import cz.garrolix.android.entities.parser.TimedDataParser
import cz.garrolix.android.entities.timeddata.TimedData
import cz.garrolix.androidapi.ApiHandlers
import cz.garrolix.androidapi.exception.DeviceLimitReachedException
import cz.garrolix.androidapi.exception.createDeviceLimitReachedException
import cz.garrolix.androidapi.exception.DeviceLoginError
import cz.garrolix.androidapi.exception.ErrorResponseException
import cz.garrolix.androidapi.exception.InactiveDisabled
import cz.garrolix.androidapi.exception.ServerResponseCodeException
import cz.garrolix.androidapi.exception.SigningException
import cz.garrolix.androidapi.exception.UserAccountException
import cz.garrolix.androidapi.model.Result
import io.reactivex.Observable
import java.io.IOException
import kotlin.math.pow
import okhttp3.Request
import timber.log.Timber

/**
 * initialRetryMs is the first backoff delay and doubles on each later retry; retryAttempts is the
 * number of retries after the first try.
 */
class ApiRequestExecutor(
    private val rawExecutor: RawRequestExecutor,
    private val session: ApiSession,
    private val requestSigner: ApiRequestSigner,
    private val apiHandlers: ApiHandlers,
    private val parser: MoshiParser,
    private val initialRetryMs: Long,
    private val retryAttempts: Int
) {

    /**
     * Sends the request without a session id, and a "not logged" status ends in a bad-login
     * failure instead of a refresh.
     */
    fun <T> execute(request: Request, transform: (String) -> T): Observable<T> = executeAsObservable {
        executeSyncWithRetry(request, transform, requiresAuth = false, allowSessionRefresh = false)
    }

    fun <T> execute(request: Request, modelClass: Class<T>): Observable<T> = execute(request, { parser.parse(it, modelClass) })

    /**
     * Adds the session id before sending and allows one session refresh when the server reports
     * "not logged".
     */
    fun <T> executeAuth(request: Request, transform: (String) -> T): Observable<T> = executeAsObservable {
        executeSyncWithRetry(request, transform, requiresAuth = true, allowSessionRefresh = true)
    }

    /**
     * jsonKey is passed through to the parser unchanged, and null is the default.
     */
    fun <T> executeAuth(request: Request, modelClass: Class<T>, jsonKey: String? = null): Observable<T> = executeAuth(request, { parser.parse(it, modelClass, jsonKey) })

    /**
     * Signing happens right away when this is called, not on subscription. The signed request then
     * goes through the unauthenticated execute path, and a signing failure becomes an immediate
     * Observable.error.
     */
    fun <T> executeSigned(request: Request, payload: String?, modelClass: Class<T>): Observable<T> = requestSigner.signRequest(request, payload).let { result ->
        when(result) {
            is Result.Success -> execute(result.response, modelClass)
            is Result.Failure -> Observable.error(result.throwable)
        }
    }

    /**
     * fromCallable waits to run fn until subscription and on the subscribing thread, so the
     * blocking sleeps and network calls happen there. A Failure is thrown so that Rx delivers it
     * as onError.
     */
    private fun <T> executeAsObservable(fn: () -> Result<T>): Observable<T> = Observable.fromCallable {
        val result = fn()
        when (result) {
            is Result.Success -> result.response
            is Result.Failure -> throw result.throwable
        }
    }

    // Retries with exponential backoff while the failure is considered transient
    private fun <T> executeSyncWithRetry(request: Request, transform: (String) -> T,
                                         requiresAuth: Boolean, allowSessionRefresh: Boolean): Result<T> {
        // The attempt count after each try equals the number of tries so far. With retryAttempts =
        // 3 there are at most four tries, and retryAttempts = 0 gives exactly one.
        var attempt = 0
        var result: Result<T>
        do {
            if (attempt > 0) {
                // The delay is initialRetryMs times 2^(attempt-1). For initialRetryMs = 500, the
                // waits before the second, third and fourth tries are 500, 1000 and 2000 ms.
                val delay = (initialRetryMs * 2.0.pow(attempt - 1)).toLong()
                Timber.d("#Api request failed -> retrying in $delay ms")
                // An interrupted sleep ends the retries and keeps the thread's interrupt flag set.
                try {
                    Thread.sleep(delay)
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                    return Result.Failure(e)
                }
            }

            // Each try re-runs all of executeSync, so the session id is added again and the
            // session may be refreshed again on every try.
            result =
                executeSync(request, transform, requiresAuth, allowSessionRefresh)

            attempt++
        } while (result is Result.Failure &&
            shouldRetryRequest(result.throwable) && attempt <= retryAttempts
        )

        return result
    }

    /**
     * Everything except these five exception types counts as transient. That includes raw executor
     * failures and parse errors caught in validateResponse.
     */
    private fun shouldRetryRequest(throwable: Throwable): Boolean {
        return throwable !is ErrorResponseException &&
                throwable !is ServerResponseCodeException &&
                throwable !is UserAccountException &&
                throwable !is SigningException &&
                throwable !is DeviceLimitReachedException
    }

    private fun <T> executeSync(request: Request, transform: (String) -> T,
                                requiresAuth: Boolean, allowSessionRefresh: Boolean): Result<T> {
        val finalRequest = if (requiresAuth) {
            // If adding the session id fails, the request is never sent and that failure is
            // returned at once.
            when (val hashedRequest = session.addSessionId(request)) {
                is Result.Success -> hashedRequest.response
                is Result.Failure -> return hashedRequest.transform()
            }
        } else {
            request
        }

        Timber.d("#Api executing request -> ${finalRequest.url} @ Thread ${Thread.currentThread().id}")

        val result: Result<T> =
            when (val rawResult = rawExecutor.executeRawRequest(finalRequest)) {
                is Result.Success -> {
                    // The status is checked before transform runs, so transform only ever sees
                    // bodies whose status passed.
                    val validationResult = validateResponse(request, rawResult.response)
                    when (validationResult) {
                        is ExecuteResult.Success -> {
                            // An exception thrown by transform is not wrapped into a Result here,
                            // so it leaves executeSync directly instead of passing through the
                            // retry condition.
                            Result.Success(transform(validationResult.response))
                        }
                        is ExecuteResult.Failure -> {
                            logBaseTvInputIssue("API - failure")
                            Result.Failure(validationResult.throwable)
                        }
                        is ExecuteResult.NotLogged -> {
                            logBaseTvInputIssue("API - not logged")
                            // The refresh path calls back with allowSessionRefresh = false. A
                            // second "not logged" therefore reaches the bad-login branch instead
                            // of refreshing without end.
                            if (requiresAuth && allowSessionRefresh) {
                                refreshSessionAndExecuteSync(request, transform)
                            } else {
                                logBaseTvInputIssue("API - bad login")
                                // This notifies deviceLoginErrorHandler and yields a
                                // UserAccountException, so the retry loop stops.
                                Result.Failure(onBadLoginError("bad login", "Refresh of API session key failed").throwable)
                            }
                        }
                    }
                }
                is Result.Failure -> {
                    // The raw failure is kept unchanged, so its own type decides whether
                    // shouldRetryRequest retries it.
                    Result.Failure(rawResult.throwable)
                }
            }

        if (result is Result.Success) {
            Timber.d("#Api request successful -> ${finalRequest.url}")
        } else if (result is Result.Failure) {
            Timber.d("#Api request failed -> ${finalRequest.url}")
            result.throwable.printStackTrace()
        }

        return result
    }

    /**
     * The token is invalidated before re-sending, and then the request is executed once more with
     * refresh disabled. Any exception thrown meanwhile, including one from transform, becomes a
     * Failure.
     */
    private fun <T> refreshSessionAndExecuteSync(request: Request, transform: (String) -> T): Result<T> = runCatching {
        logBaseTvInputIssue("#Api updating auth token")
        session.invalidateToken()
        executeSync(request, transform, requiresAuth = true, allowSessionRefresh = false)
    }.fold(
            onSuccess = {
                it
            },
            onFailure = {
                Result.Failure(it)
            }
    )

    /**
     * Any exception from the custom handler or from status parsing becomes ExecuteResult.Failure,
     * which counts as retryable.
     */
    private fun validateResponse(request: Request, rawResponseBody: String): ExecuteResult {
        return runCatching {
            var responseBody = rawResponseBody
            // If a customResponseBodyHandler is set, its output replaces the body for logging, for
            // status parsing and for the caller's transform. A null return keeps the original
            // body.
            responseBody = apiHandlers.customResponseBodyHandler?.invoke(request.url.toString(), responseBody) ?: responseBody

            // A null API_RESPONSE_LIMIT logs the whole body. With a limit of 100, a 150-character
            // body is logged as its first 100 characters followed by "...".
            val maxPreviewLength = API_RESPONSE_LIMIT ?: Integer.MAX_VALUE
            val suffix = if (responseBody.length > maxPreviewLength) "..." else ""
            val logMessage = "#Api response -> ${responseBody.take(maxPreviewLength)}$suffix"
            Timber.d(logMessage)

            // Every body is parsed as a Status first, whatever model the caller asked for.
            val status = parser.parse(responseBody, Status::class.java)

            when (val statusResult = validateStatus(status, responseBody)) {
                is StatusResult.Success -> {
                    ExecuteResult.Success(responseBody)
                }
                is StatusResult.Failure -> {
                    ExecuteResult.Failure(statusResult.throwable)
                }
                is StatusResult.NotLogged -> {
                    ExecuteResult.NotLogged()
                }
            }
        }.fold(
            onSuccess = {
                it
            },
            onFailure = { throwable ->
                ExecuteResult.Failure(throwable)
            }
        )
    }

    /**
     * Known error strings map to specific exceptions, and every other error becomes an
     * ErrorResponseException. All of these are non-retryable; only NotLogged leads to a session
     * refresh.
     */
    private fun validateStatus(status: Status, body: String): StatusResult {
        if (status.isSuccess) {
            return StatusResult.Success()
        } else {
            return when (status.error) {
                "not logged" -> StatusResult.NotLogged()
                "key not found" -> StatusResult.Failure(SigningException(SigningException.Type.KEY_NOT_FOUND))
                "incorrect hash" -> StatusResult.Failure(SigningException(SigningException.Type.INCORRECT_HASH))
                "bad request time" -> StatusResult.Failure(SigningException(SigningException.Type.BAD_REQUEST_TIME))
                "key expired" -> StatusResult.Failure(SigningException(SigningException.Type.KEY_EXPIRED))
                "bad login" -> onBadLoginError(status.error, status.errorDetail)
                "device limit reached" -> {
                    // The same body is parsed a second time for the device-limit details. A parse
                    // failure here is caught by the runCatching in validateResponse.
                    val response = parser.parse(body, DeviceLimitReachedResponse::class.java)
                    StatusResult.Failure(createDeviceLimitReachedException(response))
                }
                "inactive" -> onAccountInactiveDisabledError(InactiveDisabled.INACTIVE, status)
                "disabled" -> onAccountInactiveDisabledError(InactiveDisabled.DISABLED, status)
                else -> StatusResult.Failure(ErrorResponseException(status.error, status.errorDetail ?: ""))
            }
        }
    }

    private fun onAccountInactiveDisabledError(inactiveDisabled: InactiveDisabled, status: Status): StatusResult.Failure {
        // The handler is optional. It receives the kind of account state, plus the error detail or
        // an empty string.
        apiHandlers.deviceLoginErrorHandler?.invoke(DeviceLoginError.InactiveDisabledError(inactiveDisabled), status.errorDetail ?: "")
        return StatusResult.Failure(UserAccountException(status.error, status.errorDetail ?: ""))
    }

    private fun onBadLoginError(error: String?, errorDetail: String?): StatusResult.Failure {
        // The handler receives the error text, not the detail, with null turned into an empty
        // string.
        apiHandlers.deviceLoginErrorHandler?.invoke(DeviceLoginError.AnotherError, error ?: "")
        return StatusResult.Failure(UserAccountException(error, errorDetail ?: ""))
    }

    /**
     * Uses the raw executor's callback form, which passes the final sent request and the body.
     * There is no session id, status check or retry here.
     */
    fun executeTimeDataRequest(request: Request): Observable<TimedData> = executeAsObservable {
        val result = rawExecutor.executeRawRequest(request) { finalRequest: Request, timeResponse: String ->
            runCatching<Result<TimedData>> {
                val timedData = TimedDataParser.parse(timeResponse)
                val urlString = finalRequest.url.toString()
                // prefixUrl keeps the URL up to and including its last slash. A URL ending in
                // "/media/timed.json" gets a prefix ending in "/media/". A URL without any slash
                // becomes an IOException failure.
                urlString.lastIndexOf('/').takeIf { it >= 0 }?.let { lastSlashIndex ->
                    timedData.prefixUrl = urlString.take(lastSlashIndex + 1)
                    Result.Success(timedData)
                } ?: Result.Failure(IOException("Wrong timeData URL prefix: $urlString"))
            }.fold(
                onSuccess = { it },
                onFailure = { Result.Failure(it) }
            )
        }
        // The Failure is rebuilt around the same throwable, which executeAsObservable then throws
        // as onError.
        when (result) {
            is Result.Success -> result
            is Result.Failure -> Result.Failure(result.throwable)
        }
    }

    /**
     * StatusResult is the outcome of reading the parsed status, before the body is handed on.
     */
    private sealed class StatusResult {
        class Success(): StatusResult()
        class NotLogged(): StatusResult()
        class Failure(val throwable: Throwable): StatusResult()
    }

    /**
     * ExecuteResult is the outcome of validating the response. Success carries the possibly
     * rewritten body that transform receives.
     */
    private sealed class ExecuteResult {
        class Success(val response: String): ExecuteResult()
        class NotLogged(): ExecuteResult()
        class Failure(val throwable: Throwable): ExecuteResult()
    }
}
