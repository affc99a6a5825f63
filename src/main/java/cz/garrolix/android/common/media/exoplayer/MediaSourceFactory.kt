/*
 * Builds an ExoPlayer MediaSource for a URI by choosing the injected HLS, DASH or progressive
 * factory from the stream type. When a license URL is given, it first creates a DRM session
 * manager and passes it to the HLS and DASH paths only.
 */
package cz.garrolix.android.common.media.exoplayer

import android.net.Uri

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource

import cz.garrolix.android.exoplayer.drm.DrmSessionManagerFactory

import javax.inject.Inject

class MediaSourceFactory @Inject constructor(
    private val dashMediaSourceFactory: DashMediaSourceFactory,
    private val hlsMediaSourceFactory: HlsMediaSourceFactory,
    private val progressiveMediaSourceFactory: ProgressiveMediaSourceFactory,
    private val drmSessionManagerFactory: DrmSessionManagerFactory
) {

    fun createMediaSource(uri: Uri, type: Int, licenseUrl: String?): MediaSource {
        // A null license URL means no DRM, and the HLS and DASH factories then receive a null
        // manager.
        val drmSessionManager = if (licenseUrl != null) drmSessionManagerFactory.createDrmSessionManager(licenseUrl) else null

        val mediaItemBuilder = MediaItem.Builder().setUri(uri)

        // Any type value without a branch here throws IllegalStateException through error().
        return when (type) {
            C.TYPE_HLS -> hlsMediaSourceFactory.create(mediaItemBuilder, drmSessionManager)
            // progressive stream
            4 -> progressiveMediaSourceFactory.create(mediaItemBuilder)
            C.TYPE_DASH -> dashMediaSourceFactory.create(mediaItemBuilder, drmSessionManager)
            else -> error("Unsupported type: $type")
        }
    }
}
