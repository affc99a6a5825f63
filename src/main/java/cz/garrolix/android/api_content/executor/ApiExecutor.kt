package cz.garrolix.android.api_content.executor

import okhttp3.Request
import okhttp3.Response

/**
 * Sends one prepared GraphQL request and returns the raw HTTP response. The call blocks, so it is
 * made off the main thread; the caller closes the response.
 */
interface ApiExecutor {
    fun makeCall(request: Request): Response
}
