package cz.garrolix.android.drm

/**
 * Encodes a template parameter for use inside a URL.
 */
fun interface UrlEncoder {
    operator fun invoke(value: String): String
}
