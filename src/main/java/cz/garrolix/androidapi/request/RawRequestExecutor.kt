package cz.garrolix.androidapi.request

import cz.garrolix.androidapi.exception.ServerResponseCodeException
import cz.garrolix.androidapi.model.Result
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Sends one request and hands back the response body as text. Transport errors and HTTP codes
 * outside 2xx become a Failure; nothing is retried here.
 */
class RawRequestExecutor(private val okHttpClient: OkHttpClient) {

    fun executeRawRequest(request: Request): Result<String> =
        executeRawRequest(request) { _: Request, body: String -> Result.Success(body) }

    /**
     * The transform gets the request as it was finally sent (after redirects) and the body.
     */
    fun <T> executeRawRequest(request: Request, transform: (Request, String) -> Result<T>): Result<T> {
        return try {
            okHttpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Result.Failure(ServerResponseCodeException(response.code, response.message))
                } else {
                    transform(response.request, response.body?.string() ?: "")
                }
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
