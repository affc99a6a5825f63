package cz.garrolix.android.api_content.executor

import javax.inject.Inject
import javax.inject.Named
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Executes the request on the same OkHttp client (and cookie store) as the REST api.
 */
class ApiExecutorImpl @Inject constructor(
    @Named("apiOkHttpClient") private val okHttpClient: OkHttpClient
) : ApiExecutor {

    override fun makeCall(request: Request): Response = okHttpClient.newCall(request).execute()
}
