package cz.garrolix.android.drm

/**
 * Encodes a template parameter to Base64 text.
 */
fun interface Base64Encoder {
    operator fun invoke(value: String): String
}
