package cz.garrolix.android.api_content.executor

import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Answers every request locally, without network, with a GraphQL response that carries no data.
 */
class FakeApiExecutorImpl @Inject constructor() : ApiExecutor {

    override fun makeCall(request: Request): Response = Response.Builder()
        .request(request)
        .protocol(Protocol.HTTP_1_1)
        .code(200)
        .message("OK")
        .body("{\"data\":null}".toResponseBody("application/json; charset=utf-8".toMediaType()))
        .build()
}
