package cz.garrolix.android.drm

import dagger.Reusable
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

@Reusable
class HttpPostUtil @Inject constructor(
    private val okHttpClient: OkHttpClient
) {

    /**
     * Sends an empty POST to url on the io dispatcher. The body of the answer is ignored; the
     * result is true for a 2xx answer and false for any other answer or a network failure.
     */
    suspend fun sendPostSuspend(url: String): Boolean = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(url)
            .post(ByteArray(0).toRequestBody())
            .build()
        try {
            okHttpClient.newCall(request).execute().use { it.isSuccessful }
        } catch (e: IOException) {
            Timber.w(e, "POST to $url failed")
            false
        }
    }
}
