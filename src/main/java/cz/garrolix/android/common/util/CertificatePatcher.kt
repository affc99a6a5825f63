package cz.garrolix.android.common.util

/**
 * Stream URLs handed to a Chromecast: the receiver is a secure web page that cannot load plain
 * HTTP, so its streams are fetched over HTTPS.
 */
object CertificatePatcher {

    private const val HTTPS_PREFIX = "https://"
    private const val HTTP_PREFIX = "http://"

    fun patchStreamUrl(url: String?): String? =
        if (url != null && url.startsWith(HTTP_PREFIX, ignoreCase = true)) {
            HTTPS_PREFIX + url.substring(HTTP_PREFIX.length)
        } else {
            url
        }
}
