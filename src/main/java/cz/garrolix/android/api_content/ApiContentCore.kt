/*
 * Sends GraphQL operations as JSON POST requests and turns the replies into ContentResult values.
 * execute moves to the IO dispatcher and builds the call through executeRequest and
 * createMainApiRequest, which can attach the session id, then hands it to ApiExecutor. A
 * successful response goes to processResponse, which parses the body with MoshiParser into the
 * given class and applies the mapper. A 401 on an authenticated call invalidates the session token
 * and repeats the call once. Other failures become ContentResult.Error values, while cancellation
 * is rethrown.
 */
package cz.garrolix.android.api_content

import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import cz.garrolix.android.api_content.executor.ApiExecutor
import cz.garrolix.android.common.extensions.withEndSlash
import cz.garrolix.android.entities.content.ContentErrorWrapper
import cz.garrolix.android.entities.parser.MoshiParser
import cz.garrolix.androidapi.model.Result
import cz.garrolix.androidapi.request.ApiSession
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import timber.log.Timber

@Singleton
open class ApiContentCore @Inject constructor(
    private val apiExecutor: ApiExecutor,
    @Named("apiUrl") private val apiUrl: String,
    private val session: ApiSession,
    private val parser: MoshiParser) {

    companion object {
        const val GRAPHQL_BRIDGE_ENDPOINT = "graphql"
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }

    /**
     * Execute GraphQL request with automatic retry on invalid session ID
     * @param relativePath relative path from the base url
     * @param operation graphQL request query
     * @param mapper function to transform server response into output target
     * @param responseClass expected model class of server response to help with moshi parsing
     * @param requiresAuth if request needs valid session to execute
     */
    protected suspend fun <T, M> execute(
            relativePath: String = GRAPHQL_BRIDGE_ENDPOINT,
            operation: Operation<*>,
            mapper: (M) -> T?,
            responseClass: Class<M>,
            requiresAuth: Boolean = true,
            allowSessionRefresh: Boolean = true
    ): ContentResult<T> {
        try {
            // Network I/O and body reading run on the IO dispatcher. use closes the response only
            // after the branch returns, so on a 401 it stays open until the nested retry finishes.
            return withContext(Dispatchers.IO) {
                executeRequest(relativePath, operation, requiresAuth).use { response ->
                    if (response.isSuccessful) {
                        processResponse(response, mapper, responseClass)
                    } else {
                        Timber.d("#ApiContent server error -> ${response.code} ${response.message}")

                        // A retry happens only for a 401 on an authenticated call that still
                        // allows refresh. The retry passes allowSessionRefresh = false, so a
                        // second 401 falls through to onError with that status, and at most two
                        // requests are made.
                        if (requiresAuth && allowSessionRefresh && response.code == 401) {
                            session.invalidateToken()
                            this@ApiContentCore.execute(relativePath, operation, mapper, responseClass, requiresAuth, false)
                        } else {
                            onError(response.code, response.message)
                        }
                    }
                }
            }
        } catch (throwable: Throwable) {
            // Cancellation is rethrown so that coroutine cancellation propagates; the coroutines
            // CancellationException is this same java.util.concurrent type.
            throwable.takeIf { it is CancellationException }?.let {
                throw throwable
            }

            Timber.d("#ApiContent internal error -> $throwable")
            // Every other throwable, including parsing or mapping failures raised in
            // processResponse, is reported as status 400 with the throwable's message, which may
            // be null.
            return onError(400, throwable.message)
        }
    }

    private fun createMainApiRequest(path: String, query: Operation<*>): Request {
        // With the default relativePath the URL ends in api/graphql after the base URL.
        val url = apiUrl.withEndSlash() + "api/" + path
        val buffer = Buffer()
        // The operation is written into the buffer as a standard GraphQL JSON request (query,
        // operation name, variables), then sent as a UTF-8 JSON POST body.
        query.composeJsonRequest(BufferedSinkJsonWriter(buffer, null))
        return Request.Builder()
            .url(url)
            .post(buffer.readUtf8().toRequestBody(JSON))
            .build()
    }

    private fun executeRequest(path: String, operation: Operation<*>, requiresAuth: Boolean): Response {
        var request = createMainApiRequest(path, operation)
        if (requiresAuth) {
            // On success, the request returned by addSessionId, which carries the session id,
            // replaces the original.
            request = when (val result = session.addSessionId(request)) {
                is Result.Success -> result.response
                // Without a session the request is sent unauthenticated
                is Result.Failure -> request
            }
        }
        Timber.d("#ApiContent request url -> ${request.url}")
        // This branch only logs; operations that are neither a query nor a mutation are sent
        // without this log line.
        when (operation) {
            is Query<*> -> Timber.d("#ApiContent execute query -> $operation")
            is Mutation<*> -> Timber.d("#ApiContent execute mutation -> $operation")
        }
        return apiExecutor.makeCall(request)
    }

    private fun onError(statusCode: Int, message: String?) = ContentResult.Error(ContentErrorWrapper(statusCode, message))

    private fun <T, M> processResponse(response: Response, transformFunc: (M) -> T?, modelClass: Class<M>): ContentResult<T> {
        // A missing body is parsed as an empty string.
        val bodyString: String = response.body?.string() ?: ""
        val tmp = parser.parse(bodyString, modelClass)

        val outputModel: T? = transformFunc(tmp)
        // A mapper that returns null produces an error with a default ContentErrorWrapper, not a
        // success.
        return if (outputModel == null) {
            ContentResult.Error(ContentErrorWrapper())
        } else {
            Timber.d("#ApiContent response success")
            ContentResult.Success(outputModel)
        }
    }
}
