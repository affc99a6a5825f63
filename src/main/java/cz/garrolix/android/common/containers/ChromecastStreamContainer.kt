/*
 * Holds a process-wide channel-to-stream map and hands each lookup result, even a null one, to
 * CertificatePatcher.patchStreamUrl.
 */
package cz.garrolix.android.common.containers

import cz.garrolix.android.common.util.CertificatePatcher

object ChromecastStreamContainer {
    var channelIdToChromecastStream: Map<String, String>? = null

    fun getChromecastStream(channelId: String): String? =
        channelIdToChromecastStream?.get(channelId)
            .let { CertificatePatcher.patchStreamUrl(it) }
}
