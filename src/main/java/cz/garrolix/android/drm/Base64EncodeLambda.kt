package cz.garrolix.android.drm

import android.util.Base64
import java.nio.charset.StandardCharsets

/**
 * Provides Base64 encoding of a string's UTF-8 bytes, using [Base64.NO_WRAP].
 */
fun provideBase64Encoder(): (String) -> String =
    {
        Base64.encodeToString(it.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)
    }
