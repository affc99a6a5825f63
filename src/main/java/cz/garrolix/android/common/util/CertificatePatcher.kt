package cz.garrolix.android.common.util

/**
 * Stream URLs handed to a Chromecast: the receiver cannot check the certificates of the stream
 * servers, so their streams are fetched over plain HTTP.
 */
object CertificatePatcher {

    private const val HTTPS_PREFIX = "https://"
    private const val HTTP_PREFIX = "http://"

    fun patchStreamUrl(url: String?): String? =
        if (url != null && url.startsWith(HTTPS_PREFIX, ignoreCase = true)) {
            HTTP_PREFIX + url.substring(HTTPS_PREFIX.length)
        } else {
            url
        }
}
