/*
 * Runs one blocking GET with the given client and returns the body and final URL, or throws. The
 * caller's predicate decides which responses are accepted. A rejected response becomes an
 * IOException with the status code.
 */
package cz.garrolix.android.vast.network

import java.io.IOException

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import timber.log.Timber

internal class RequestExecutor constructor(
    private val url: String,
    private val client: OkHttpClient,
    private val responseCheckPredicate: (Response) -> Boolean
) : () -> VastNetworkManager.RequestResult {

    override fun invoke(): VastNetworkManager.RequestResult = Request.Builder()
        .url(url)
        .build()
        .let { request -> client.newCall(request).execute() }
        .use { response ->
            if (!responseCheckPredicate(response)) throw IOException("Invalid response code (${response.code})")
            // The final URL is taken from the response's request, so after redirects it can differ
            // from url. A missing body gives an empty string.
            VastNetworkManager.RequestResult(
                responseBody = response.body?.string().orEmpty(),
                finalRequestUrl = response.request.url.toUrl().toString()
            ).also { requestResult -> Timber.d("#VAST #REQUEST queried URL ${requestResult.finalRequestUrl}") }
        }
}
