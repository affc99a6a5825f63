/*
 * Builds two OkHttp clients from injected builders: one with longer timeouts for VAST XML
 * downloads and one with shorter timeouts for event pings. Each request runs a RequestExecutor on
 * the IO dispatcher, so suspending callers don't block their own thread. A non-2xx response or a
 * network failure reaches the caller as an exception from the suspend call.
 */
package cz.garrolix.android.vast.network

import dagger.Reusable

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Provider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Response

import timber.log.Timber

/**
 * Provides access to [OkHttpClient] tuned for VAST
 */
@Reusable
internal class VastNetworkManager @Inject constructor(private val okHttpClientBuilderProvider: Provider<OkHttpClient.Builder>) {

    /**
     * Both clients are built once, when the manager is constructed.
     */
    private val xmlClient = generateClient(connectTimeS = 10, readTimeS = 15)
    private val eventClient = generateClient(connectTimeS = 5, readTimeS = 5)

    private fun generateClient(connectTimeS: Long, readTimeS: Long): OkHttpClient = okHttpClientBuilderProvider.get()
        .connectTimeout(connectTimeS, TimeUnit.SECONDS)
        .readTimeout(readTimeS, TimeUnit.SECONDS)
        .build()

    suspend fun downloadXml(url: String): RequestResult = sendRequest(xmlClient, url) { response -> response.isSuccessful }

    private suspend fun sendRequest(
        client: OkHttpClient,
        url: String,
        responseCheckPredicate: (Response) -> Boolean
    ): RequestResult {
        Timber.d("#VAST #REQUEST original URL $url")
        return withContext(Dispatchers.IO) { RequestExecutor(url, client, responseCheckPredicate).invoke() }
    }

    suspend fun sendEventRequest(url: String) {
        // The result is discarded. Only completion or an exception matters to callers.
        val (_, _) = sendRequest(eventClient, url) { response -> response.isSuccessful }
    }

    /**
     * finalRequestUrl is the URL that actually answered and may differ from the requested one.
     */
    data class RequestResult(
            val responseBody: String,
            val finalRequestUrl: String
    )
}
